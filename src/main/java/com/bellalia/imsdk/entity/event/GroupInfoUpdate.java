package com.bellalia.imsdk.entity.event;

/** The data of a group changed. */
public class GroupInfoUpdate {
    public String groupId;

    public GroupInfoUpdate(String groupId) {
        this.groupId = groupId;
    }
}
