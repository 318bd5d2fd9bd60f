/*
 * Shows a top-up web page from the configured environment host and pushes a selected gift's amount
 * into that page by running a script in it; the web view, client and bridge plumbing come from the
 * base fragment.
 */
package com.ixvetix.jieyao_study.widget.webview;

import android.os.Bundle;
import android.view.View;

import com.bellalia.common.AppConfig;
import com.bellalia.dclightbridge.BaseWebFragment;
import com.bellalia.yiyaorencommon.web.YyrLightBridge;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;

/**
 * Webfragment
 */

public class WebFragment extends BaseWebFragment {
    WebFragmentListener mWebFragmentListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadUrl() {
        String url = AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/topup.html?sourceType=apppp";
        mWebview.loadUrl(url);
    }

    @Override
    public YyrLightBridge getLightBridge() {
        return new YyrLightBridge();
    }

    @Override
    public void setWebFragmentListener(WebFragmentListener webFragmentListener) {
        mWebFragmentListener = webFragmentListener;
    }

    public void topUp(GiftBean bean) {
        int val = bean.getCount();
        // Price is the count times 100, so a count of 5 gives a price of 500 and a description
        // naming 5.
        String text = String.format("fqH5('{\"price\": %s,\"desc\":\"充值%s解药币\"}')", val * 100, val);
        webviewClient.evaluateJavascript(text);
    }
}
