package com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class YiyaorenProfessionLibraryapiPaths {
    public static final String PROFESSION_SELECT_COLLEAGUE = "/ui/activity/YyrPlSelectFriendOrTeamActivivity";

    public static final String SAYHELLO_ADDFRIEND = "/ui/activity/YyrPlSayHelloActivity";

    public static final String TEAM_DETAIL_ACTIVITY = "/ui/activity/YyrPlDepartmentDetailActivity";

    public static final String YyrPlAddSameTradeActivity = "/ui/activity/YyrPlAddSameTradeActivity";

    public static final String YyrPlAllInviteToFriendActivity = "/ui/activity/YyrPlAllInviteToFriendActivity";
}
