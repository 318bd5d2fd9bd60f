package com.bellalia.imsdk.entity.event;

/** A group text (nick name, name, introduction) changed to content. */
public class GroupIntroduceEvent {
    public String content;

    public GroupIntroduceEvent(String content) {
        this.content = content;
    }
}
