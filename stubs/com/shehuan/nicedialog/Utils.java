// Stand-in for NiceDialog (com.shehuan.nicedialog.Utils): the screen size helpers the tree uses.
package com.shehuan.nicedialog;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
