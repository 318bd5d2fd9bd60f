package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A member as the paged member list answers it. */
public class GroupUserInfo implements Serializable {
    public String id;
    public String name;
    public String userName;
    public String pic;
    public int role;
    public int userType;
    public String joinTime;
    /** Muted until then (none: not muted). */
    public long bannedEndTime;
}
