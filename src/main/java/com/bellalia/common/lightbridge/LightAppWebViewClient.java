package com.bellalia.common.lightbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellalia.common.lightbridge.callback.LightJSBridge;

/**
 * The web client of the light-app screens: hands dcbridge://method?params=..&callbackId=.. links
 * and the page's DcBridge.call(method, params, callback) to the bridge, and keeps the page in the
 * view unless redirects are turned off.
 */
public class LightAppWebViewClient<T extends LightJSBridge> extends WebViewClient {

    public static final String BRIDGE_SCHEME = "dcbridge";
    public static final String JS_INTERFACE = "DcBridge";

    private final Context mContext;
    private final T mBridge;
    private final boolean mRedirect;
    /**
     * Null until attach(), which also attaches the bridge.
     */
    private WebView mWebView;
    private LightWebHelper.ILightWebCallback mCallback;
    private boolean mOnKeyBack;

    public LightAppWebViewClient(Context context, T bridge, boolean redirect) {
        mContext = context;
        mBridge = bridge;
        mRedirect = redirect;
    }

    void attach(WebView webView, LightWebHelper.ILightWebCallback callback) {
        mWebView = webView;
        mCallback = callback;
        if (mBridge != null) {
            mBridge.attach(mContext, webView);
        }
    }

    public T getBridge() {
        return mBridge;
    }

    /**
     * Lets the next navigation through even when redirects are off; onPageStarted clears the flag
     * again.
     */
    public void setOnKeyBackFlag(boolean onKeyBack) {
        mOnKeyBack = onKeyBack;
    }

    /**
     * Must run on the UI thread, and does nothing before attach().
     */
    public void evaluateJavascript(String script) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, null);
        }
    }

    /** Answers a dcbridge:// link; false when the link is not one. */
    public boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(BRIDGE_SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String method = uri.getHost();
        String callbackId = uri.getQueryParameter("callbackId");
        LightAppNativeRequest request = new LightAppNativeRequest(method, uri.getQueryParameter("params"), callbackId);
        LightAppNativeResponse response = new LightAppNativeResponse(mWebView, callbackId);
        if (mBridge == null) {
            response.fail("no bridge");
        } else {
            mBridge.invoke(request, response);
        }
        // A bridge link counts as handled even without a bridge; the page is told through fail().
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleBridgeUrl(url)) {
            return true;
        }
        // With redirects off, every other link is blocked unless the key-back flag is set.
        if (!mRedirect && !mOnKeyBack) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The flag lasts for one page start only, so a single back key allows one navigation.
        mOnKeyBack = false;
        if (mCallback != null) {
            mCallback.onLightWebPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mCallback != null) {
            mCallback.onLightWebPageFinished(view, url);
        }
    }

    /** What the page reaches as window.DcBridge. */
    public class JsInterface {
        /**
         * Runs on the WebView's JavaScript thread, not the UI thread. The response posts its reply
         * to the view, so the bridge may answer from here.
         */
        @JavascriptInterface
        public void call(String method, String params, String callback) {
            LightAppNativeRequestF request = new LightAppNativeRequestF(method, params, callback);
            LightAppNativeResponseF response = new LightAppNativeResponseF(mWebView, callback);
            if (mBridge == null) {
                response.fail("no bridge");
            } else {
                mBridge.invoke(request, response);
            }
        }
    }
}
