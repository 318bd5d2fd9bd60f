/*
 * Converts dp to pixels by display density, rounded to nearest: 10 dp at density 1.5 gives 15.
 */
package com.ixvetix.jieyao_study.utils.notch;

import android.content.Context;

/**
 * Screen measures.
 */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
