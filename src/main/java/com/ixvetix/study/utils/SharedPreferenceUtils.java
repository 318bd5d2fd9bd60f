/*
 * Static helpers read and write single string, boolean, long and int values by key in one app-wide
 * preferences store. Each call fetches the store from the Application again, and each getter
 * supplies a fixed or caller-given fallback for a missing key.
 */
package com.ixvetix.study.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share one private preferences file ("jieYao", MODE_PRIVATE). Writes use
 * apply(), so reads in this process see them at once while the disk write finishes in the
 * background.
 */
public class SharedPreferenceUtils {
    public SharedPreferenceUtils() {
    }

    public static void putString(Application context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key and a stored empty string both return "", so callers cannot tell them apart.
     */
    public static String getString(Application context, String key) {
        return context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putBoolean(Application context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanDefaultFalse(Application context, String key) {
        return context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putLong(Application context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Returns -1 when the key was never written, so -1 doubles as the unset marker for stored
     * longs.
     */
    public static long getLongDefault(Application context, String key) {
        return context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).getLong(key, -1L);
    }

    public static void putInt(Application context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntDefault(Application context, String key, int defaultValue) {
        return context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * This is the same lookup as getBooleanDefaultFalse, except that an unset key reads as true.
     * Reading a key that was stored under another type, such as an int, throws ClassCastException
     * in SharedPreferences.
     */
    public static boolean getBooleanDefaultTure(Application context, String key) {
        return context.getSharedPreferences("jieYao", Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
