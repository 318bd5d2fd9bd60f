/*
 * Writes debug messages to the Android log under the caller's tag.
 */
package com.bellalia.common.utils;

import android.util.Log;

/** Debug log. */
public class DcLog {
    public static void d(String tag, String msg) {
        // A null message is logged as "null" instead of failing.
        Log.d(tag, String.valueOf(msg));
    }
}
