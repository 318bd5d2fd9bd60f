/*
 * Adapts an X5 WebView to the android.webkit.WebView type, so code written against the system view
 * drives the X5 view instead. Each overridden method forwards to mTbs, and getTbsWebView exposes
 * the wrapped view itself. The wrapper is still a real system WebView built from the context, and
 * only the methods overridden here are redirected; any other WebView method acts on the wrapper's
 * own view.
 */
package com.bellalia.common.lightbridge;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

/**
 * Lets the light-app screens drive an X5 (com.tencent.smtt.sdk.WebView) view through the system
 * WebView type: every call the screens make goes to the wrapped view.
 */
public class TbsWebViewWrap extends android.webkit.WebView {

    /**
     * The view that receives every forwarded call; it is fixed at construction.
     */
    private final com.tencent.smtt.sdk.WebView mTbs;

    public TbsWebViewWrap(Context context, com.tencent.smtt.sdk.WebView tbs) {
        super(context);
        mTbs = tbs;
    }

    public com.tencent.smtt.sdk.WebView getTbsWebView() {
        return mTbs;
    }

    @Override
    public WebSettings getSettings() {
        return mTbs.getSettings();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mTbs.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mTbs.setWebChromeClient(client);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        mTbs.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(String url) {
        mTbs.loadUrl(url);
    }

    @Override
    public void reload() {
        mTbs.reload();
    }

    @Override
    public String getUrl() {
        return mTbs.getUrl();
    }

    @Override
    public String getTitle() {
        return mTbs.getTitle();
    }

    @Override
    public boolean canGoBack() {
        return mTbs.canGoBack();
    }

    @Override
    public void goBack() {
        mTbs.goBack();
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mTbs.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void stopLoading() {
        mTbs.stopLoading();
    }

    @Override
    public void clearHistory() {
        mTbs.clearHistory();
    }

    @Override
    public void destroy() {
        // The X5 view is destroyed first, then the wrapper's own system WebView, so both release
        // their resources.
        mTbs.destroy();
        super.destroy();
    }
}
