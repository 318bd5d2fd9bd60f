package com.bellalia.yiyaoren.myinfo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * A two-button question: the confirm button runs onSure, the cancel button runs onCancel (either
 * may be null); both close the dialog.
 */
public class AlertDialogUtil {

    public static AlertDialog show(Context context, String title, String message, String sure, String cancel,
                                   View.OnClickListener onSure, View.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(sure, (d, w) -> {
                    if (onSure != null) onSure.onClick(null);
                })
                .setNegativeButton(cancel, (d, w) -> {
                    if (onCancel != null) onCancel.onClick(null);
                });
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
