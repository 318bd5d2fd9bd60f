package com.bellalia.openbridges.entity;

import java.io.Serializable;

/** One participant of a conference a light app starts: his open id and user type. */
public class MeetingUserInfo implements Serializable {
    public String openId;
    public int userType;
}
