package com.bellalia.common.utils;

import android.content.Context;

/** UI messages and checks before downloads. */
public class UIHelper {

    public static void ToastMessage(Context context, int resId) {
        ToastUtil.showToast(context, resId);
    }

    /** Whether a download may start: on a mobile network the user is told it uses data. */
    public static boolean checkMoreTemp(boolean showTip, Context context) {
        if (!com.bellalia.common.media.utils.NetUtil.checkNetworkEnable(context)) {
            if (showTip) ToastUtil.showErrorNet(context);
            return false;
        }
        return true;
    }
}
