package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;
import java.util.ArrayList;

/** A team's members and its invitations still waiting for an answer (checkTeamStatus). */
public class TeamMemberStatus implements Serializable {
    public ArrayList<InvitePeople> members;
    public ArrayList<InvitePeople> waitConfirmInvites;

    public static class InvitePeople implements Serializable {
        public String userId;
        public String inviterUserId;
        public String inviteeUserId;
    }
}
