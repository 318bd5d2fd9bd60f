/*
 * Web screen built on a light-app bridge. onCreate reads the URL and title from router extras,
 * configures the WebView, loads the page and registers with EventBus, and onDestroy unregisters.
 * The bridge instance holds WeChat-pay state: on every resume, onPayAction either reloads the page
 * for a recharge or, for a settlement, queries the payment status and, on "true", loads the
 * settlement page. A shared mIsClearHistory flag then clears the WebView history after that page
 * finishes, so back leaves the screen instead of returning to the payment flow. ThemActivityEvent
 * posts are turned into in-app link jumps on the main thread.
 */
package com.ixvetix.jieyao_study.moudle.ui;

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
import com.bellalia.yiyaorencommon.Event.ThemActivityEvent;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.bellalia.yiyaorencommon.web.YyrLightBridge;
import com.bellalia.yiyaorencommon.web.ui.AppCallBack;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeWebActivity extends LightAppActivity<YyrLightBridge> implements View.OnClickListener {
    public static AppCallBack AppCallBack;
    /**
     * Intent extra key, read as a boolean that defaults to false when the extra is absent.
     */
    public static final String INTENT_NO_CACHE = "noCache";

    private YyrLightBridge mBridge;

    /**
     * Creates the bridge lazily and keeps it, so every caller shares the same mIsWXPay, mOrderId
     * and mAccountSettleHtml values for the life of the activity.
     */
    @Override
    public YyrLightBridge getLightBridge() {
        if (mBridge == null) {

            mBridge = new YyrLightBridge();
        }
        return mBridge;
    }

    private TextView btn_back;
    private Button btn_close;
    private TextView tv_title;
    protected WebView webview;
    public ProgressDialog mDialog;
    private String mURL;
    String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_web_layout);
        // The URL comes from router extras first; the plain "URL" string extra is used only when
        // that value is null or empty.
        CommonPaths.ActivityLightApp app = CommonPaths.ActivityLightApp.with(getIntent().getExtras());
        mURL = app.getUrl();
        titleText = app.getTitle();
        if (TextUtils.isEmpty(mURL)) {
            mURL = getIntent().getStringExtra("URL");
        }
        String name = app.getName();

        // The dialog is built and configured here, and cannot be dismissed by a tap outside it.
        mDialog = new ProgressDialog(this, R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");

        btn_back = (TextView) findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        // The close button starts hidden, so back_btn is the visible navigation control.
        btn_close.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.title_text);
        // Title precedence: name is applied first, then a non-empty titleText overwrites it. For
        // example, name "A" with titleText "B" shows "B".
        if (!TextUtils.isEmpty(name))
            tv_title.setText(name);

        webview = (WebView) findViewById(R.id.webview);
        TBSWebViewUtils.setAndroidWebViewUserAgent(webview);
        // Mixed-content mode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Hands the configured WebView to the base light-app activity.
        setWebview(webview);
        // Caching is switched off for every load.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (getIntent().getBooleanExtra(INTENT_NO_CACHE, false)) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (!TextUtils.isEmpty(mURL)) {
            webview.loadUrl(mURL);
        }
        if (!TextUtils.isEmpty(titleText))
            tv_title.setText(titleText);
        // Registration here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void setLightTitle(String content) {
        // A page-supplied title is applied only when no titleText came from the intent, so an
        // intent title is never replaced by the page.
        if (TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(content))
            tv_title.setText(content);
    }

    @Override
    public void setTitleRightButton(String text, String callBack) {
    }

    @Override
    public void showShareBtn(String text, String callBack) {


    }


    /**
     * The top-up page closes the screen directly, whatever history exists; any other page steps
     * back through WebView history and finishes once none remains.
     */
    @Override
    public void onBackPressed() {
        String url = webview.getUrl();
        if (!TextUtils.isEmpty(url) && url.contains("/wjy-wap-h5/web/dist/topup.html?sourceType=app")) {
            finish();
            return;
        }
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private boolean mIsClearHistory;

    /**
     * Consumes the same flag as onWebViewPageFinished; when it is set, this resets it, closes the
     * activity and returns true, otherwise it returns false.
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    private boolean mIsPayAction;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the payment check each time the screen returns to the foreground, such as after
        // leaving the WeChat pay screen.
        onPayAction();
    }

    protected void onPayAction() {
        KLog.i("===============================YyrWebActivity==1===" + getLightBridge().mIsWXPay);
        // The flag is cleared before any work, so later resumes do nothing unless onFailure sets
        // it again to retry.
        if (getLightBridge().mIsWXPay) {
            getLightBridge().mIsWXPay = false;
            // An empty mAccountSettleHtml means a recharge, which just reloads the page; otherwise
            // it is a settlement that needs a status query.
            if (TextUtils.isEmpty(getLightBridge().mAccountSettleHtml)) {
                //充值
                KLog.i("===============================YyrWebActivity==1===");
                webview.reload();
            } else {
                //结算
                String orderId = getLightBridge().mOrderId;
                KLog.i("===============================YyrWebActivity==3==");
                if (!TextUtils.isEmpty(orderId)) {
                    KLog.i("=============================YyrWebActivity====2===");
                    // The query URL is PAY_QUERY with the order id appended; with no order id,
                    // nothing is requested.
                    String url = YyrConstants.PAY_QUERY + orderId;
                    KLog.i("===============================YyrWebActivity==2=url==" + url);
                    DcNet.with(DApplicationLike.app).doAsynRequest(new RequestBean.Builder().setMethod("GET").setUrl(url), new NormalResponseCallback<String>() {
                        @Override
                        public void onSuccessful(String desc, String o) {
                            // Only the exact body "true" counts as paid; any other body leaves the
                            // page unchanged and does not re-arm the flag.
                            if (TextUtils.equals(o, "true")) {
                                // Set before loading so that onWebViewPageFinished clears history
                                // once the settlement page is done, leaving no way back into
                                // payment pages.
                                mIsClearHistory = true;
                                webview.loadUrl(AppConfig.getEnvi() + getLightBridge().mAccountSettleHtml);
                            }

                        }

                        @Override
                        public void onFailure(int errorCode, String desc, String failureMsg, ResponseBean<String> responseBean) {
                            // Re-arms the pay flag so the next onResume repeats the status query,
                            // and shows the error description as a toast.
                            getLightBridge().mIsWXPay = true;
                            ToastUtil.showToast(ThemeWebActivity.this, desc);
                        }

                        YiYaoRenUser user;
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemActivityEvent event) {
        LinkJumpUtil.jump(this, LinkJumpUtil.ThemActivityEventToLinkBean(event));
        event.type.equals("wap");
    }

    @Override
    public void onWebViewPageFinished(WebView pView, String url) {
        super.onWebViewPageFinished(pView, url);
        if (mIsClearHistory) {
            mIsClearHistory = false;
            webview.clearHistory();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
