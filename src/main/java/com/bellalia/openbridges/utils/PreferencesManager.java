package com.bellalia.openbridges.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalia.openbridges.R;

/** The light-app payments' saved settings (e.g. "plays": the reward amounts offered, comma-separated). */
public class PreferencesManager {
    private static PreferencesManager instance;
    private final SharedPreferences preferences;
    private final Context context;

    private PreferencesManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("openbridges", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    /** The saved value; where none is saved, "plays" ships its amounts (open_plays), any other "". */
    public String get(String key) {
        return preferences.getString(key, "plays".equals(key) ? context.getString(R.string.open_plays) : "");
    }
}
