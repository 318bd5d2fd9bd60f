/*
 * Makes a non-cancelable-by-touch loading dialog with the shared loading text and wraps show and
 * dismiss with guards. All three accept null and skip a dialog already in the wanted state. show
 * also skips a dialog whose activity is finishing.
 */
package com.bellalia.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** The loading circle: made once per screen, shown and dismissed around requests. */
public class ProgressDialogUtil {

    public static ProgressDialog init(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(com.bellalia.common.R.string.core_common_loading));
        // Touching outside does not close it; the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void show(ProgressDialog dialog) {
        if (dialog == null || dialog.isShowing()) return;
        Context context = dialog.getContext();
        // Showing a window for a finishing activity can fail with a bad-token error, so the dialog
        // stays hidden.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog.show();
    }

    public static void show(ProgressDialog dialog, String message) {
        if (dialog == null) return;
        // The message changes in place even on a dialog already showing.
        dialog.setMessage(message);
        show(dialog);
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
