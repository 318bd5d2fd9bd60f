package com.bellalia.common.utils;

import android.content.Context;

/** The status bar's height in pixels. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }
}
