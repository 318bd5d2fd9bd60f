package com.bellalia.imsdk.entity.event;

/** My remark of the group changed. */
public class GroupUpdateRemarkEvent {
    public String remark;

    public GroupUpdateRemarkEvent(String remark) {
        this.remark = remark;
    }
}
