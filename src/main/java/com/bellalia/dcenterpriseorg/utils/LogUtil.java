package com.bellalia.dcenterpriseorg.utils;

import android.util.Log;

/** Debug log of the organisation screens. */
public class LogUtil {
    private static final String TAG = "DCEnterpriseOrg";

    /** Logs where it was called from (class.method:line). */
    public static void t() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 1) {
            StackTraceElement e = trace[1];
            Log.d(TAG, e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber());
        }
    }
}
