package com.bellalia.common;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bellalia.common.utils.ProgressDialogUtil;

/**
 * Base of the app's screens: keeps itself on AppManager's stack while it lives, holds itself as
 * mThis, stays portrait unless a subclass clears isPortrait before onCreate, and owns the loading
 * dialog (showDilog / dismissDialog). onIntercept is where a screen takes a server result code
 * before the normal handling; here it takes none.
 */
public class BellaLiaBaseActivity extends AppCompatActivity {
    public BellaLiaBaseActivity mThis;
    protected boolean isPortrait = true;
    public ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThis = this;
        mDialog = ProgressDialogUtil.init(this);
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppManager.getAppManager().addActivity(this);
        if (isStatusBarCustomizeEnable()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Whether the screen draws its own status bar area (its content then runs under the bar). */
    protected boolean isStatusBarCustomizeEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        ProgressDialogUtil.dismiss(mDialog);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void showDilog() {
        ProgressDialogUtil.show(mDialog);
    }

    public void dismissDialog() {
        ProgressDialogUtil.dismiss(mDialog);
    }

    public boolean onIntercept(int requestCode, Object result) {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
