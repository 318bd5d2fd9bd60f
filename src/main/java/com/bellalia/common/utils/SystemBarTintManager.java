/*
 * Colours the status bar of one activity's window, but only after tinting has been switched on
 * with setStatusBarTintEnabled; until then setStatusBarTintResource does nothing, so the enable
 * call must come first.
 */
package com.bellalia.common.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Tints the status bar of a screen. */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintResource(int colorRes) {
        if (!enabled) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must stop being translucent and draw the system bar background itself, or
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
