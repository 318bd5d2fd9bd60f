package com.bellalia.medicinemanpost.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bellalia.common.ui.MultiImageViewerActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The WebView of a post's web content whose pictures open in the app's picture viewer: once a
 * page is loaded, parseHTML collects the page's picture addresses and setImageClickListner makes
 * a tap on a picture open the viewer on it, with the others beside it.
 */
public class ShowImageWebView extends WebView {
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    private final ArrayList<String> mImageUrls = new ArrayList<>();

    public ShowImageWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ShowImageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "imagelistner");
    }

    /** Each picture of the page calls openImage with its address when tapped. */
    public void setImageClickListner() {
        loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.imagelistner.openImage(this.src);}}})()");
    }

    /** Hands the page's pictures, with their full addresses, to getHtml, which keeps them. */
    public void parseHTML(WebView view) {
        view.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");var s='';"
                + "for(var i=0;i<objs.length;i++){s+='<img src=\"'+objs[i].src+'\">';}window.imagelistner.getHtml(s);})()");
    }

    @JavascriptInterface
    public void getHtml(String html) {
        synchronized (mImageUrls) {
            mImageUrls.clear();
            Matcher m = IMG_SRC.matcher(html == null ? "" : html);
            while (m.find()) {
                mImageUrls.add(m.group(1));
            }
        }
    }

    @JavascriptInterface
    public void openImage(String url) {
        ArrayList<String> urls;
        synchronized (mImageUrls) {
            urls = new ArrayList<>(mImageUrls);
        }
        if (!urls.contains(url)) {
            urls.add(url);
        }
        Intent intent = new Intent(getContext(), MultiImageViewerActivity.class);
        intent.putStringArrayListExtra("imageUrls", urls);
        intent.putExtra("position", urls.indexOf(url));
        getContext().startActivity(intent);
    }
}
