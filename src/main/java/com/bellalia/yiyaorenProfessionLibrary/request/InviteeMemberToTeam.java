package com.bellalia.yiyaorenProfessionLibrary.request;

import java.io.Serializable;

/** The body of an invitation to join a team. */
public class InviteeMemberToTeam implements Serializable {
    public String teamId;
    public String inviteeUserId;
    public String inviteeName;
    public String inviteInfo;
}
