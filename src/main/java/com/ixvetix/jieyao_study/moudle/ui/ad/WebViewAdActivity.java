package com.ixvetix.jieyao_study.moudle.ui.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.ConstantUtils;
import com.ixvetix.jieyao_study.utils.ToolbarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告详情网页
 */
public class WebViewAdActivity extends Mp3BaseActivity {

    private static final String PAGE_NAME = "\u5e7f\u544a\u8be6\u60c5\u7f51\u9875";
    private ToolbarView toolbarView;
    private String url;
    /**
     * Read from the "isFromBanner" extra; it decides where the back key leads in onKeyDown.
     */
    private boolean isFromBanner = false;


    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initUI, because initUI passes it to loadUrl.
        url = getIntent().getStringExtra("url");
        isFromBanner = getIntent().getBooleanExtra("isFromBanner",false);
        initUI();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_ad_web_detail);
    }

    @Override
    protected void initFindView() {
        mWebView = findViewById(R.id.webview_ad_detail);
        findViewById(R.id.view_toolbar_imageview_back).setOnClickListener(this);

    }

    /**
     * 初始化UI信息
     */
    private void initUI(){
        // The title starts as the app name and can later be replaced by a setTitle request from
        // the page.
        toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(ConstantUtils.APP_NAME);
        //标题文字白色，返回按钮黑色
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.alivc_text_white));
        toolbarView.setLeftImage(R.drawable.icon_toolbar_back_black);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                //如果是js请求
                if (uri.getScheme().equals("app") && uri.getAuthority().equals("request")) {
                    Map<String, String> mapKeyValues = new HashMap<>();

                    // A parameter name that appears more than once keeps only its first value,
                    // which is what getQueryParameter returns.
                    for (String paramName : uri.getQueryParameterNames()) {
                        mapKeyValues.put(paramName, uri.getQueryParameter(paramName));
                    }

                    if ("setTitle".equals(mapKeyValues.get("action"))) {
                        String title = mapKeyValues.get("title");
                        if (!TextUtils.isEmpty(title)) {
                            toolbarView.textViewTitle.setText(title);

                        }
                    }
                }
                // Returning true for every URL stops the WebView from navigating itself, so links
                // followed inside the page are not loaded here.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });
        mWebView.loadUrl(url);


    }

    public void back(){
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_toolbar_imageview_back:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A banner launch only finishes; any other launch opens MainActivity before finishing.
        // Returning false leaves the key event marked as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isFromBanner) {

                finish();

            } else {

                Intent i = new Intent();
                i.setClass(this, RoutePaths.MainActivity.class);
                startActivity(i);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
