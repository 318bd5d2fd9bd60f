package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** One member's state in a group: muted until bannedEndTime, removed when isDelete is "1". */
public class GroupUserModel implements Serializable {
    public String isDelete;
    private String bannedEndTime;

    public String getBannedEndTime() {
        return bannedEndTime;
    }

    public void setBannedEndTime(String bannedEndTime) {
        this.bannedEndTime = bannedEndTime;
    }
}
