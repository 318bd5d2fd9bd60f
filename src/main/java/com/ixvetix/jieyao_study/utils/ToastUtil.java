/*
 * Shows a short-duration toast through ToastCompat with the given text, and shows nothing when the
 * message is null or empty.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvetix.jieyao_study.utils.toast.ToastCompat;

/**
 * Toast 提示，消息为空时不显示
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        if (!TextUtils.isEmpty(msg)) {
                    ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show();

        }
    }


}
