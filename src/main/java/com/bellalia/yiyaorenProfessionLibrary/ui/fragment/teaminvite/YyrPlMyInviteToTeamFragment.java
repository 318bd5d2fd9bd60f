package com.bellalia.yiyaorenProfessionLibrary.ui.fragment.teaminvite;

import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteOneDetailActivity;

/**
 * The team invitations I received: the list of YyrPlInviteMeToTeamFragment over the received
 * invitations, whose detail answers them as an invitation.
 */
public class YyrPlMyInviteToTeamFragment extends YyrPlInviteMeToTeamFragment {

    @Override
    String inviteType() {
        return YyrPlInviteOneDetailActivity.inviteTypeEnum.BEEN_INVITE_TYPE.getInviteType();
    }

    @Override
    String listUrl() {
        return "/company/teamInvite/queryMyReceive";
    }
}
