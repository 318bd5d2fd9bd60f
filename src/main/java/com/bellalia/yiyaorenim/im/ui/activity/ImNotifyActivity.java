/*
 * Chat screen that hides the bottom chat view once the base activity has finished its onCreate.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.os.Bundle;
import android.view.View;

public class ImNotifyActivity extends YYRImBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChatBottomView.setVisibility(View.GONE);
    }
}
