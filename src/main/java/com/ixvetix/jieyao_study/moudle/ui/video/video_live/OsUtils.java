/*
 * Checks whether Build.DISPLAY mentions flyme, in any letter case; a null display gives false.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Build;

/**
 * 系统 ROM 判断（魅族 Flyme 的悬浮窗设置页不认应用包名）。
 */
public class OsUtils {

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
