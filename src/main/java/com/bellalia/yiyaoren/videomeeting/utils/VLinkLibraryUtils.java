package com.bellalia.yiyaoren.videomeeting.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.common.widget.wheel.DialogUtils;
import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;

/**
 * What the meeting screens share with the other apps built on this library: which app runs them
 * (the "sxt" app lets people join with a temporary account), that temporary account, and the
 * bottom sheets of the booking screen.
 */
public class VLinkLibraryUtils {
    private static final String APP_SXT = "sxt";

    public static boolean appIsSxt() {
        return APP_SXT.equals(AgoraVideoSdk.getInstance().agoraVideoSdkListener.appCode());
    }

    /** The current user has no account of their own: nobody is logged in, or only a temporary user. */
    public static boolean isTempSxtUser() {
        DcUser.CommonUser user = DcUserDB.getUser().commonUser;
        return TextUtils.isEmpty(user.token) || user.tempUser;
    }

    /** Makes the temporary account the logged-in user. */
    public static void saveTempUser(String token, String userId) {
        DcUser user = DcUserDB.getUser();
        user.commonUser.token = token;
        user.commonUser.userId = userId;
        user.commonUser.tempUser = true;
        user.save(123456L);
    }

    /** A sheet along the bottom of the screen holding the given layout. */
    public static Dialog makeBottomDialog(Context context, int layoutRes) {
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        return DialogUtils.makeBottomDialog(context, contentView);
    }
}
