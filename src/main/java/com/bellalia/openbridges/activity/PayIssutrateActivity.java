/*
 * Shows the free-password payment notice as a web page in a WebView, with a close button that ends
 * the screen.
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellalia.common.media.config.AppConfig;
import com.bellalia.openbridges.R;

/**
 * 免密支付须知
 *
 */
public class PayIssutrateActivity extends PayBaseActivity implements View.OnClickListener {

    String mURL;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payissutrate);
        enableBack();
        // The address comes from AppConfig.getUrl with a fixed relative path. JavaScript is
        // enabled and a default WebChromeClient is attached before the page loads.
        mURL = AppConfig.getUrl("drugorg/web/h5/attachments/payDesc.html", 1);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mURL);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        }
    }
}
