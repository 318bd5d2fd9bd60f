package com.bellalia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether an image may still be loaded into a screen (Glide fails on a destroyed activity). */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context == null) return false;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
