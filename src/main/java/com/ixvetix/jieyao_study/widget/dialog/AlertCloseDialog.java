/*
 * Holds a title, a message and a cancelable flag set through chained calls; show() passes the
 * first two to AlertDialogUtil's one-button form with a 关闭 button and no listener, then applies
 * the flag to the dialog it gets back.
 */
package com.ixvetix.jieyao_study.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A notice with a title, a message (may hold spans) and a 关闭 button.
 */
public class AlertCloseDialog {

    private final Context context;
    private String title;
    private CharSequence msg;
    private boolean cancelable = true;

    public AlertCloseDialog(Context context) {
        this.context = context;
    }

    public AlertCloseDialog builder() {
        return this;
    }

    public AlertCloseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertCloseDialog setMsg(CharSequence msg) {
        this.msg = msg;
        return this;
    }

    public AlertCloseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = AlertDialogUtil.show(context, title, msg, "关闭", null);
        // Runs after AlertDialogUtil has already shown the dialog; the flag still applies to later
        // cancel attempts such as the back key.
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
