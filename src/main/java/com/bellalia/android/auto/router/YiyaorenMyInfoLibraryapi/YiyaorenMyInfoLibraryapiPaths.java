/*
 * Collects the slash-separated class paths of the my-info screens, fragment and service as string
 * constants. The class is final and package-private, so only code in this package can read them,
 * and the values are plain strings that nothing here resolves or checks.
 */
package com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi;

final class YiyaorenMyInfoLibraryapiPaths {
    public static final String AboutActivity =  "com/bellalia/yiyaoren/myinfo/ui/activity/AboutActivity";
    public static final String ME_FRAGMENT =  "com/bellalia/yiyaoren/myinfo/ui/fragment/MeFragment";
    public static final String WalletActivity =  "com/bellalia/yiyaoren/myinfo/ui/activity/MyWalletActivity";
    public static final String SettingActivity =  "com/bellalia/yiyaoren/myinfo/ui/activity/SettingActivity";
    public static final String CollectionActivity =  "com/bellalia/yiyaoren/myinfo/ui/activity/MyCollectionActivity";
    /**
     * Unlike the entries around it, this one is an instance field and not static, so reading it
     * needs an object of this class.
     */
    public String MyInfoServices = "com/bellalia/yiyaoren/myinfo/service/MyInfoServices";
    public static final String PSERINFOActivity =  "com/bellalia/yiyaoren/myinfo/ui/activity/PersonInfoActivity";
    public static final String Vip_Activity  ="com/bellalia/yiyaoren/myinfo/ui/activity/VipActivity";
    public static final String MyQrcode_Activity = "com/bellalia/yiyaoren/myinfo/ui/activity/MyQrcodeActivity" ;
}
