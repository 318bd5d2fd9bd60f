package com.bellalia.imsdk.entity.event;

/** The messages of a group were cleared. */
public class ClearMsgEvent {
    public String groupId;

    public ClearMsgEvent(String groupId) {
        this.groupId = groupId;
    }
}
