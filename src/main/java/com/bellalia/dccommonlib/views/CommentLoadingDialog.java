package com.bellalia.dccommonlib.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The screens' loading dialog: a spinner with a short message.
 */
public class CommentLoadingDialog extends ProgressDialog {

    public CommentLoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
