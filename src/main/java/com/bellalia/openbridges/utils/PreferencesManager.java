package com.bellalia.openbridges.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The light-app payments' saved settings (e.g. "plays": the reward amounts offered, comma-separated). */
public class PreferencesManager {
    private static PreferencesManager instance;
    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("openbridges", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    /** The saved value, "" when there is none. */
    public String get(String key) {
        return preferences.getString(key, "");
    }
}
