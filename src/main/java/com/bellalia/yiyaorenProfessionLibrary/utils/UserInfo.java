package com.bellalia.yiyaorenProfessionLibrary.utils;

/**
 * The signed-in user as the contacts screens read it; the values come from the app's
 * stored user (com.bellalia.yiyaorencommon.UserInfo / DcUserDB).
 */
public class UserInfo {

    public static boolean isGuest() {
        return com.bellalia.yiyaorencommon.UserInfo.isGuest();
    }

    public static String getUserId() {
        return com.bellalia.yiyaorencommon.UserInfo.getUserId();
    }

    public static String getToken() {
        return com.bellalia.yiyaorencommon.UserInfo.getToken();
    }

    public static String getUserName() {
        return com.bellalia.yiyaorencommon.UserInfo.getNiceName();
    }

    public static String getPhone() {
        return com.bellalia.yiyaorencommon.UserInfo.getTelephone();
    }

    public static String getHeadPicFileName() {
        return com.bellalia.yiyaorencommon.UserInfo.getUserImage();
    }
}
