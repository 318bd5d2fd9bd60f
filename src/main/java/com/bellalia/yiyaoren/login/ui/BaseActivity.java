package com.bellalia.yiyaoren.login.ui;

import com.bellalia.common.BellaLiaBaseActivity;

/**
 * Base of the login screens: the app's base screen (mThis, the loading dialog mDialog with
 * showDilog / dismissDialog). A screen that draws its own status bar area answers true to
 * isStatusBarCustomizeEnable.
 */
public class BaseActivity extends BellaLiaBaseActivity {

    protected boolean isStatusBarCustomizeEnable() {
        return false;
    }
}
