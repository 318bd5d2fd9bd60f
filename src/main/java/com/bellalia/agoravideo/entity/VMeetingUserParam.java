package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** The user as this app sends it when creating or joining a meeting. */
public class VMeetingUserParam implements Serializable {
    public String userId;
    public String userName;
    public String userHeadPic;
}
