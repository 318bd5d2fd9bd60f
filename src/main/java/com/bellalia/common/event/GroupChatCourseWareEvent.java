package com.bellalia.common.event;

/** Posted on EventBus when a group course file changes ("action_down_load": it was downloaded). */
public class GroupChatCourseWareEvent {
    public final String action;

    public GroupChatCourseWareEvent(String action) {
        this.action = action;
    }
}
