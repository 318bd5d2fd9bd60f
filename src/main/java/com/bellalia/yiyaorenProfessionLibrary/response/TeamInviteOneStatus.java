package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;

/** One invitation or application to a team and its state. */
public class TeamInviteOneStatus implements Serializable {
    public String teamId;
    public String teamName;
    public String logoImage;
    /** "1" invitation, "2" application. */
    public String recordType;
    public String inviteInfo;
    public String showInfo;
    public long inviteTime;
    public long createTime;
}
