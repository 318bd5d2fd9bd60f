package com.bellalia.medicinemanpost.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellalia.medicinemanpost.config.IWebPageView;

/**
 * The WebChromeClient of a post's web content: a video the page puts full screen is shown in the
 * page view's full-screen holder in landscape, and taken back (onHideCustomView) to the page in
 * portrait. Progress goes to the page view.
 */
public class PostWebChromeClient extends WebChromeClient {
    private final IWebPageView mIWebPageView;
    private View mXCustomView;
    private CustomViewCallback mXCustomViewCallback;

    public PostWebChromeClient(IWebPageView webPageView) {
        mIWebPageView = webPageView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mXCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (mIWebPageView instanceof Activity) {
            ((Activity) mIWebPageView).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mIWebPageView.hindWebView();
        mIWebPageView.fullViewAddView(view);
        mXCustomView = view;
        mXCustomViewCallback = callback;
        mIWebPageView.showVideoFullView();
    }

    @Override
    public void onHideCustomView() {
        if (mXCustomView == null) {
            return;
        }
        if (mIWebPageView instanceof Activity) {
            ((Activity) mIWebPageView).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mXCustomView.setVisibility(View.GONE);
        mXCustomView = null;
        mIWebPageView.hindVideoFullView();
        mXCustomViewCallback.onCustomViewHidden();
        mIWebPageView.showWebView();
    }

    /** Whether a full-screen view of the page is showing. */
    public boolean inCustomView() {
        return mXCustomView != null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mIWebPageView.startProgress(newProgress);
        if (newProgress == 100) {
            mIWebPageView.hindProgressBar();
            mIWebPageView.addImageClickListener();
        }
    }
}
