package com.bellalia.medicinemanpost.config;

import android.view.View;

/**
 * What a page that shows a post's web content does for its WebChromeClient (PostWebChromeClient):
 * switch between the page and a full-screen video view, hook the page's images and report
 * loading progress.
 */
public interface IWebPageView {
    void showWebView();

    void hindWebView();

    /** Called when the page finished loading: hooks its images and links to the app. */
    void addImageClickListener();

    /** Puts the page's full-screen (video) view on top of the screen. */
    void fullViewAddView(View view);

    void showVideoFullView();

    void hindVideoFullView();

    void hindProgressBar();

    void startProgress(int newProgress);
}
