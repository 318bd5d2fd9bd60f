/*
 * Writes debug-level log lines under two fixed tags; String.valueOf turns a null message into the
 * text "null" instead of throwing.
 */
package com.bellalia.common.media.utils;

import android.util.Log;

/** Debug logs under fixed tags. */
public class LogUtils {

    public static void zxyLog(String msg) {
        Log.d("zxy", String.valueOf(msg));
    }

    public static void zxyLog(String tag, String msg) {
        Log.d("zxy", tag + " " + msg);
    }

    public static void burtLog(String msg) {
        Log.d("burt", String.valueOf(msg));
    }
}
