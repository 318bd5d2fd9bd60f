package com.bellalia.imsdk.entity.event;

/** A user's name or picture changed. */
public class CommonUserUpdate {
    public Object user;
}
