package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A live or meeting entry shown in a group: type "yq_meeting" is a meeting, else a live whose liveStatus is e.g. "hand_up". */
public class GroupLiveMeetModel implements Serializable {
    private String type;
    private String title;
    private String meetingName;
    private String icon;
    private String liveStatus;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMeetingName() { return meetingName; }
    public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getLiveStatus() { return liveStatus; }
    public void setLiveStatus(String liveStatus) { this.liveStatus = liveStatus; }
}
