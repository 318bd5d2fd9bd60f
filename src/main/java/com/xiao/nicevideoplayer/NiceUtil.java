/*
 * Helpers for a player view going to and from full screen: the activity behind a view's context,
 * the action bar and the status bar.
 */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class NiceUtil {

    /** The activity the context is or wraps; null when there is none. */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static ActionBar supportActionBar(Context context) {
        Activity activity = scanForActivity(context);
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    public static void hideActionBar(Context context) {
        ActionBar ab = supportActionBar(context);
        if (ab != null) {
            ab.setShowHideAnimationEnabled(false);
            ab.hide();
        }
    }

    public static void showActionBar(Context context) {
        ActionBar ab = supportActionBar(context);
        if (ab != null) {
            ab.setShowHideAnimationEnabled(false);
            ab.show();
        }
    }

    /** Shows or hides the status bar above the activity (full screen while hidden). */
    public static void setCustomizeStatusBarViewVis(Context context, boolean visible) {
        Activity activity = scanForActivity(context);
        if (activity == null) return;
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
