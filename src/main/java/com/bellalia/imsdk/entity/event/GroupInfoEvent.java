package com.bellalia.imsdk.entity.event;

/** A group changed: action ("modify_avatar", "modify_name", "modify_refresh") and what changed. */
public class GroupInfoEvent {
    public String action;
    private GroupInfo model;

    public GroupInfoEvent(String action, GroupInfo model) {
        this.action = action;
        this.model = model;
    }

    public GroupInfo getModel() {
        return model;
    }
}
