package com.bellalia.medicinemanpost.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.base.MedicineManPostBaseActivity;

/**
 * Shows a web page inside the app: the preview of a link to be reprinted and the links tapped in a
 * post. Extras: mUrl (the page), mTitle (the header, else the page's own title).
 */
public class MedicineWebActivity extends MedicineManPostBaseActivity {
    private WebView mWebView;
    private TextView mHeaderTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_web);
        String title = getIntent().getStringExtra("mTitle");
        mHeaderTvTitle = (TextView) findViewById(R.id.header_tv_title);
        mHeaderTvTitle.setText(title);
        findViewById(R.id.header_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        final boolean ownTitle = TextUtils.isEmpty(title);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (ownTitle) {
                    mHeaderTvTitle.setText(view.getTitle());
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("mUrl"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
