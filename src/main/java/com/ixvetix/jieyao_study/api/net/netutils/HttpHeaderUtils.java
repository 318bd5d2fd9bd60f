package com.ixvetix.jieyao_study.api.net.netutils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.ixvetix.jieyao_study.api.net.netsubscribe.BaseSubscribe;

/**
 * The headers sent with every request: the screen resolution is read here once a screen opens.
 */
public class HttpHeaderUtils {

    public static String getPhoneResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        String resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        new BaseSubscribe().setResolution(resolution);
        return resolution;
    }
}
