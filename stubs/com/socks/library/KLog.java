// Stand-in for KLog (com.socks.library.KLog): logs to android.util.Log, with the caller's class
// as the default tag; several objects after a tag are joined with spaces.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static boolean sShowLog = true;
    private static String sGlobalTag = null;

    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void init(boolean isShowLog, String tag) {
        sShowLog = isShowLog;
        sGlobalTag = tag;
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, Object... objects) {
        log(Log.VERBOSE, tag, objects);
    }

    public static void d(Object msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        log(Log.DEBUG, tag, objects);
    }

    public static void i(Object msg) {
        log(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        log(Log.INFO, tag, objects);
    }

    public static void w(Object msg) {
        log(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        log(Log.WARN, tag, objects);
    }

    public static void e(Object msg) {
        log(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        log(Log.ERROR, tag, objects);
    }

    /**
     * The string is logged unchanged at DEBUG, whereas the library's KLog.json parses the JSON and
     * indents it before logging.
     */
    public static void json(String jsonFormat) {
        log(Log.DEBUG, null, jsonFormat);
    }

    public static void json(String tag, String jsonFormat) {
        log(Log.DEBUG, tag, jsonFormat);
    }

    private static void log(int priority, String tag, Object... objects) {
        if (!sShowLog) return;
        if (tag == null) tag = sGlobalTag != null ? sGlobalTag : callerTag();
        StringBuilder sb = new StringBuilder();
        if (objects == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < objects.length; i++) {
                if (i > 0) sb.append(' ');
                sb.append(objects[i]);
            }
        }
        Log.println(priority, tag, sb.length() == 0 ? "Log with null object" : sb.toString());
    }

    private static String callerTag() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String c = e.getClassName();
            if (!c.equals(KLog.class.getName())) {
                return c.substring(c.lastIndexOf('.') + 1);
            }
        }
        return "KLog";
    }
}
