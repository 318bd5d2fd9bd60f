package com.bellalia.common.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Web view settings shared by the H5 screens. */
public class TBSWebViewUtils {

    /** Tags the user agent so the H5 pages know they run inside the Android app. */
    public static void setAndroidWebViewUserAgent(WebView webView) {
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        if (ua == null || !ua.contains(" app/android")) {
            settings.setUserAgentString((ua == null ? "" : ua) + " app/android");
        }
    }
}
