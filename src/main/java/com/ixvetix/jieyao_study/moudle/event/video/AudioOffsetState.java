/*
 * Wraps one public String state, set by the constructor without checks.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

public class AudioOffsetState {
    public String state;

    public AudioOffsetState(String state) {
        this.state = state;
    }
}
