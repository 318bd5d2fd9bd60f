/*
 * Builds a centred spinner with a text line in code and shows it in a dialog that an outside touch
 * cannot dismiss; setTips swaps the text.
 */
package com.ixvetix.jieyao_study.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small blocking dialog with a spinner and a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView tips;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 36, 48, 36);
        // Black with alpha CC, a dark translucent panel behind the spinner and text.
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        root.addView(new ProgressBar(context));
        tips = new TextView(context);
        tips.setTextColor(Color.WHITE);
        tips.setText("加载中…");
        root.addView(tips);
        setContentView(root);
        // Only outside touches are blocked; the dialog stays cancelable otherwise.
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the panel's own colour visible.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTips(String text) {
        // Null or empty input keeps the current text.
        if (text != null && !text.isEmpty()) tips.setText(text);
    }
}
