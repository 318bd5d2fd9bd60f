package com.bellalia.yiyaoren.videomeeting.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A meeting room (meeting/number/...): its number and name, and what it may still be used for,
 * counted in members ("cube" rooms, cubeVolume, -1 for no limit, until expireTime) or in seconds
 * ("time" rooms, timeVolume, -1 for no limit, below -1 in arrears). Passed between screens as an extra.
 */
public class MeetingRoomInfo implements Serializable {
    public String id;
    public String name;
    public String meetingNumber;
    /** personal rooms are "private_meeting" */
    public String meetingModel;
    /** "cube" or "time" */
    public String volumeType;
    public int cubeVolume;
    public long timeVolume;
    public long expireTime;
    public long serverTime;
    /** 0: not activated yet */
    public int activation;
    /** 0: a free room, not for long-term use */
    public int allowLongTermUse;

    public boolean isCubeRoom() {
        return "cube".equals(volumeType);
    }

    public boolean isTimeRoom() {
        return "time".equals(volumeType);
    }

    public boolean isPersonal() {
        return "private_meeting".equals(meetingModel);
    }

    public String makeName() {
        if (!TextUtils.isEmpty(name)) return name;
        return isPersonal() ? "个人会议室" : "会议室" + meetingNumber;
    }
}
