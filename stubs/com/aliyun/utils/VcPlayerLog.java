/*
 * Stand-in for the Aliyun player SDK's com.aliyun.utils.VcPlayerLog (not served): the player's log.
 */
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {
    private static boolean enabled;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
