/*
 * Shows a page in a JavaScript-enabled WebView, taking the URL and header title from intent
 * extras; the header can optionally follow each loaded page's own title. MyWebviewclient shows the
 * inherited mDialog while a page loads. It also reveals the close button whenever the page being
 * loaded is not the starting URL. Back, from either the header button or the system, walks the
 * WebView history and finishes the activity once only the first page remains.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.yiyaoren.login.R;

@Deprecated
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private String mURL;
    private String mCurrentUrl;
    private Button mCloseBtn;
    private TextView webTitle;
    public static final  String INTENT_WEB_URL = "webUrl";
    public static final  String INTENT_WEB_TITLE= "webTitle";
    public static final  String INTENT_WEB_RECEIVE_TITLE= "webReceiveTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_web_layout);
        initView();
        // The client is installed before initData calls loadUrl, so the first page start already
        // drives the dialog and the close button.
        mWebView.setWebViewClient(new MyWebviewclient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        initData();
    }

    private void initView() {
        mCloseBtn = (Button) getViewById(R.id.btn_close);
        webTitle = (TextView) getViewById(R.id.title_text);
        mWebView = (WebView) getViewById(R.id.webview);
        getViewById(R.id.back_btn).setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);

    }

    private void initData() {

        Intent intent = getIntent();
        mURL = getIntent().getStringExtra(INTENT_WEB_URL);
        // Despite its name, url holds the title extra, which stays in the header until a page
        // title replaces it.
        String url = intent.getStringExtra(INTENT_WEB_TITLE);
        boolean isReceiveTitle = intent.getBooleanExtra(INTENT_WEB_RECEIVE_TITLE,false);
        webTitle.setText(url);
        mWebView.loadUrl(mURL);

        // When the receive-title extra is absent it defaults to false, and the header keeps the
        // passed title.
        if (isReceiveTitle){
            setPageTitle();
        }

    }

    private void setPageTitle() {

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the header never goes blank.
                if (!TextUtils.isEmpty(title))
                    webTitle.setText(title);
            }
        });
    }

    @Override
    public void onBackPressed() {
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            if (webBackForwardList == null) {
                finish();
                return;
            } else if(webBackForwardList != null && webBackForwardList.getSize() == 1){
                finish();
            }else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
    }

    private class MyWebviewclient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mDialog.show();
            mCurrentUrl = url;
            // Compares against the starting URL. Following a link shows the close button, and
            // returning to the starting URL hides it again.
            if (!mCurrentUrl.equals(mURL)){
                mCloseBtn.setVisibility(View.VISIBLE);
            }else{
                mCloseBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            mDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself rather than handing it to
            // another app.
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.btn_close) {
            // Close finishes at once, regardless of history.
            finish();
        }
    }
}
