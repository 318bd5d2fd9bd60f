package com.bellalia.microschool.data.db;

/** The voice part of a classroom message: how long it plays. */
public class VoiceMessage {
    private int seconds;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
