/*
 * Shows a web page in the base activity's web view, set up from intent extras (URL, title, share
 * text, close and share flags) and a user_id cookie for the page's URL. iniUrl reads the extras,
 * and initToolbar then uses them to set the title, close button and share button. Later the page
 * sends named actions to H5ActionValueTask, which can retitle the toolbar, show or hide sharing,
 * dial a phone number after a permission check, return user data to the page, or post an EventBus
 * event and finish. A login event resets the cookie and reloads the same URL.
 */
package com.ixvetix.jieyao_study.moudle.ui.common;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.main.FromCouponEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseWebViewActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseWebViewActivity {

    String type = "";
    private String content = "";
    public String share_url = "";
    String title = "";
    private boolean isShowClose, canShare;
    /**
     * Fixed name returned by getPageName; nothing in this class changes it.
     */
    private String pageName = "网页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_study_common_web);
    }

    @Override
    public void setContentViewImp() {
        setContentView(R.layout.activity_study_common_web);
    }

    @Override
    public void iniUrl() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Sets the cookie for whatever url holds before the intent extras below are read into it.
        cookieManager.setCookie(url, "user_id=" + UserSubscribe.newInstance().getUserId());
        cookieManager.getCookie(url);
        // On SDK levels below 21 the cookie store of the com.tencent.smtt SDK is flushed through
        // CookieSyncManager; newer levels skip this step.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(BellaLiaApplication.getUniqueInstance()).sync();
        }
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        // Without these extras the close button shows and sharing stays off.
        isShowClose = getIntent().getBooleanExtra("isShowClose", true);
        canShare = getIntent().getBooleanExtra("canShare", false);
        KLog.i("=============url>>" + url);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbarView.imageViewRight.setVisibility(View.VISIBLE);
        // The share button gets an icon and a listener but is hidden again at once; the canShare
        // branch below decides whether it is finally shown.
        toolbarView.imageViewRight.setImageResource(R.drawable.icon_toolbar_share);
        toolbarView.imageViewRight.setOnClickListener(new ShareOnClickListenner(toolbarView.imageViewBack, this, title, content, url));
        toolbarView.imageViewRight.setVisibility(View.INVISIBLE);

        toolbarView.imageViewClose.setOnClickListener(this);
        toolbarView.imageViewBack.setOnClickListener(this);


        if (!TextUtils.isEmpty(title)) {
            toolbarView.textViewTitle.setText(title);
        }

        // GONE removes the close button from the layout, while the share button only goes
        // INVISIBLE and keeps its space.
        if (isShowClose) {
            toolbarView.imageViewClose.setVisibility(View.VISIBLE);
        } else {
            toolbarView.imageViewClose.setVisibility(View.GONE);
        }

        if (canShare) {
            toolbarView.imageViewRight.setVisibility(View.VISIBLE);
            toolbarView.imageViewRight.setOnClickListener(new ShareOnClickListenner(toolbarView.imageViewBack, this, title, content, url));
        } else {
            toolbarView.imageViewRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void H5ActionValueTask(String action, HashMap<String, String> params, String rawUrl) {
        // Example: title "A", canShare "1" and an empty shareUrl set the title to "A" and share
        // the activity's own url; any other canShare value hides the button.
        if ("setTitle".equals(action)) {//页面设置标题及分享
            String pageTitle = params.get("title");
            String canShareFlag = params.get("canShare");
            String shareUrl = params.get("shareUrl");
            // Stored even when the page sends no shareUrl, so the field can become null.
            share_url = shareUrl;
            if (!TextUtils.isEmpty(pageTitle)) {
                toolbarView.textViewTitle.setText(pageTitle);
            }
            if ("1".equals(canShareFlag)) {
                toolbarView.imageViewRight.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(shareUrl)) {
                    toolbarView.imageViewRight.setOnClickListener(new ShareOnClickListenner(toolbarView.imageViewBack, this, pageTitle, content, url));
                } else {
                    toolbarView.imageViewRight.setOnClickListener(new ShareOnClickListenner(toolbarView.imageViewBack, this, pageTitle, content, shareUrl));
                }
            } else {
                toolbarView.imageViewRight.setVisibility(View.INVISIBLE);
            }
        } else if ("shopping".equals(action)) {
            // Posts the coupon event before finishing so subscribers hear of it as this screen
            // closes.
            FromCouponEvent couponOrderRefreshEvent = new FromCouponEvent();
            EventBus.getDefault().post(couponOrderRefreshEvent);
            finish();
        } else if ("getUserData".equals(action)) {
            setUser();
        } else if ("call".equals(action)) {//拨打电话
            final String number = params.get("number");
            final String extensionNumber = params.get("extensionNumber");
            // The dialog is shown only after CALL_PHONE is granted; a denial only shows a toast.
            checkPermission(new String[]{Manifest.permission.CALL_PHONE}, new BaseActivity.PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permissions) {
                    // With no extension the dialer gets "tel:" plus the number; with one, the
                    // number and extension are joined by a comma, e.g. "123" and "8" give
                    // tel:123,8.
                    if (TextUtils.isEmpty(extensionNumber)){
                        AlertDialogUtil.show(WebActivity.this, "", "拨打客服电话" + number,
                                "呼叫", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The DIAL action opens the dialer with the number filled
                                        // in and leaves the call to the user.
                                        Intent telIntent = new Intent("android.intent.action.DIAL");
                                        telIntent.setData(Uri.parse("tel:" + number));
                                        startActivity(telIntent);
                                    }
                                }, null);
                    }else {
                        AlertDialogUtil.show(WebActivity.this, "", "拨打客服电话" + number+","+extensionNumber,
                                "呼叫", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent telIntent = new Intent("android.intent.action.DIAL");
                                        telIntent.setData(Uri.parse("tel:" + number+","+extensionNumber));
                                        startActivity(telIntent);
                                    }
                                }, null);
                    }
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showToast(WebActivity.this, "未授权无法拨打电话");
                }
            });
        } else if("signUpSuccess".equals(action)){//报名成功
            // Like "shopping", this action posts its event and closes the screen.
            ToastUtil.showToast(this,"报名成功!");
            SignUpSuccessEvent signUpSuccessEvent = new SignUpSuccessEvent();
            EventBus.getDefault().post(signUpSuccessEvent);
            finish();
        } else {
            // Any action not matched above goes to avoidOutLine with the raw URL the page sent.
            avoidOutLine(rawUrl);
        }
    }

    @Override
    public void setUser() {
        // Sends nothing unless isStartOrigin accepts the web view's current URL.
        if (!isStartOrigin(mWebView.getUrl())) return;
        UserSubscribe.newInstance().getLocalSessionKey();
        // A local user produces isGuest "1" with the user id; otherwise isGuest "0" is sent with
        // an empty userId, and the token is included in both cases.
        if (UserSubscribe.newInstance().getLocalUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isGuest", "1");
                jsonObject.put("token", UserInfo.getToken());
                jsonObject.put("userId", UserInfo.getUserId());
                // The JSONObject is turned into a JSON literal and passed as the argument of the
                // page's setUser function through a javascript: URL.
                mWebView.loadUrl("javascript:setUser(" + jsonObject + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isGuest", "0");
                jsonObject.put("token", UserInfo.getToken());
                jsonObject.put("userId", "");
                mWebView.loadUrl("javascript:setUser(" + jsonObject + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    /**
     * EventBus delivers this on the main thread, which the web view and cookie calls need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        if (event.isLogin()) {
            //登录后刷新
            CookieManager cookieManager = CookieManager.getInstance();
            // The cookie is reset with the newly logged-in user id before the reload, so the
            // reloaded page gets it.
            cookieManager.setCookie(url, "user_id=" + UserSubscribe.newInstance().getUserId());
            cookieManager.getCookie(url);
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(BellaLiaApplication.getUniqueInstance()).sync();
            }
            // Reloads the URL taken from the intent, not whatever page the web view is showing at
            // this point.
            mWebView.loadUrl(url);
        }
    }

    public void close() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Both the close and back buttons use this activity as their click listener; close
        // finishes at once, while back is handled by the base class.
        switch (view.getId()) {
            case R.id.iv_close_web:
                close();
                break;
            case R.id.view_toolbar_imageview_back:
                back();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
