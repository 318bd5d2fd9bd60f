package com.bellalia.yiyaorencommon;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.dcuser.model.data.DcUserDB;

/**
 * Static view of the stored user (DcUserDB) for the screens: guest or signed in, id, token…
 */
public class UserInfo {

    private static YiYaoRenUser user() {
        return DcUserDB.getUser(YiYaoRenUser.class);
    }

    /** A guest, or nobody signed in at all. */
    public static boolean isGuest() {
        YiYaoRenUser user = user();
        return user.isGuest || TextUtils.isEmpty(DcUserDB.getToken());
    }

    public static String getUserId() {
        return DcUserDB.getUserId();
    }

    public static String getToken() {
        return DcUserDB.getToken();
    }

    public static String getTelephone() {
        return user().telephone;
    }

    public static String getOpenId() {
        return user().openId;
    }

    public static String getCompanyId(Context context) {
        return user().companyId;
    }

    public static String getNiceName() {
        return user().name;
    }

    public static String getUserImage() {
        return user().headPicFileName;
    }
}
