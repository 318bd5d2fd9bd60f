package com.bellalia.imsdk.activities;

import android.os.Bundle;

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
}
