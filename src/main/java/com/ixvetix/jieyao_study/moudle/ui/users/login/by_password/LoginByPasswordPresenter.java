/*
 * Sends a phone and password login through UserSubscribe and acts on the server's answer. On
 * success, a user_status of "-1" shows an error toast and wipes the local user info, WebView
 * cookies, the cache directory and the WebView databases. Any other status stores the user as
 * JSON, saves the session key, notifies the view and then uploads the device token if one is
 * stored. A failure forwards its message to the view's login_fail.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.login.by_password;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaorencommon.utils.WJYCacheUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.users.login.LoginBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.utils.BindUMTokenUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;

public class LoginByPasswordPresenter extends BasePresenter<ILoginByPasswordView> {

    public LoginByPasswordPresenter(Context context) {
        // Assigns the context field inherited from BasePresenter, which is used for toasts,
        // resources, the cache directory and deleting databases.
        this.context = context;
    }

    public void login_password(String phone, String password) {

        // The observer receives the presenter's disposables collection.
        UserSubscribe.newInstance().login_password(phone, password).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult baseResponse) {
                // With no view attached, nothing is stored or cleared for this response.
                if (getMvpView() == null) return;

                // Assumes data holds a LoginBean with a user; any other type fails the cast.
                final LoginBean loginBean = (LoginBean) baseResponse.data;
                final UserBean userBean = loginBean.user;
                if ("-1".equals(userBean.user_status)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.str_user_error));
                    UserSubscribe.newInstance().clearLocalUserInfo();
                    // createInstance runs before the getInstance call used for sync below.
                    CookieSyncManager.createInstance(BellaLiaApplication.getUniqueInstance());
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    WJYCacheUtils.deleteDir(context.getCacheDir());
                    context.deleteDatabase("webview.db");
                    context.deleteDatabase("webviewCache.db");
                } else {

                    // 存储到配置文件里面
                    SharedPreferenceUtils.putString("user", JsonUtils.toJsonFromObject(userBean));

                    //存储本地用户和sessionkey
                    UserSubscribe.newInstance().setLocalUser(JsonUtils.toJsonFromObject(userBean));

                    final String sessionKey = loginBean.sessionKey;
                    UserSubscribe.newInstance().setLocalSessionKey(sessionKey);

                    // The view is notified before the device-token upload starts.
                    getMvpView().safeExecute(mvpView -> mvpView.login_success());

                    // The upload runs only when a non-empty "deviceToken" is stored.
                    if (!TextUtils.isEmpty(SharedPreferenceUtils.getString("deviceToken"))) {
                        BindUMTokenUtils.uploadDeviceToken();
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(mvpView -> mvpView.login_fail(msg));
            }
        });
    }
}
