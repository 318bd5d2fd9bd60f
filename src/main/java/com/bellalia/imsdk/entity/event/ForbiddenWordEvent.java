package com.bellalia.imsdk.entity.event;

/** Muting changed: 2001 muted, 2002 freed. */
public class ForbiddenWordEvent {
    public int code;

    public ForbiddenWordEvent(int code) {
        this.code = code;
    }
}
