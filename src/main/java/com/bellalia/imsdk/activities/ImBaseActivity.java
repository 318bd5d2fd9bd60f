package com.bellalia.imsdk.activities;

import android.os.Bundle;
import android.view.View;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ProgressDialogUtil;

/** Base of the IM SDK's screens: the app's base screen with its loading dialog made at once. */
public class ImBaseActivity extends BellaLiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDialog == null) {
            mDialog = ProgressDialogUtil.init(this);
        }
    }

    /** The title bar's back button (android:onClick in the layouts). */
    public void onLeftClick(View v) {
        onBackPressed();
    }

    /** The title bar's right button; screens that have one take it. */
    public void onRightClick(View v) {
    }
}
