package com.bellalia.yiyaorenim.im.model;

/** A session row's picture failed to load; the list redraws that row later. */
public class EventBusGlideErr {
    public int position;

    public EventBusGlideErr(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
