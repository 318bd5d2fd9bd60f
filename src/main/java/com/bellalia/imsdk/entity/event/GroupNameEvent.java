package com.bellalia.imsdk.entity.event;

/** A group text (nick name, name, introduction) changed to content. */
public class GroupNameEvent {
    public String content;

    public GroupNameEvent(String content) {
        this.content = content;
    }
}
