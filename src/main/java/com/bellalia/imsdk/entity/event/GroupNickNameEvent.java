package com.bellalia.imsdk.entity.event;

/** A group text (nick name, name, introduction) changed to content. */
public class GroupNickNameEvent {
    public String content;

    public GroupNickNameEvent(String content) {
        this.content = content;
    }
}
