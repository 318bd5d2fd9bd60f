/*
 * Forwards short toasts, given as text or a string resource id, unchanged to ToastUtil in the
 * common utils package.
 */
package com.bellalia.common.media.utils;

import android.content.Context;

import com.bellalia.common.utils.ToastUtil;

/** Short toasts (same as utils.ToastUtil). */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        ToastUtil.showToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        ToastUtil.showToast(context, resId);
    }
}
