/*
 * Wraps a Dialog whose content is built in code as a vertical list of text rows. Title and message
 * rows are plain text, while each item row and the cancel row dismiss the dialog and then report
 * their position to the listener. The Style only decides whether the window is pinned to the
 * bottom at full width.
 */
package com.bellalia.common.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.R;

/**
 * A choice sheet from the bottom of the screen: optional title and message, one row per item and
 * a cancel row. A row reports its index to OnItemClickListener, cancel reports -1; either closes
 * the sheet.
 */
public class AlertView {
    /**
     * Position reported for the cancel row; item rows report 0 up to length minus 1.
     */
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        dialog = new Dialog(context, R.style.core_common_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Title and message rows are added only when non-empty and pass position 0, which is never
        // reported because these rows are not clickable.
        if (!TextUtils.isEmpty(title)) root.addView(row(context, title, false, 0));
        if (!TextUtils.isEmpty(msg)) root.addView(row(context, msg, false, 0));
        if (others != null) {
            for (int i = 0; i < others.length; i++) root.addView(row(context, others[i], true, i));
        }
        // A null cancel text leaves out the cancel row, while an empty one still adds it.
        if (cancel != null) root.addView(row(context, cancel, true, CANCELPOSITION));
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Alert style leaves the window placement as the dialog and its theme set it.
        if (window != null && style == Style.ActionSheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View row(Context context, String text, boolean clickable, final int position) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(context.getResources().getColor(clickable ? R.color.core_common_primary : R.color.core_common_text_normal));
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        if (clickable) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before reporting, so the listener runs with the sheet already
                    // dismissed; with a null listener the row only closes the sheet.
                    dismiss();
                    if (listener != null) listener.onItemClick(AlertView.this, position);
                }
            });
        }
        return tv;
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(final OnDismissListener onDismissListener) {
        // Wraps the listener so it receives this AlertView instead of the Dialog; the wrapper
        // replaces any dismiss listener set earlier, and a null argument yields a wrapper that
        // does nothing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) onDismissListener.onDismiss(AlertView.this);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Guarded, so calling dismiss on a closed sheet does nothing.
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
