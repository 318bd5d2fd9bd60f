/*
 * Sends the native side's answer back to the web page. success and fail build a {code, msg, data}
 * object, and script() wraps it in a JavaScript call. send() then runs that script in the WebView
 * on its own thread. Subclasses change only script() to call a different page function.
 */
package com.bellalia.common.lightbridge;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The app's answer to a LightAppNativeRequest: {code, msg, data} handed to the page's
 * dcBridgeCallback(callbackId, answer).
 */
public class LightAppNativeResponse {

    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = -1;

    protected final WebView webView;
    protected final String callbackId;

    public LightAppNativeResponse(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void success(Object data) {
        send(CODE_OK, "ok", data);
    }

    public void fail(String msg) {
        send(CODE_FAIL, msg, null);
    }

    protected String script(String answer) {
        // toJSONString turns callbackId into a quoted, escaped JavaScript string literal. An id
        // like 7"x therefore cannot break out of the argument list.
        return "javascript:dcBridgeCallback(" + JSON.toJSONString(callbackId) + "," + answer + ")";
    }

    protected void send(int code, String msg, Object data) {
        // With no view or no callback id the answer is dropped and the page is not told.
        if (webView == null || callbackId == null) {
            return;
        }
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        // fail() passes null here, so the page gets data: null.
        answer.put("data", data);
        final String js = script(answer.toJSONString());
        // Posting moves the evaluation onto the view's UI thread. send() may be called from the
        // JavaScript interface's background thread, and WebView calls must run on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
