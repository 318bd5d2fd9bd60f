/*
 * Shows toasts on the application context and silently skips a null context or an empty text.
 * Every public overload ends in the private show with a short or long duration, and resource ids
 * are turned into text first.
 */
package com.bellalia.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bellalia.common.R;

/** Short toasts; empty texts are not shown. */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        // Without a context the string cannot be looked up, so the call is dropped here.
        if (context != null) showToast(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showErrorNet(Context context) {
        showToast(context, R.string.core_common_error_net);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
