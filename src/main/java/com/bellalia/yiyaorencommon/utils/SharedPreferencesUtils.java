/*
 * Wraps one SharedPreferences file opened in private mode, named "yiyaoren_common" unless init is
 * given a name, with typed getters and putters. Each init call builds a new wrapper; writes go
 * through apply, so a get right after a put sees the value before it reaches disk.
 */
package com.bellalia.yiyaorencommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file ("yiyaoren_common" unless named).
 */
public class SharedPreferencesUtils {

    private static final String DEFAULT_NAME = "yiyaoren_common";
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils init(Context context) {
        return init(context, DEFAULT_NAME);
    }

    public static SharedPreferencesUtils init(Context context, String name) {
        return new SharedPreferencesUtils(context, name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key was never stored.
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
