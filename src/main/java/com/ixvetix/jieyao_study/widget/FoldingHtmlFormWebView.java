/*
 * Extends the HTML form web view so the host can collapse it to a recorded height or expand it to
 * wrap its content, and reports the page's full height to a listener. After setHtml loads the
 * markup, the page-finished callback re-attaches the image click handlers, runs one script per
 * height expression that calls back into the "mobile" bridge, and snapshots the current layout
 * height as the folded height. The bridge acts only on the scrollHeight report, storing it and
 * passing positive values to the OnHeightListener. Layout params must exist before page load or
 * any fold or expand call, since each reads getLayoutParams without a check.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellalia.common.media.utils.LogUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

public class FoldingHtmlFormWebView extends HtmlFormWebView {

    private boolean mIsFolding;
    private boolean mIsGet = false;
    /**
     * Each expression is evaluated in the page and sent back together with its own text as the
     * name, but only the scrollHeight entry is acted on.
     */
    private String[] getHeightJs = {"document.body.clientHeight", "document.body.offsetHeight",
            "document.body.scrollHeight", "document.body.scrollTop", "window.screen.availHeight"};
    /**
     * Layout height captured when loading finishes, which may be a LayoutParams constant such as
     * WRAP_CONTENT rather than a pixel size.
     */
    private int mDefaultHeight;
    private int mFullHeight;
    Context context;
    int size;

    public FoldingHtmlFormWebView(Context context) {
        super(context);
        this.context = context;
        // The parent constructor has already run its own private setup, so this one layers the
        // scrollbar, background and bridge settings on top of it.
        initWebView();
    }

    public FoldingHtmlFormWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public FoldingHtmlFormWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }

    @Override
    public void setHtml(String html) {
        this.html = html;
        // Overridden only so the page-finished callback belongs to this class's client, which adds
        // the height probing to the image setup.
        String content = "<head><style>img{ width:100% !important;}</style></head>" + html;
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        setWebViewClient(new MyWebViewClient());
    }

    private void initWebView() {
        size = SharedPreferenceUtils.getIntDefault("WEB_TEXT_SIZE", 100);
        setWebTextZoom(size);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.setBackgroundColor(Color.parseColor("#f7f7f7"));
        webSettings.setAllowFileAccess(true);
        // The height scripts call this bridge by the name "mobile", so the name must match the
        // string built in onPageFinished.
        this.addJavascriptInterface(new Mobile(), "mobile");
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        setWebChromeClient(new WebChromeClient());
        // Without this the click handlers injected after load would have no "imagelistner" object
        // to call.
        enableCilckImage();
    }

    public void setFolding(boolean folding) {
        LogUtils.zxyLog("setFolding");
        this.mIsFolding = folding;
    }

    public void fullHeight() {
        LogUtils.zxyLog("fullHeight");
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(params);
    }

    public void foldingHeight() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Restores the height snapshotted at page finish; before any load completes it is 0.
        params.height = mDefaultHeight;
        this.setLayoutParams(params);
    }


    private void recordDefaultHeight() {
        mDefaultHeight = this.getLayoutParams().height;
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            addImageClickListner();
            int length = getHeightJs.length;
            for (int i = 0; i < length; i++) {
                // For "document.body.scrollHeight" the URL becomes
                // javascript:mobile.onGetWebContentHeight("document.body.scrollHeight",document.body.scrollHeight),
                // so the name arrives quoted and the value unquoted.
                view.loadUrl("javascript:mobile.onGetWebContentHeight(\"" + getHeightJs[i] + "\"," + getHeightJs[i] + ")");
            }
            // Runs right after the scripts are queued; their results reach the bridge later and do
            // not affect this snapshot.
            recordDefaultHeight();
        }
    }

    private OnHeightListener mOnHeightListener;

    public void setOnHeightListener(OnHeightListener onHeightListener) {
        this.mOnHeightListener = onHeightListener;
    }

    interface OnHeightListener {
        void onHeight(int height);
    }


    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight(String method, int height) {
            // The other four reports are ignored, and a zero or negative scrollHeight is stored
            // but not forwarded; the listener runs on the bridge's thread, not the main thread.
            if (TextUtils.equals("document.body.scrollHeight", method)) {
                mFullHeight = height;
                if (mFullHeight > 0 && mOnHeightListener != null) {
                    LogUtils.zxyLog("onHeight");
                    mOnHeightListener.onHeight(mFullHeight);
                }
            }
        }
    }

}
