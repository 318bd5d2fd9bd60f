package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;

/** The team invitations and applications lists. */
public class YyrPlAllInviteToTeamListResponse extends BaseResponse {

    /** One invitation or application. */
    public static class Data implements Serializable {
    }
}
