package com.bellalia.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellalia.common.AppManager;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.widget.dialog.MessageDialog;

/**
 * A server message shown over whatever screen is open (an upgrade or account notice). type tells
 * which base screen raised it; the message shows the same way for each.
 */
public class DialogAlertActivity extends Activity {
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_TYPE = "type";

    public static void openDialog(String msg, int type) {
        Context context = AppManager.getAppManager().currentActivity();
        if (context == null) context = BellaLiaApplication.getUniqueInstance();
        if (context == null) return;
        Intent intent = new Intent(context, DialogAlertActivity.class)
                .putExtra(EXTRA_MSG, msg).putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageDialog dialog = new MessageDialog(this, getIntent().getStringExtra(EXTRA_MSG));
        dialog.btn2.setVisibility(View.GONE);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
