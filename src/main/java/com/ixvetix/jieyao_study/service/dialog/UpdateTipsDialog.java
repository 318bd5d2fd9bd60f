/*
 * Builds an update prompt with a title, a message and two buttons, each of which calls the
 * registered OnClickBtnListener and then dismisses the dialog. Every other call must follow
 * builder(), which inflates the layout and creates the dialog. The setters and
 * setOnClickBtnListener chain on the result, and the listener has to be set before either button
 * is tapped.
 */
package com.ixvetix.jieyao_study.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.ixvetix.jieyao_study.utils.SysUtils;

public class UpdateTipsDialog {
    private Context context;
    private Display display;
    private Dialog dialog;

    private LinearLayout lLayout_bg;
    /**
     * Both title views receive the same text.
     */
    private TextView tv_title1, tv_title2;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;

    OnClickBtnListener onClickBtnListener;

    public UpdateTipsDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UpdateTipsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_tips, null);

        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tv_title1 = view.findViewById(R.id.tv_title1);
        tv_title2 = view.findViewById(R.id.tv_title2);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);
        // The listener runs before dismiss, so the dialog is still open while it runs.
        btn_neg.setOnClickListener(v -> {
            onClickBtnListener.onClickCancel();
            dismiss();
        });
        btn_pos.setOnClickListener(v -> {
            onClickBtnListener.onClickOk();
            dismiss();
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        int width = (int) (display.getWidth() * 0.72);
        int height = width * 384 / 810;

        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.topMargin = SysUtils.Dp2Px(context, 30);
        llp.bottomMargin = SysUtils.Dp2Px(context, 30);
        lLayout_bg.setLayoutParams(llp);

        view.findViewById(R.id.iv_top).setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        return this;
    }

    public UpdateTipsDialog setTitle(String title) {
        // Null or empty input clears both titles instead of leaving earlier text in place.
        if (TextUtils.isEmpty(title)) {
            tv_title1.setText("");
            tv_title2.setText("");
        } else {
            tv_title1.setText(title);
            tv_title2.setText(title);
        }
        return this;
    }

    public UpdateTipsDialog setMsg(String msg) {
        // Null or empty input clears the message.
        if (TextUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * builder() keeps the Dialog default of cancelable, so back presses and outside taps close
     * this prompt unless false is passed here; such a close calls neither listener method.
     */
    public UpdateTipsDialog setCancelable(boolean isCancel) {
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
    public UpdateTipsDialog hideCancelBtn() {
        // INVISIBLE hides the button but keeps its space in the layout, unlike the GONE used by
        // the progress dialog.
        btn_neg.setVisibility(View.INVISIBLE);
        return this;
    }

    public UpdateTipsDialog setOnClickBtnListener(OnClickBtnListener listener){
        this.onClickBtnListener = listener;
        return this;
    }

    /**
     * Callback pair for the two buttons; each fires once per tap, just before the dialog closes.
     */
    public interface OnClickBtnListener{
        void onClickCancel();
        void onClickOk();
    }
}
