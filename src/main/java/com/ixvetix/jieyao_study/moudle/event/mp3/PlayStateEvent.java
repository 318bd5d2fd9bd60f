/*
 * Carries one int state; no allowed values for it are defined here.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class PlayStateEvent {

    public int playState;
}
