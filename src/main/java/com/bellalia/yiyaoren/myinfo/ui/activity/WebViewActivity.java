/*
 * Web page screen that adds EventBus registration and its own back handling on top of
 * YyrWebActivity. Registration in onCreate is paired with unregistration in onDestroy, and both
 * the back key and the back button end up in onBackPressed.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.myinfo.ui.bridge.MyInfoBridge;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends YyrWebActivity{

    private MyInfoBridge mBridge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(LoginInEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the top-up page the screen closes at once instead of stepping back through web
        // history; on other pages back walks the history until none is left, then closes.
        if (webview.getUrl() != null && webview.getUrl().contains("/wjy-wap-h5/web/dist/topup.html?sourceType=app")) {
            finish();
        }else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // The back key is handled by onBackPressed above and is not passed to the superclass,
            // so the default key handling does not run as well.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
