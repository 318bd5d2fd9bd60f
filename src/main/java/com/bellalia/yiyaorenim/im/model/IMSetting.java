package com.bellalia.yiyaorenim.im.model;

/**
 * Posted on EventBus when a group's member count changes: type 1 members were added, type 2
 * members were removed; count is how many.
 */
public class IMSetting {
    public int type;
    public int count;

    public IMSetting(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
