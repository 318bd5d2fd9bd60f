/*
 * Takes an incoming "mum" VIEW link, or a URI-like string from the clipboard, and stores it as
 * "MumSchemeInfo". It then routes the user. If MainActivity.startMainActivity is set, a link with
 * a host opens the main screen. Otherwise the splash screen starts in a new task. onCreate
 * finishes this activity after every parse.
 */
package com.ixvetix.jieyao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.ClipboardHelper;
import com.bellalia.common.utils.Logger;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.ixvetix.jieyao.utils.CacheUtil;

public class SchemeParseActivity extends BaseActivity {

    /**
     * True when the intent itself carried a "mum" link; it stops the clipboard from being read as
     * well.
     */
    private boolean launchFromIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("SchemeParseActivity", "onCreate");
        super.onCreate(savedInstanceState);
        // parseData always returns true, so this activity always finishes after routing.
        if (parseData()) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.e("SchemeParseActivity", "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        Logger.e("SchemeParseActivity", "finish");
        super.finish();
    }

    private boolean parseData() {
        parseSchemeInfo();
        return true;
    }

    private void parseSchemeInfo() {
        // Must run before saveClipboardDataIfNeed, which reads launchFromIntent to skip the
        // clipboard.
        launchFromIntent = saveSchemeInfoFromIntent();
        saveClipboardDataIfNeed();

        // Static flag on MainActivity: when it is set the link is routed straight to the main
        // screen, and when it is not the splash screen starts.
        if (MainActivity.startMainActivity) {
            try {
                Intent intent = getIntent();
                if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri uri = intent.getData();
                    if (uri != null && !TextUtils.isEmpty(uri.toString()) && !TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("mum")) {
                        String host = uri.getHost();
                        // A "mum" link with no host is stored but opens nothing.
                        if (TextUtils.isEmpty(host)) {
                            return;
                        }
                        RoutePaths.MainActivity.create().start(this);
                        return;
                    }
                }
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private boolean saveSchemeInfoFromIntent() {
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.toString()) && !TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("mum")) {
                // The clipboard is emptied, so a later launch's clipboard check finds nothing left
                // to store.
                ClipboardHelper.cleanClipboard(this);
                // Link launches store the string in shared preferences, while the clipboard path
                // writes the same key through CacheUtil.
                SharedPreferenceUtil.putString(this, "MumSchemeInfo", uri.toString());
                return true;
            }
        }
        return false;
    }

    private void saveClipboardDataIfNeed() {
        if (launchFromIntent) {
            return;
        }
        String clipboardData = ClipboardHelper.getClipboardData(this);
        if (TextUtils.isEmpty(clipboardData)) {
            return;
        }
        Uri uri = Uri.parse(clipboardData);
        if (TextUtils.isEmpty(uri.getHost())) {
            return;
        }
        ClipboardHelper.cleanClipboard(this);
        CacheUtil.writeObject(clipboardData, "MumSchemeInfo");
    }
}
