/*
 * Stand-in for CameraLibrary's (com.cjt2325.cameralibrary) LogUtil: error lines go to android.util.Log.
 */
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CJT";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
