/*
 * A web screen whose back key steps back through page history, then closes. With the "backMain"
 * extra set, it opens the main screen first.
 */
package com.ixvetix.jieyao.ui.activity;

import android.os.Bundle;
import android.webkit.WebBackForwardList;

import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;

public class YyrAppWebActivity extends YyrWebActivity {

    private boolean mBackMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackMain = getIntent().getBooleanExtra("backMain", false);
    }

    @Override
    public void onBackPressed() {
        final WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
        // History of one page or fewer skips canGoBack and leaves at once.
        if (mWebBackForwardList != null && mWebBackForwardList.getSize() > 1) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                // The "backMain" extra defaults to false, so the main screen opens only when the
                // launcher asked for it.
                if (mBackMain) {
                    RoutePaths.MainActivity.create().start(this);
                }
                finish();
            }
        } else {
            if (mBackMain) {
                RoutePaths.MainActivity.create().start(this);
            }
            finish();
        }
    }
}
