// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.util.SmartUtil): dp/px conversion.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class SmartUtil {

    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }

    public static float px2dp(int pxValue) {
        return pxValue / density;
    }
}
