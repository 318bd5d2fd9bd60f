package com.bellalia.common.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bellalia.common.R;

/**
 * Dialogs that slide up from the bottom of the screen.
 */
public class DialogUtils {

    /** A dialog showing the given view across the full width at the bottom of the screen. */
    public static Dialog makeBottomDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
