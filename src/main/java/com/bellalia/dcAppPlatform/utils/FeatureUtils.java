package com.bellalia.dcAppPlatform.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

/**
 * Which features the signed-in user has.
 */
public class FeatureUtils {

    /** The base-data code of the location whose mini-apps the work tab shows. */
    public static final String WORK_TYPE = "platform_subsystem_work";

    /** The workspace is for users who belong to a company. */
    public static boolean getWorkspaceRecord(Context context) {
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        return user != null && (!TextUtils.isEmpty(user.companyId) || user.companyInfo != null);
    }
}
