package com.ixvetix.jieyao_study.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * The report download dialog: tells that the download link goes to the clipboard. The negative
 * button ("复制链接") copies, the positive one ("取消") closes; each closes the dialog and then
 * calls its listener.
 */
public class AlertNewDialog {

    private final Context context;
    private boolean cancelable = true;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private android.app.Dialog dialog;

    public AlertNewDialog(Context context) {
        this.context = context;
    }

    public AlertNewDialog builder() {
        return this;
    }

    public AlertNewDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertNewDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public AlertNewDialog setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public void show() {
        dialog = AlertDialogUtil.show(context, "下载报告", "请复制下载链接，到电脑浏览器中打开下载", "复制链接", "取消",
                negativeListener, positiveListener);
        dialog.setCancelable(cancelable);
    }
}
