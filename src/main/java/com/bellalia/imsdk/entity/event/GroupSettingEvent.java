package com.bellalia.imsdk.entity.event;

/** A group setting changed: type 4 picture (url), 5 ... */
public class GroupSettingEvent {
    public String groupId;
    public int type;
    public String url;

    public GroupSettingEvent(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;
    }
}
