/*
 * Carries a position and a home-free flag, which are 0 and false unless assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class Mp3DetailEvent {
    public int position;

    public boolean isFromHomeFree = false;
}
