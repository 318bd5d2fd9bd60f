/*
 * Shows a short toast through ToastCompat and does nothing when the text is null or empty.
 */
package com.ixvetix.study.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvetix.study.utils.toast.ToastCompat;

public class ToastUtil {
    public ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastCompat.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
