package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Screen sizes, dp conversion, the app's name, the poster folder and a click throttle.
 */
public class SysUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label == null ? "" : label.toString();
    }

    /** Makes the folder that posters and saved pictures go to. */
    public static void initFiles() {
        File dir = new File(com.ixvetix.study.utils.FileUtils.FILE_POSTER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** True when at least a second has passed since the last accepted click. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
