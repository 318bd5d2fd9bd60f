/*
 * Configures a WebView for light-app pages and relays its page events to an ILightWebCallback.
 * setWebView turns on JavaScript, DOM storage and database storage, and hands the view and the
 * current callback to the LightAppWebViewClient. It registers that client's JsInterface under
 * LightAppWebViewClient.JS_INTERFACE and installs a chrome client. The chrome client forwards
 * progress and title changes. On a file-chooser request it keeps the page's ValueCallback in
 * mFileCallback and asks the callback to open a chooser; the host answers later through
 * showFileCallback or cancels through destroyFileCallback.
 */
package com.bellalia.common.lightbridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets a light-app web view up (JavaScript, storage, the client, the chrome client, the bridge
 * interface) and passes its page events to an ILightWebCallback.
 */
public class LightWebHelper {

    /**
     * Page events the host screen receives; lightWebShowFileChooser takes no arguments because the
     * pending result callback stays here until showFileCallback or destroyFileCallback.
     */
    public interface ILightWebCallback {
        void onLightWebPageStarted(WebView view, String url, Bitmap favicon);

        void onLightWebPageFinished(WebView view, String url);

        void onLightWebProgressChange(WebView view, int progress);

        void setLightWebTitle(WebView view, String title);

        void lightWebShowFileChooser();
    }

    private final WebView mWebView;
    private ILightWebCallback mCallback;
    /**
     * The page's pending file-chooser result: at most one is held, and each one is answered once
     * and then cleared.
     */
    private ValueCallback<Uri[]> mFileCallback;

    public LightWebHelper(WebView webView) {
        mWebView = webView;
    }

    public void setLightWebCallback(ILightWebCallback callback) {
        mCallback = callback;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setWebView(LightAppWebViewClient client) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // attach receives mCallback's value at this moment, so set the callback before calling
        // setWebView; the chrome client below reads the field on every event instead.
        client.attach(mWebView, mCallback);
        mWebView.setWebViewClient(client);
        mWebView.addJavascriptInterface(client.new JsInterface(), LightAppWebViewClient.JS_INTERFACE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mCallback != null) {
                    mCallback.onLightWebProgressChange(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mCallback != null) {
                    mCallback.setLightWebTitle(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A chooser opened while another is pending first cancels the old one with null,
                // so the earlier page request is not left waiting.
                destroyFileCallback();
                mFileCallback = filePathCallback;
                if (mCallback != null) {
                    mCallback.lightWebShowFileChooser();
                }
                // Returning true tells WebView that the app handles the chooser and will answer
                // filePathCallback itself.
                return true;
            }
        });
    }

    public boolean showFileCallback(Uri uri) {
        // A null uri becomes a null array, which WebView treats as a cancelled choice.
        return showFileCallback(uri == null ? null : new Uri[]{uri});
    }

    public boolean showFileCallback(Uri[] uris) {
        // Returns false when no chooser is pending; otherwise it delivers uris and clears the
        // field so the same callback is never answered twice.
        if (mFileCallback == null) {
            return false;
        }
        mFileCallback.onReceiveValue(uris);
        mFileCallback = null;
        return true;
    }

    public void destroyFileCallback() {
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
            mFileCallback = null;
        }
    }
}
