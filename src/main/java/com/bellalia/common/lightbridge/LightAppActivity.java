/*
 * Base activity that hosts a WebView with a JavaScript bridge supplied by the subclass. A subclass
 * calls setWebview, which builds a LightWebHelper and a LightAppWebViewClient from getLightBridge.
 * It also builds a callback that sends page events to hooks the subclass can override. The back
 * key first steps back through WebView history, and onDestroy detaches and destroys the WebView.
 * Subclasses supply the title, share and right-button behaviour.
 */
package com.bellalia.common.lightbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.lightbridge.callback.LightJSBridge;

public abstract class LightAppActivity<T extends LightJSBridge> extends BellaLiaBaseActivity {

    protected LightAppWebViewClient webviewClient;
    protected LightWebHelper.ILightWebCallback mLightWebCallback;
    protected LightWebHelper helper;
    protected WebView webview;
    protected String titleName;
    protected final static int REQUEST_CODE_PICK_PHOTO = 102;

    /**
     * Passed to getWebViewClient when the client is built. Only the two-argument setWebview can
     * set it to false.
     */
    private boolean mReDirected = true;//true 可重定向 false 不可重定向

    /**
     * Only stores a wrapped view. It does not build the helper or client, which only setWebview
     * does.
     */
    public void setTbsWebView(com.tencent.smtt.sdk.WebView webview) {
        this.webview = new TbsWebViewWrap(getApplicationContext(), webview);
    }

    public void setWebview(WebView webview) {
        this.webview = webview;
        // Resets redirect to true even if an earlier call set it to false.
        mReDirected = true;
        setWebView();
    }

    public void setWebview(WebView webview, boolean mReDirected) {
        this.webview = webview;
        this.mReDirected = mReDirected;
        setWebView();
    }

    /**
     * The order matters. The helper wraps the current webview, then the client is built, which
     * calls the abstract getLightBridge. The callback is set on the helper before
     * helper.setWebView receives the client.
     */
    private void setWebView() {
        helper = new LightWebHelper(webview);
        webviewClient = getWebViewClient(mReDirected);
        mLightWebCallback = new LightWebHelper.ILightWebCallback() {
            @Override
            public void onLightWebPageStarted(WebView view, String url, Bitmap favicon) {
                LightAppActivity.this.onWebViewPageStarted(view, url, favicon);
            }

            @Override
            public void onLightWebPageFinished(WebView view, String url) {
                // The title is filled only while titleName is empty. Once set, later pages keep
                // it. Example: an empty titleName and a page titled "A" give "A", and an untitled
                // page gives the fixed fallback text.
                if (TextUtils.isEmpty(titleName)) {
                    titleName = view.getTitle();
                    if (TextUtils.isEmpty(titleName)) {
                        titleName = "分享链接";
                    }
                }
                LightAppActivity.this.onWebViewPageFinished(view, url);
            }

            @Override
            public void onLightWebProgressChange(WebView view, int progress) {
                LightAppActivity.this.onWebViewProgressChange(view, progress);
            }

            @Override
            public void setLightWebTitle(WebView view, String title) {
                LightAppActivity.this.setLightTitle(title);
            }

            @Override
            public void lightWebShowFileChooser() {
                showFileChooser();
            }
        };
        helper.setLightWebCallback(mLightWebCallback);
        helper.setWebView(webviewClient);
    }

    public abstract T getLightBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public LightAppWebViewClient getWebViewClient() {
        return getWebViewClient(true);
    }

    public LightAppWebViewClient getWebViewClient(boolean redirect) {
        // Every call creates a new client and asks the subclass for a bridge again.
        return new LightAppWebViewClient<T>(this, getLightBridge(), redirect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only after setWebview has built a client. The view is stopped and removed
        // from its parent before it is destroyed. Any exception is printed and swallowed, and the
        // client is cleared so a second call does nothing.
        if (webviewClient != null) {
            try {
                webview.stopLoading();
                ViewGroup parent = (ViewGroup) webview.getParent();
                if (parent != null) {
                    parent.removeView(webview);
                }
                webview.clearHistory();
                webview.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webviewClient = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If there is page history, the client is flagged before goBack so it can tell a back
        // navigation from a new one. The event is then consumed, and otherwise default key
        // handling applies.
        if ((webview != null) && (keyCode == KeyEvent.KEYCODE_BACK)
                && webview.canGoBack()) {
            if (webviewClient != null) {
                webviewClient.setOnKeyBackFlag(true);
            }
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty hooks that the callback set up in setWebView calls, so subclasses can react to page
     * events.
     */
    public void onWebViewPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onWebViewPageFinished(WebView view, String url) {
    }

    public void onWebViewProgressChange(WebView view, int newProgress) {

    }

    public void receivedTitle(WebView view, String title) {

    }

    public LightAppWebViewClient getWebviewClient() {
        return webviewClient;
    }

    public WebView getWebview() {
        return webview;
    }

    public void setNavigation(int visual) {

    }

    public void setBackButton(int visual) {

    }

    public abstract void showShareBtn(String shareUrl, String shareContent);

    public abstract void setTitleRightButton(String name, String action);

    public abstract void setLightTitle(String s);

    /**
     * The helper calls this through the callback. By default no picker opens.
     */
    protected void showFileChooser() {
        // do nothing
    }

    /**
     * Hands the picked file or files to the helper and returns its result. The helper exists only
     * after setWebview.
     */
    protected boolean showFileCallback(Uri uri) {
        return helper.showFileCallback(uri);
    }

    protected boolean showFileCallback(Uri[] uris) {
        return helper.showFileCallback(uris);
    }

    protected void destroyFileCallback() {
        helper.destroyFileCallback();
    }
}
