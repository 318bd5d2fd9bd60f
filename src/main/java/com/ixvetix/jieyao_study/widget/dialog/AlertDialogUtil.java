/*
 * Builds every dialog in code as a white vertical panel: an optional centered title, a centered
 * message and a row of equal-width buttons, then shows it and hands it back. The public overloads
 * only fill in defaults before calling build; the message-only form supplies 确定 and 取消, and the
 * one-button form passes no cancel text, so no cancel button is made.
 */
package com.ixvetix.jieyao_study.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: an optional title, a message and two buttons. Either button closes
 * the dialog and then calls its listener (a null listener only closes it).
 */
public class AlertDialogUtil {

    /** Message with 确定 / 取消. */
    public static Dialog show(Context context, String msg, View.OnClickListener okListener) {
        // Cancel gets no listener, so 取消 only closes the dialog.
        return show(context, null, msg, "确定", "取消", okListener, null);
    }

    /** Title, message (may hold spans) and one button. */
    public static Dialog show(Context context, String title, CharSequence msg, String ok, View.OnClickListener okListener) {
        // A null cancel text makes build add just the confirm button, which then fills the whole
        // row.
        return build(context, title, msg, ok, null, okListener, null);
    }

    public static Dialog show(Context context, String title, String msg, String ok, String cancel,
                              View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return build(context, title, msg, ok, cancel, okListener, cancelListener);
    }

    private static Dialog build(Context context, String title, CharSequence msg, String ok, String cancel,
                                View.OnClickListener okListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp, so the margins look smaller on denser
        // screens.
        root.setPadding(48, 36, 48, 24);
        root.setBackgroundColor(Color.WHITE);
        // TextUtils.isEmpty covers both null and "", so either one leaves out the title view
        // entirely rather than a blank line.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextColor(Color.DKGRAY);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, 24, 0, 24);
        root.addView(tvMsg);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The cancel button is added first, so it sits on the left; each button has width 0 and
        // weight 1, so two buttons split the row in halves.
        if (!TextUtils.isEmpty(cancel)) {
            buttons.addView(button(context, dialog, cancel, Color.GRAY, cancelListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // A null or empty ok text falls back to 确定, so the confirm button is never blank.
        buttons.addView(button(context, dialog, TextUtils.isEmpty(ok) ? "确定" : ok, Color.parseColor("#1E88E5"), okListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        // Shown before returning, so callers such as AlertCloseDialog adjust a dialog that is
        // already visible.
        dialog.show();
        return dialog;
    }

    private static Button button(Context context, Dialog dialog, String text, int color, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextColor(color);
        // The lambda captures the dialog made in build, so each button closes only its own dialog;
        // the listener receives the tapped Button as v.
        b.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
        return b;
    }
}
