/*
 * Shows an HTML fragment with images stretched to full width, keeps a text-zoom percentage in
 * preferences, opens a tapped image in a gallery preview screen, and sorts scroll events into top,
 * bottom or in between. setHtml wraps and loads the markup and installs a client whose
 * page-finished hook injects a script that gives every img an onclick handler passing all image
 * sources and the tapped one to the "imagelistner" bridge. That bridge is registered only by
 * enableCilckImage, which this class never calls itself, so a caller or subclass must invoke it
 * for taps to reach ClickImage. Scroll sorting runs only while an OnScrollChangeListener is set.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class HtmlFormWebView extends WebView {
    int size;
    String html;
    Context context;

    public HtmlFormWebView(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    public HtmlFormWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public HtmlFormWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }


    public void setHtml(String html) {
        this.html = html;
        // The style block forces every image to the view's width whatever its own width attributes
        // say.
        String content = "<head><style>img{ width:100% !important;}</style></head>" + html;
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // This client is what re-runs the image click script after each load finishes.
        setWebViewClient(new MyWebViewClient());
    }

    private void initWebView() {
        // The value is a percentage, so the default 100 means unscaled text.
        size = SharedPreferenceUtils.getIntDefault("WEB_TEXT_SIZE", 100);
        setWebTextZoom(size);
        WebSettings webSettings = this.getSettings();
        // Both the injected scripts and the Java bridges depend on JavaScript being enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        setWebChromeClient(new WebChromeClient());
    }

    public void enableCilckImage() {
        this.addJavascriptInterface(new ClickImage(), "imagelistner");
    }

    public void addImageClickListner() {
        //处理点击图片
        this.loadUrl("javascript:  var objs = document.getElementsByTagName(\"img\");" +
                "  var imgs=new Array();" +
                "  for(var i=0;i<objs.length;i++){" +
                " imgs[i]=objs[i].src;" +
                " objs[i].onclick=function(){" +
                " window.imagelistner.openImage(imgs,this.src);}" +
                "}");
    }

    /**
     * Writing the preference as well as the setting makes any view's change the starting zoom for
     * views created later.
     */
    public void setWebTextZoom(int size) {
        this.size = size;
        SharedPreferenceUtils.putInt("WEB_TEXT_SIZE", size);
        this.getSettings().setTextZoom(size);
    }

    public int getSize() {
        return size;
    }

    public String getHtml() {
        return html;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            addImageClickListner();
        }
    }

    // 实现点击图片
    protected class ClickImage {
        @JavascriptInterface
        public void openImage(String[] arr, String imgUrl) {
            // An empty list or an empty tapped URL opens nothing.
            if (arr.length == 0 || TextUtils.isEmpty(imgUrl)) return;
            int pos = 0;
            ArrayList<String> urlList = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                urlList.add(arr[i]);
                // The last match wins and no match leaves 0: for arr [a, b, a] and imgUrl a, pos
                // becomes 2.
                if (imgUrl.equals(arr[i])) {
                    pos = i;
                }
            }
            // Started from the constructor's context, which must be able to launch activities.
            Intent intent = new Intent(context, GalleryImagePreviewActivity.class);
            intent.putStringArrayListExtra("urls", urlList);
            intent.putExtra("position", pos);
            context.startActivity(intent);
        }

    }


    private OnScrollChangeListener mOnScrollChangeListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mOnScrollChangeListener!=null){
            // Content height is in page units, so scaling converts it to screen pixels: content
            // 1000 at scale 2 gives 2000, and a view 800 high scrolled to 1200 gives distance 0.
            float contentHeight = getContentHeight()*getScale();
            float distance = Math.abs(contentHeight-(getHeight()+getScrollY()));
            // Bottom is tested before top, so content that exactly fits the view at scrollY 0
            // reports onPageEnd, not onPageTop.
            if(distance<1){ //已经到了底部
                mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            }else if(getScrollY() == 0){ //顶部
                mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
            }else{
                mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }


    /**
     * All three callbacks receive the raw new and old scroll offsets from onScrollChanged.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);
    }

}
