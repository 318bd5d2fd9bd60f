/*
 * Web screen built on YyrWebActivity that registers with EventBus for the life of the activity and
 * narrows back navigation. The top-up page closes immediately; other pages walk back through
 * WebView history and finish when none remains. The hardware back key is sent through the same
 * path on key-down.
 */
package com.ixvetix.jieyao_study.moudle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends YyrWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown runs, which is the reverse of the order used in
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        String url = webview.getUrl();
        if (!TextUtils.isEmpty(url) && url.contains("/wjy-wap-h5/web/dist/topup.html?sourceType=app")) {
            finish();
            return;
        }
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * The back key is handled on key-down and reported as unconsumed; every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * LoginInEvent posts are received here and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(LoginInEvent event) {
    }
}
