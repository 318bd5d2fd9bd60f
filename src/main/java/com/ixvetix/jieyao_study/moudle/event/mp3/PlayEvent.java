/*
 * Carries one playing flag, which stays false unless it is assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class PlayEvent {

    public boolean isPlaying;
}
