// Stand-in for yanzhenjie loading (com.yanzhenjie.loading.dialog.LoadingDialog): a small dialog
// with a spinner and a message.
package com.yanzhenjie.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private final TextView mMessageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setText("加载中...");
        root.addView(mMessageView);
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }

    public void setMessage(int messageId) {
        mMessageView.setText(messageId);
    }
}
