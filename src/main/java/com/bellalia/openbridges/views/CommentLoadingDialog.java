/*
 * Adds no behaviour to ProgressDialog; its one constructor hands the context straight to the
 * platform dialog.
 */
package com.bellalia.openbridges.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The pay screens' loading dialog.
 */
public class CommentLoadingDialog extends ProgressDialog {

    public CommentLoadingDialog(Context context) {
        super(context);
    }
}
