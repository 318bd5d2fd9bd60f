package com.ixvetix.jieyao_study.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain app dialog built with builder() and closed with dismiss().
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        dialog = new Dialog(context);
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
