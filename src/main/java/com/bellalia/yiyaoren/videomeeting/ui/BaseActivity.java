package com.bellalia.yiyaoren.videomeeting.ui;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.adapter.ViewHolder;

/**
 * Base of the video-meeting screens: the app's base screen (mThis, mDialog) and mHolder, a
 * ViewHolder over the layout set with setContentView, through which the screens look up their views.
 */
public class BaseActivity extends BellaLiaBaseActivity {
    protected ViewHolder mHolder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mHolder = ViewHolder.get(this, findViewById(android.R.id.content));
    }
}
