/*
 * A base light-app screen that shows one page in a WebView with a title bar and back and close
 * controls. onCreate reads the URL and title from the launch extras, configures the WebView,
 * passes it to setWebview, then loads the page. Back navigation walks the WebView history before
 * closing the screen, and each subclass supplies the bridge through getLightBridge.
 */
package com.bellalia.dclightbridge.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.common.lightbridge.LightAppActivity;
import com.bellalia.common.lightbridge.callback.DcBridge;
import com.bellalia.common.utils.TBSWebViewUtils;
import com.bellalia.dclightbridge.R;
import com.bellalia.router.proxy.CommonPaths;

public abstract  class BaseWebActivity extends LightAppActivity<DcBridge> implements View.OnClickListener {

    public ProgressDialog mDialog;
    public String mURL;

    public WebView webview;

    public TextView btn_back;
    public Button btn_close;
    public TextView tv_title;

    /**
     * Key of a boolean intent extra that onCreate checks to request loading without the cache.
     */
    public  final static String INTENT_NO_CACHE = "noCache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_web_layout);
        Bundle bundle = getIntent().getExtras();
        CommonPaths.ActivityLightApp activityLightApp = CommonPaths.ActivityLightApp.with(bundle);
        mURL = activityLightApp.getUrl();
        // If the router extras carry no URL, fall back to a plain "URL" string extra.
        if (TextUtils.isEmpty(mURL)) {
            mURL = getIntent().getStringExtra("URL");
        }
        String appTitle = activityLightApp.getName();
        mDialog = new ProgressDialog(this, R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");

        btn_back = (TextView) findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        btn_close= (Button) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_close.setVisibility(View.GONE);
        tv_title= (TextView) findViewById(R.id.title_text);
        // Keeps the layout's default title when the extras give no name.
        if(!TextUtils.isEmpty(appTitle)) {
            tv_title.setText(appTitle);
        }
        webview = (WebView) findViewById(R.id.webview);
        TBSWebViewUtils.setAndroidWebViewUserAgent(webview);
        // Mixed-content settings exist only from API 21, so older devices skip this call.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The subclass receives the WebView after the base settings are applied and before the
        // first load.
        setWebview(webview);
        //默认不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(getIntent().getBooleanExtra(INTENT_NO_CACHE,false)){
            //加载时不用缓存
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // If neither extra gives a URL, nothing is loaded and the WebView stays blank.
        if(!TextUtils.isEmpty(mURL))
        webview.loadUrl(mURL);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void setLightTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void setTitleRightButton(String buttonName, String buttonIcon) {
    }

    @Override
    public void showShareBtn(String link, String title) {
    }

    @Override
    public void onBackPressed() {
        WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
        // A history size of 1 means only the current page exists, so the screen closes. With 2 or
        // more entries the WebView goes back one page.
        if (mWebBackForwardList != null && mWebBackForwardList.getSize() > 1) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The title-bar back button uses the same history-aware logic, while the close button
        // always finishes at once.
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public abstract DcBridge getLightBridge();

}
