package com.bellalia.common.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.bellalia.common.R;

/** The loading circle with the app's "加载中…" text. */
public class BellaliaProgressDialog extends ProgressDialog {

    public BellaliaProgressDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.core_common_loading));
    }
}
