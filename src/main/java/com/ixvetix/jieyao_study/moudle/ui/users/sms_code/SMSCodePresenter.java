/*
 * Sends the SMS-code requests for the screen through UserSubscribe and reports each outcome to the
 * attached ISMSCodeView. Every method checks that the view is attached and subscribes a
 * BaseObserver registered with the shared disposables. In both callbacks the observer returns
 * early when no view remains, and otherwise calls the view through safeExecute. A successful login
 * or binding stores the returned user and session key and uploads the device token when one is
 * saved, while send_code stores the sms token that check_code later uses. A binding whose user
 * status is "-1" instead wipes the local user data, cookies, cache and webview databases.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.sms_code;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaorencommon.utils.WJYCacheUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.sms.SmsModel;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.users.login.LoginBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.utils.BindUMTokenUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;

/**
 * 登录
 */
public class SMSCodePresenter extends BasePresenter<ISMSCodeView> {
    /**
     * The activity passes itself; the context is used for the toast, resources and cleanup in
     * bind_mobile.
     */
    public SMSCodePresenter(Context context) {
        this.context = context;
    }

    /**
     * 短信验证码登录
     */
    public void users_login_smscode(String mobile, String sms_type, String sms_code) {
        checkViewAttached();
        UserSubscribe.newInstance()
                .loginSmsCode(mobile, sms_type, sms_code)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The response data is cast to LoginBean, and the user JSON and session
                        // key are saved before the view is notified.
                        LoginBean data = (LoginBean) t.data;
                        UserBean userBean = data.user;
                        UserSubscribe.newInstance().setLocalUser(JsonUtils.toJsonFromObject(userBean));
                        String sessionKey = data.sessionKey;
                        // Login saves the session key under the "sessionKey" preference, while
                        // bind_mobile saves it through setLocalSessionKey.
                        SharedPreferenceUtils.putString("sessionKey", sessionKey);
                        getMvpView().safeExecute(view -> view.sms_code_login_success());

                        //上传友盟的token
                        if (!TextUtils.isEmpty(SharedPreferenceUtils.getString("deviceToken"))) {
                            BindUMTokenUtils.uploadDeviceToken();

                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.sms_code_login_fail(msg));
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void send_code(String mobile, String sms_type) {
        checkViewAttached();
        UserSubscribe.newInstance()
                .sms_sendcode(mobile, sms_type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Overwrites the stored token; the activity reads it back with
                        // getLocalSMS_Token for check_code, so a code is checked against the
                        // latest send.
                        SmsModel smsModel = (SmsModel) t.data;
                        String sms_token = smsModel.sms_token;
                        // 临时sms_token
                        UserSubscribe.newInstance().setLocalSms_Token(sms_token);
                        getMvpView().safeExecute(view -> view.send_code_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.send_code_fail(msg));
                    }
                });
    }

    /**
     * 校验验证码
     */
    public void check_code(String mobile, String sms_token, String sms_code, String sms_type) {
        checkViewAttached();
        UserSubscribe.newInstance()
                .checkCode(mobile, sms_token, sms_code, sms_type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Passes back the code it was given; nothing is read from the response.
                        getMvpView().safeExecute(view -> view.sms_check_code_success(sms_code));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.sms_check_code_fail(msg));
                    }
                });
    }

    /**
     * 微信绑定手机号
     */
    public void bind_mobile(String platform, String openid, String mobile, String sms_code, String
            sms_type) {
        checkViewAttached();
        // The arguments go out in the order platform, openid, mobile, sms_type, sms_code, which is
        // not the parameter order, so keep that order when editing.
        UserSubscribe.newInstance()
                .login_open(platform, openid, mobile, sms_type, sms_code)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        LoginBean data = (LoginBean) t.data;
                        UserBean userBean = data.user;
                        // 用户已删除
                        if (!"-1".equals(userBean.user_status)) {
                            String sessionKey = data.sessionKey;
                            UserSubscribe.newInstance().setLocalSessionKey(sessionKey);
                            UserSubscribe.newInstance().setLocalUser(JsonUtils.toJsonFromObject(userBean));
                            getMvpView().safeExecute(view -> view.bind_mobile_success());
                            //上传友盟的token
                            if (!TextUtils.isEmpty(SharedPreferenceUtils.getString("deviceToken"))) {
                                BindUMTokenUtils.uploadDeviceToken();
                            }
                        } else {
                            // This branch sends no callback to the view, so the screen stays open
                            // after the toast while local user info, cookies, the cache directory
                            // and both webview databases are cleared.
                            ToastUtil.showToast(context,
                                    context.getResources().getString(R.string.str_user_error));
                            UserSubscribe.newInstance().clearLocalUserInfo();
                            // createInstance must run before CookieSyncManager.getInstance, which
                            // throws IllegalStateException if no instance exists.
                            CookieSyncManager
                                    .createInstance(BellaLiaApplication.getUniqueInstance());
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.removeAllCookie();
                            CookieSyncManager.getInstance().sync();
                            WJYCacheUtils.deleteDir(context.getCacheDir());
                            context.deleteDatabase("webview.db");
                            context.deleteDatabase("webviewCache.db");
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.bind_mobile_fail(msg));
                    }
                });
    }

    /**
     * 更换绑定手机号
     */
    public void modify_mobile(String user_id, String mobile, String sms_code) {
        // Nothing is stored here on success; when isChangePhone is set, the activity's
        // bind_mobile_success writes the new mobile into the local user.
        checkViewAttached();
        UserSubscribe.newInstance()
                .modify_mobile(user_id, mobile, sms_code)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.bind_mobile_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.bind_mobile_fail(msg));
                    }
                });
    }

}
