/*
 * Shows a one-button tip dialog with a message and an optional confirm-button label. The static
 * openUi overloads put the message under the "classId" extra and the label under
 * INTENT_CONFIRM_TEXT, and onCreate reads them back. The button only closes the dialog.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bellalia.agoravideo.R;
import com.bellalia.common.utils.ViewUtils;
import com.bellalia.yiyaoren.videomeeting.ui.BaseActivity;

public class DialogTipActivity extends BaseActivity {

    public static final String INTENT_CONFIRM_TEXT = "confirmText";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isPortrait = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_tip);
        ViewUtils.throttleFirst(findViewById(R.id.tv_confirm), (view) -> finish());

        // The message travels under the "classId" key, matching what openUi writes.
        mHolder.setText(R.id.tv_msg, getIntent().getStringExtra("classId"));
        String confirmText = getIntent().getStringExtra(INTENT_CONFIRM_TEXT);
        // A null or empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(confirmText)) {  // 设置确定按钮文案
            mHolder.setText(R.id.tv_confirm, confirmText);
        }
    }

    public static void openUi(Context context, String msg) {
        // Passes a null label, so the layout's default button text is kept.
        openUi(context, msg, null);
    }

    public static void openUi(Context context, String msg, String confirmText) {
        Intent intent = new Intent(context, DialogTipActivity.class);
        intent.putExtra("classId", msg);
        intent.putExtra(INTENT_CONFIRM_TEXT, confirmText);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
