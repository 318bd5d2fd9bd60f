package com.bellalia.common.lightbridge;

import android.webkit.WebView;

/**
 * The answer to a LightAppNativeRequestF: the page function named by the request is called with
 * the answer.
 */
public class LightAppNativeResponseF extends LightAppNativeResponse {

    public LightAppNativeResponseF(WebView webView, String callbackFunction) {
        super(webView, callbackFunction);
    }

    @Override
    protected String script(String answer) {
        return "javascript:" + callbackId + "(" + answer + ")";
    }
}
