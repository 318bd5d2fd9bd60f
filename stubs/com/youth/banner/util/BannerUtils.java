// Stand-in for youth Banner 2.x (com.youth.banner.util.BannerUtils): dp to px.
package com.youth.banner.util;

import android.content.res.Resources;

public class BannerUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
