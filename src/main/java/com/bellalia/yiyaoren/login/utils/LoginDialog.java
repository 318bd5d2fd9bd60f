/*
 * Presents the login choices, phone/password login and WeChat authorization, and lets either
 * proceed only after the user has ticked the agreement box. The constructor inflates the layout,
 * wires every listener and builds the clickable terms and privacy text; onCreate later just
 * attaches that prebuilt view. Callers configure the dialog before the user taps. notToMain
 * switches phone login to startActivityForResult with a request code, and setCallBack receives a
 * notice when WeChat login is chosen. mToMain is static, so all instances share it, and each
 * constructor resets it to true.
 */
package com.bellalia.yiyaoren.login.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.login.ui.LoginActivity;
import com.bellalia.yiyaoren.login.ui.LoginPasswordActivity;
import com.bellalia.yiyaoren.login.ui.WebActivity;
import com.bellalia.yiyaoren.login.wxapi.WeChatUtils;
import com.bellalia.yiyaorencommon.UmengParam;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class LoginDialog extends Dialog{

    private TextView mCodeLogin;
    private LinearLayout mWechatLogin;
    private ImageView mLoginDialogClose;
    /**
     * True when the constructor's flag asks the dialog to ignore back and search keys; onKeyDown
     * consumes those keys in that case.
     */
    private boolean canNotCancel = false;
    public static boolean mToMain = true;
    private int mRequestCode;
    private CallBack mCallBack;

    private View contentView;
    private ImageView iv_policy_check;
    private TextView agreement;
    /**
     * Starts unchecked, so both login buttons only show a toast until the policy image has been
     * tapped once.
     */
    private boolean mIsAgreement = false;
    private ImageView iv_coupon_activity_login;


    public LoginDialog(Context context, boolean canCanceledOutside) {
        super(context);
        // Resets the shared static flag, so a new dialog opens the login screen with startActivity
        // unless notToMain is called on it.
        mToMain = true;
        this.canNotCancel = canCanceledOutside;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.login_dialog, null);
        mCodeLogin = (TextView) contentView.findViewById(R.id.login_dialog_code_login);
        mWechatLogin = (LinearLayout) contentView.findViewById(R.id.wechat_ll);
        mLoginDialogClose = (ImageView) contentView.findViewById(R.id.login_dialog_close);

        agreement = (TextView) contentView.findViewById(R.id.tv_policy_check);
        iv_policy_check = (ImageView) contentView.findViewById(R.id.iv_policy_check);
        iv_coupon_activity_login = (ImageView) contentView.findViewById(R.id.iv_coupon_activity_login);

        setAgreement(context);

        mCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mIsAgreement) {
                    UmengUtils.UmengEvent(UmengParam.login_phone);
                    dismiss();
                    String loginType = LoginServices.getService().getLoginType(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    // LoginPasswordActivity is used only when the stored login type equals
                    // LOGIN_TYPE_PASS; any other value, including null, keeps LoginActivity.
                    if (TextUtils.equals(loginType, LoginServices.LOGIN_TYPE_PASS)) {
                        intent = new Intent(context, LoginPasswordActivity.class);
                    }
                    // In the for-result path the target also receives false under
                    // LoginActivity.toMain. If context is not an Activity here, nothing is
                    // started, and the dialog has already been dismissed.
                    if (!mToMain) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            intent.putExtra(LoginActivity.toMain, false);
                            activity.startActivityForResult(intent, mRequestCode);
                        }
                    } else {
                        context.startActivity(intent);
                    }
                }else{
                    ToastUtil.show(context,"请阅读并勾选协议");
                }

            }
        });

        mWechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsAgreement) {
                    UmengUtils.UmengEvent(UmengParam.login_wechat);
                    dismiss();
                    // The callback fires and the dialog closes before the WeChat installation
                    // check, so both happen even when only the not-installed toast follows.
                    if (mCallBack != null) {
                        mCallBack.onWXEntry();
                    }
                    IWXAPI iwxapi = WeChatUtils.getIWXAPI(context);
                    if (iwxapi.isWXAppInstalled()){
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo";
                        //缓存当前操作类型
                        SharedPreferenceUtil.putString(DApplicationLike.app, "wechat_operation", "login");
                        iwxapi.sendReq(req);
                    }else{
                        ToastUtil.showToast(context, "您的手机还未安装微信");
                    }
                }else{
                    ToastUtil.show(context,"请阅读并勾选协议");
                }
            }
        });
        iv_policy_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the agreement state and swaps the checkbox image to match.
                mIsAgreement = !mIsAgreement;
                if (mIsAgreement) {
                    iv_policy_check.setImageResource(R.drawable.pop_login_select);
                } else {
                    iv_policy_check.setImageResource(R.drawable.pop_login_unselect);
                }
            }
        });
        mLoginDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 根据缓存的地址加载登录活动图片
        String couponActivtyLogin = SharedPreferenceUtil.getString(DApplicationLike.app, "COUPON_LOGIN_ACTIVITY", "");
        // An empty cached address hides the promotion image. Otherwise Glide loads it with memory
        // caching allowed and disk caching turned off.
        if (TextUtils.isEmpty(couponActivtyLogin)) {
            iv_coupon_activity_login.setVisibility(View.GONE);
        } else {
            iv_coupon_activity_login.setVisibility(View.VISIBLE);
            Glide.with(DApplicationLike.app)
                    .load(couponActivtyLogin)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_coupon_activity_login);
        }
    }

    private void setAgreement(final Context context){
        String terms_of_use = context.getString(R.string.terms_of_use);
        String privacy_policy = context.getString(R.string.privacy_policy);
        // The agreement text is the formatted string with both link names inserted. The first
        // occurrence of each name, found by indexOf, becomes a clickable span covering exactly its
        // length. Both names must appear in the formatted text, because a missing one gives -1 and
        // setSpan rejects that range.
        String agreement = context.getString(R.string.agreement, terms_of_use, privacy_policy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreement);
        int policyStart = agreement.indexOf(terms_of_use);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the terms page in WebActivity, with the link name as its header title.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_WEB_TITLE, terms_of_use);
                intent.putExtra(WebActivity.INTENT_WEB_URL, YyrConstants.PLATFORM_POLICE);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in a fixed color with no underline, replacing the default link
                // style.
                ds.setColor(Color.parseColor("#3281FF"));
                ds.setUnderlineText(false);
            }

        }, policyStart, policyStart + terms_of_use.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int privateStart = agreement.indexOf(privacy_policy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_WEB_TITLE, privacy_policy);
                intent.putExtra(WebActivity.INTENT_WEB_URL, YyrConstants.PRIVATE_POLICE);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3281FF"));
                ds.setUnderlineText(false);
            }
        }, privateStart, privateStart + privacy_policy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        this.agreement.setText(spannableStringBuilder);
        // LinkMovementMethod is what makes the spans respond to taps; without it the text is only
        // styled.
        this.agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Writes the static flag, so the value affects every LoginDialog until the next constructor
     * resets it.
     */
    public void toMain(boolean toMain) {
        this.mToMain = toMain;
    }

    /**
     * requestCode is used only when phone login later starts its screen for a result.
     */
    public void notToMain(int requestCode) {
        mRequestCode = requestCode;
        this.mToMain = false;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was built and wired in the constructor, so this step only attaches it.
        setContentView(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and search presses, which keeps the dialog open when
        // canNotCancel is set. Other keys, and these keys when cancelling is allowed, get the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH){
            if (canNotCancel) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface CallBack {
        void onWXEntry();
    }
}
