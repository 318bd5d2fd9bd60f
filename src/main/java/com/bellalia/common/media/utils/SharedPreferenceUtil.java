/*
 * Reads and writes strings and booleans in one private preference file, looked up by name on every
 * call. Writes use apply, so they show up in memory at once and reach disk in the background.
 */
package com.bellalia.common.media.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in the app's one preference file. */
public class SharedPreferenceUtil {
    private static final String NAME = "bellalia_common";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * defValue comes back when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
