/*
 * Shows a non-cancelable download progress dialog whose cancel button stops the running
 * UpdateService through its static instance. builder() must be called first: it inflates the
 * layout, wires the button and sizes the card from the display width. setProgress then shows the
 * dialog on its first call and updates the bar and the text.
 */
package com.ixvetix.jieyao_study.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.service.UpdateService;
import com.ixvetix.jieyao_study.widget.NumberProgressBar;

public class UpdateProgressDialog {

    private Context context;
    private Display display;
    private Dialog dialog;

    private LinearLayout lLayout_bg;

    private NumberProgressBar mProgressBar;
    private TextView tv_progress;

    private TextView tv_cancel;

    public UpdateProgressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UpdateProgressDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_pro, null);

        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        mProgressBar = view.findViewById(R.id.mProgressBar);
        tv_progress = view.findViewById(R.id.tv_progress);

        tv_cancel = view.findViewById(R.id.tv_cancel);
        // The service is absent when no download runs; the dialog is dismissed either way.
        tv_cancel.setOnClickListener(v -> {
            if (UpdateService.getInstance() != null) {
                UpdateService.getInstance().cancelDownLoad();
            }
            dismiss();
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back presses and outside taps do not close it; setCancelable can change that later.
        dialog.setCancelable(false);// 点空白不消失

        // 调整dialog背景大小
        int width = (int) (display.getWidth() * 0.72);
        int height = width * 384 / 810;
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.iv_top).setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        return this;
    }

    public UpdateProgressDialog setProgress(long totalBytes, int pro) {
        // Relies on builder() having created the dialog; the first progress update is what makes
        // it visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        mProgressBar.setProgress(pro);
        // Both figures are truncated to whole mebibytes: totalBytes 52428800 at pro 40 gives
        // 20971520 bytes, shown as "20M/50M".
        tv_progress.setText((int) (totalBytes * (pro / 100.)) / 1024 / 1024 + "M/" + totalBytes / 1024 / 1024 + "M");
        return this;
    }

    public UpdateProgressDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // 外部可以设置是否显示取消按钮
    public UpdateProgressDialog hideCancelBtn() {
        // GONE removes the button and the space it took from the layout.
        tv_cancel.setVisibility(View.GONE);
        return this;
    }

}
