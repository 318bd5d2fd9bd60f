/*
 * Returns the display width in pixels from the activity's resource display metrics.
 */
package com.aliyun.vodplayerview.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸。
 */
public class ScreenUtils {

    public static int getWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
