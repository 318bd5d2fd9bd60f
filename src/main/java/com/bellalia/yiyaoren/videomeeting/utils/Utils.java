/*
 * Each helper goes through DApplicationLike.app, so it works only once that field is set, and
 * reads the application's resources rather than an activity's.
 */
package com.bellalia.yiyaoren.videomeeting.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * Resource helpers for code that has no Context at hand: they read the application's resources.
 */
public class Utils {

    public static Resources getResources() {
        return DApplicationLike.app.getResources();
    }

    public static int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public static String getString(int strRes) {
        return getResources().getString(strRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    /**
     * Rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
     */
    public static int dipToPx(int dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
