/*
 * Hosts a web page in a light-app activity with a title bar and back and close buttons, taking the
 * URL and title from intent extras. One cached YyrLightBridge holds the payment state that pages
 * set. When onPayAction runs, it either reloads the page or queries the order status and loads a
 * settlement page. A one-shot flag then clears the web history once that page finishes, or closes
 * the screen through onClearHistory.
 */
package com.bellalia.yiyaorencommon.web.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.bellalia.common.lightbridge.LightAppActivity;
import com.bellalia.common.utils.TBSWebViewUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.bellalia.yiyaorencommon.web.YyrLightBridge;
import com.socks.library.KLog;

public class YyrWebActivity extends LightAppActivity<YyrLightBridge> implements View.OnClickListener {

    protected WebView webview;

    public ProgressDialog mDialog;

    private TextView tv_title;
    private TextView btn_back;
    private Button btn_close;


    public static AppCallBack AppCallBack;
    /**
     * Intent boolean extra key; when it is true, the cache mode is set to no-cache.
     */
    public static final String INTENT_NO_CACHE = "noCache";
    private String mURL;
    private boolean mIsPayAction;
    /**
     * Set only when the order query succeeds. It is consumed once, either by onWebViewPageFinished
     * to clear history or by onClearHistory to close the screen.
     */
    private boolean mIsClearHistory;
    private YyrLightBridge mBridge;

    /**
     * The title from the intent. When it is non-empty, it takes priority over titles pushed by the
     * page in setLightTitle.
     */
    String titleText;

    @Override
    public YyrLightBridge getLightBridge() {
        // Creates the bridge lazily and then reuses it, so the payment fields the bridge sets are
        // still present when onPayAction reads them.
        if (mBridge == null) {
            mBridge = new YyrLightBridge();
        }
        return mBridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_web_layout);

        // The URL comes from the router extras first. If that is empty, it falls back to a plain
        // "URL" string extra.
        CommonPaths.ActivityLightApp app = CommonPaths.ActivityLightApp.with(getIntent().getExtras());
        mURL = app.getUrl();
        titleText = app.getTitle();
        if (TextUtils.isEmpty(mURL)) {
            mURL = getIntent().getStringExtra("URL");
        }
        String name = app.getName();

        mDialog = new ProgressDialog(this, R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");


        btn_back = (TextView) findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_close.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.title_text);

        if (!TextUtils.isEmpty(name)) {
            tv_title.setText(name);
        }

        webview = (WebView) findViewById(R.id.webview);
        TBSWebViewUtils.setAndroidWebViewUserAgent(webview);

        // The mixed-content setting exists only from Lollipop onward, and there it blocks HTTP
        // resources inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Hands the configured view to the LightAppActivity base before any page is loaded.
        setWebview(webview);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (getIntent().getBooleanExtra(INTENT_NO_CACHE, false)) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        if (!TextUtils.isEmpty(mURL)) {
            webview.loadUrl(mURL);
        }

        // Applied after the name, so an intent title replaces any name shown earlier.
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
    }

    @Override
    public void setLightTitle(String title) {
        // Page titles are ignored when the intent supplied one, and an empty title never clears
        // the current text.
        if (TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitleRightButton(String text, String onClick) {
    }

    @Override
    public void showShareBtn(String url, String content) {
    }

    @Override
    public void onBackPressed() {
        // getUrl can return null, and TextUtils.isEmpty catches that before contains is called.
        String url =webview.getUrl();
        // the top-up page closes the screen instead of going back in history
        if (!TextUtils.isEmpty(url)&&url.contains("/wjy-wap-h5/web/dist/topup.html?sourceType=app")){
            finish();
            return;
        }
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * If a successful order query set the flag, it resets the flag, closes the screen and returns
     * true. Otherwise it returns false and changes nothing.
     */
    public boolean onClearHistory() {
        if (mIsClearHistory) {
            mIsClearHistory = false;
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Acts only when the bridge's mIsWXPay is set. It clears that flag first, so each pay result
     * is handled once.
     */
    protected void onPayAction() {
        KLog.i("===============================YyrWebActivity==1===" + getLightBridge().mIsWXPay);


        boolean mIsWXBuy = getLightBridge().mIsWXBuy;
        if (getLightBridge().mIsWXPay) {
            getLightBridge().mIsWXPay = false;

            // With no settlement page recorded, the current page is simply reloaded.
            if (TextUtils.isEmpty(getLightBridge().mAccountSettleHtml)) {
                KLog.i("===============================YyrWebActivity==1===");

                webview.reload();
            } else {
                String orderId = getLightBridge().mOrderId;
                KLog.i("===============================YyrWebActivity==3==");

                // Without an order id there is nothing to query, and since the flag is already
                // cleared, the pay result is dropped.
                if (TextUtils.isEmpty(orderId))
                    return;

                KLog.i("=============================YyrWebActivity====2===");


                // The id is appended with no separator; for example, order id "42" gives PAY_QUERY
                // followed directly by "42".
                String url = YyrConstants.PAY_QUERY + orderId;

                KLog.i("===============================YyrWebActivity==2=url==" + url);

                // query the order status; on success open the settlement page and drop the history
                DcNet.with(DApplicationLike.app)
                        .doAsynRequest(
                                new RequestBean.Builder().setMethod(
                                        "GET").setUrl(url),
                                new NormalResponseCallback<String>() {

                                    YiYaoRenUser user;

                                    @Override
                                    public void onSuccessful(String code, String msg) {
                                        // Only a message equal to "true" counts as paid. The flag
                                        // is set before loading, so clearing happens when the
                                        // settlement page finishes.
                                        if (TextUtils.equals(msg, "true")) {

                                            mIsClearHistory = true;
                                            webview.loadUrl(AppConfig.getEnvi() + getLightBridge().mAccountSettleHtml);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg, String description, ResponseBean<String> responseBean) {

                                    }

                                });
            }
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        super.onWebViewPageFinished(view, url);
        // History is cleared after the settlement page finishes, leaving it as the only entry so
        // that back cannot return to the payment pages. Resetting the flag lets later pages keep
        // their history.
        if (mIsClearHistory) {
            mIsClearHistory = false;
            webview.clearHistory();
        }
    }
}
