/*
 * Converts dp to pixels and reports the screen width in pixels, both from the current display
 * metrics.
 */
package com.bellalia.common.utils;

import android.content.Context;

/** Screen sizes. */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncation.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
