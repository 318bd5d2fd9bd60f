/*
 * Shows an upload progress dialog with a numeric progress bar and a cancel button; the back key
 * does not close it. builder() inflates the layout, sizes the panel relative to screen width and
 * wires cancel. Cancel calls the registered listener, then dismisses. setProgress() shows the
 * dialog if it is hidden, so callers can simply push values after builder(). The listener must be
 * registered before the user can tap cancel.
 */
package com.ixvetix.jieyao_study.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.NumberProgressBar;

/*
 * 弹出对话框
 */
public class UploadProgressDialog {

    /**
     * Called by the cancel button before the dialog closes.
     */
    OnCancelUploadListener onCancelUploadListener;
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView tv_cancel;
    private NumberProgressBar mProgressBar;
    /**
     * Read once in the constructor and used to size the panel at 85% of screen width.
     */
    private Display display;

    public UploadProgressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UploadProgressDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_pro, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        mProgressBar = view.findViewById(R.id.mProgressBar);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // The listener runs before dismiss(), so the upload can be stopped while the dialog is
        // still visible.
        tv_cancel.setOnClickListener(v -> {
            onCancelUploadListener.onCancelUpload();
            dismiss();
        });


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Requires builder(); the first call opens the dialog, and later calls only update the bar.
     */
    public UploadProgressDialog setProgress(int progress) {
        if (!dialog.isShowing())
            dialog.show();

        mProgressBar.setProgress(progress);
        return this;
    }

    public UploadProgressDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Leaves the Dialog in place, so setProgress() can show it again later.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public interface OnCancelUploadListener {
        void onCancelUpload();
    }

    public void setOnCancelUploadListener(OnCancelUploadListener onCancelUploadListener) {
        this.onCancelUploadListener = onCancelUploadListener;
    }
}
