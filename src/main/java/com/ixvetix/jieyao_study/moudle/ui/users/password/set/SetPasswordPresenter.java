/*
 * Sends the find-password request with the mobile, the new password and the SMS code. The result
 * goes to the attached view through safeExecute, as success or as failure with the message.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.password.set;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SetPasswordPresenter extends BasePresenter<ISetPasswordView> {

    public SetPasswordPresenter(Context context) {
        this.context = context;
    }

    /**
     * 找回密码
     *
     * @param mobile   手机号
     * @param password 密码
     * @param sms_code 短信验证码
     * @param sms_type 短信验证码类型
     */
    public void setPassword(String mobile, String password, String sms_code, String sms_type) {
        checkViewAttached();
        // The request always uses the type "find_password".
        UserSubscribe.newInstance().find_password(mobile, password, sms_code
                , "find_password")
                .subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                // The view is detached after a failure until the next setPassword call, so a
                // result arriving in that window is dropped.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.setPasswordSuccess());
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.setPasswordFail(msg));
            }
        });
    }
}
