/*
 * Static wrappers over the Android log at error, info, debug and warning level. Each passes its
 * message through String.valueOf, so a null message is logged as "null".
 */
package com.bellalia.common.utils;

import android.util.Log;

/** Log wrapper. */
public class Logger {
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
}
