/*
 * Shows a coupon list web page in a WebView driven by a light-app bridge, under a header with
 * back, close and title controls and a tip row that opens a dialog on how coupons are obtained.
 * The URL and title come from the launching intent's extras. On every resume it checks a pay flag
 * kept on the bridge. When that flag is set it either reloads the page or queries the order
 * status. A confirmed order loads a settlement page and clears the WebView history once that page
 * finishes. EventBus events are turned into in-app navigation while the activity is alive.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.bellalia.common.lightbridge.LightAppActivity;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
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
import com.ixvetix.jieyao_study.widget.dialog.AlertCloseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponListWebActivity extends LightAppActivity<YyrLightBridge> implements View.OnClickListener {

    public static final String INTENT_NO_CACHE = "noCache";
    protected WebView webview;
    public ProgressDialog mDialog;
    private TextView btn_back;
    private Button btn_close;
    private TextView tv_title;
    LinearLayout ll_recommend_tip;
    private YyrLightBridge mBridge;
    public static AppCallBack AppCallBack;
    String titleText;
    private boolean mIsPayAction;
    private String mURL;
    private boolean mIsClearHistory;

    /**
     * Creates the bridge on first use and caches it, so every later call, including those in
     * onPayAction, reads and writes the same pay state fields.
     */
    @Override
    public YyrLightBridge getLightBridge() {
        if (mBridge == null) {
            mBridge = new YyrLightBridge();
        }
        return mBridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_web_layout);
        // The router extras supply the URL, title and name; if the router URL is empty, the plain
        // "URL" extra is used instead.
        CommonPaths.ActivityLightApp activityLightApp = CommonPaths.ActivityLightApp.with(getIntent().getExtras());
        mURL = activityLightApp.getUrl();
        titleText = activityLightApp.getTitle();
        if (TextUtils.isEmpty(mURL)) {
            mURL = getIntent().getStringExtra("URL");
        }
        // The name is only the first title shown; a non-empty intent title replaces it further
        // down, and setLightTitle never overrides an intent title.
        String appId = activityLightApp.getName();
        mDialog = new ProgressDialog(this, R.style.IMDialog);
        // The loading dialog cannot be dismissed by tapping outside it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");
        btn_back = (TextView) findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_close.setVisibility(View.GONE);//关闭button
        tv_title = (TextView) findViewById(R.id.title_text);
        ll_recommend_tip = findViewById(R.id.ll_recommend_tip);
        ll_recommend_tip.setVisibility(View.VISIBLE);//提示部分
        if (!TextUtils.isEmpty(appId))
            tv_title.setText(appId);

        webview = ((WebView) findViewById(R.id.webview));
        TBSWebViewUtils.setAndroidWebViewUserAgent(webview);
        // setMixedContentMode only exists from API 21, hence the version guard; it stops HTTP
        // resources loading inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = webview.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setWebview(webview);
        // Pages always bypass the cache, whether or not the noCache extra is set.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (getIntent().getBooleanExtra(INTENT_NO_CACHE, false))
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // If neither extra gives a URL, nothing is loaded.
        if (!TextUtils.isEmpty(mURL))
            webview.loadUrl(mURL);
        if (!TextUtils.isEmpty(titleText))
            tv_title.setText(titleText);

        ll_recommend_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved LOGIN_ACTIVITY_RULE picks the dialog: when it is empty, the plain
                // second tip is shown; otherwise the first tip is shown with a clickable link.
                String loginActivityRule = SharedPreferenceUtil.getString(CouponListWebActivity.this.getApplication(), "LOGIN_ACTIVITY_RULE", "");
                if (TextUtils.isEmpty(loginActivityRule)) {
                    String s = getResources().getString(R.string.yyr_pl_coupon_tip2);
                    new AlertCloseDialog(CouponListWebActivity.this).builder()
                            .setTitle("优惠券获取方式说明")
                            .setMsg(s)
                            .setCancelable(false)
                            .show();
                } else {
                    String s = getResources().getString(R.string.yyr_pl_coupon_tip);
                    SpannableStringBuilder span = new SpannableStringBuilder(s);
                    // The link phrase is six characters long, four characters plus a space and
                    // ">", so the span covers index to index + 6.
                    int index = s.indexOf("点击查看 >");
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(CouponListWebActivity.this, ShareFriendActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Draws the link in the accent colour without an underline.
                            ds.setColor(Color.parseColor("#E96045"));
                            ds.setUnderlineText(false);
                        }
                    }, index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    new AlertCloseDialog(CouponListWebActivity.this).builder()
                            .setTitle("优惠券获取方式说明")
                            .setMsg(span)
                            .setCancelable(false)
                            .show();
                }

            }
        });
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setLightTitle(String name) {
        // A title from the web page is applied only when the intent gave no title, so an explicit
        // title always wins.
        if (TextUtils.isEmpty(titleText)) {
            if (!TextUtils.isEmpty(name)) {
                tv_title.setText(name);
            }
        }
    }

    @Override
    public void setTitleRightButton(String title, String iconUrl) {

    }

    @Override
    public void showShareBtn(String isEnable, String objStr) {

    }

    @Override
    public void onBackPressed() {
        String currentUrl = webview.getUrl();
        // On the top-up page, back closes the activity instead of stepping through WebView
        // history; elsewhere it goes back one page and finishes only when there is no history.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("/wjy-wap-h5/web/dist/topup.html?sourceType=app")) {
            finish();
        } else if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Consumes a pending post-payment flag: it clears the flag, finishes and returns true once;
     * otherwise it returns false and does nothing.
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
            // The header back button goes through onBackPressed, so it follows the same top-up and
            // history rules as the system back key.
            onBackPressed();

        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected void onResume() {
        super.onResume();
        // Runs the pay check on every resume, for example when returning from an external payment
        // screen.
        onPayAction();
    }

    protected void onPayAction() {
        KLog.i("===============================YyrWebActivity==1===" + getLightBridge().mIsWXPay);
        if (getLightBridge().mIsWXPay) {
            // The flag is cleared first so later resumes do not repeat the check; onFailure sets
            // it again so the next resume retries.
            getLightBridge().mIsWXPay = false;
            // With no settlement page configured, the current page is simply reloaded; otherwise
            // the order status is queried, but only if an order id exists.
            if (TextUtils.isEmpty(getLightBridge().mAccountSettleHtml)) {
                KLog.i("===============================YyrWebActivity==1===");
                webview.reload();
            } else {
                String orderId = getLightBridge().mOrderId;
                KLog.i("===============================YyrWebActivity==3==");
                if (!TextUtils.isEmpty(orderId)) {
                    KLog.i("=============================YyrWebActivity====2===");
                    // The order id is appended directly to the query base, so id "123" gives
                    // PAY_QUERY followed by "123".
                    String url = YyrConstants.PAY_QUERY + orderId;
                    KLog.i("===============================YyrWebActivity==2=url==" + url);
                    DcNet.with(DApplicationLike.app)
                            .doAsynRequest(new RequestBean.Builder()
                                            .setMethod("GET")
                                            .setUrl(url),
                                    new NormalResponseCallback<String>() {

                                        private YiYaoRenUser user;

                                        @Override
                                        public void onSuccessful(String data, String result) {
                                            // Only the literal result "true" counts as paid; any
                                            // other result does nothing, and the flag stays
                                            // cleared.
                                            if (TextUtils.equals(result, "true")) {
                                                // Set before the settlement page loads;
                                                // onWebViewPageFinished then clears history so back
                                                // cannot return to the pages before payment.
                                                mIsClearHistory = true;
                                                webview.loadUrl(AppConfig.getEnvi() + getLightBridge().mAccountSettleHtml);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg, String result, ResponseBean<String> responseBean) {
                                            getLightBridge().mIsWXPay = true;
                                            ToastUtil.showToast(CouponListWebActivity.this, msg);
                                        }
                                    });
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemActivityEvent event) {
        // Converts the event into a link bean and navigates to it.
        LinkJumpUtil.jump(this, LinkJumpUtil.ThemActivityEventToLinkBean(event));
        event.type.equals("wap");
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // The history is cleared only once the page has finished loading, and the flag is reset so
        // later page loads keep their history.
        super.onWebViewPageFinished(view, url);
        if (mIsClearHistory) {
            mIsClearHistory = false;
            webview.clearHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
