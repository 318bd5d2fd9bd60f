package com.bellalia.android.auto.router.YiyaorenIMapi;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class YiyaorenIMapiPaths {
    public static final String CircleMainFragment = "/fragment/CircleMainFragment";

    public static final String IImServices = "/services/IImServices";

    public static final String IMGruopCreateActivity = "/activity/IMGruopCreateActivity";

    public static final String IMMessageActivity = "/activity/IMMessageActivity";

    public static final String YyrImGroupSettingActivity = "/im/ui/activity/YyrImGroupSettingActivity";

    public static final String YyrImSettingActivity = "/im/ui/activity/YyrImSettingActivity";

    public static final String YyrTransmitGroupActivity = "/im/ui/activity/YYRTransmitGroupActivity";
}
