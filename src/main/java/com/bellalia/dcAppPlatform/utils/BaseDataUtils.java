/*
 * Stores string values by code in a private SharedPreferences file, writing with apply so saves
 * are asynchronous. Both methods do nothing until DApplicationLike.app is set.
 */
package com.bellalia.dcAppPlatform.utils;

import android.content.Context;

import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The platform's base-data parameters (code → value), as the mini-app list last sent them.
 */
public class BaseDataUtils {

    private static final String FILE = "dc_app_platform_base_data";

    public static String queryValueByCode(String code) {
        // A null code returns null before the file is read.
        if (DApplicationLike.app == null || code == null) {
            return null;
        }
        return DApplicationLike.app.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(code, null);
    }

    public static void saveValue(String code, String value) {
        if (DApplicationLike.app != null) {
            DApplicationLike.app.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(code, value).apply();
        }
    }
}
