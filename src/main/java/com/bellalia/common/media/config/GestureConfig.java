package com.bellalia.common.media.config;

import android.app.Activity;

/** Gesture-lock settings of a screen (the app has no gesture lock: the lock is never on). */
public class GestureConfig {
    private final Activity activity;

    public GestureConfig(Activity activity) {
        this.activity = activity;
    }
}
