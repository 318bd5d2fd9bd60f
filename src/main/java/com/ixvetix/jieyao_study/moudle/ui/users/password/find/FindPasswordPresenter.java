/*
 * Runs the two server calls for the find-password screen and reports results through the view's
 * safeExecute, and only while a view is attached. mobile_exist turns the server's exist flag into
 * true or false; send_code stores the returned sms_token and then reports success. Both calls
 * report failures through send_code_fail. Each observer is built with the inherited disposables.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.password.find;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.sms.SmsModel;
import com.ixvetix.jieyao_study.api.bean.users.MobileExistModel;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class FindPasswordPresenter extends BasePresenter<IFindPasswordView> {


    /**
     * Stores the context in the field inherited from BasePresenter.
     */
    public FindPasswordPresenter(Context context) {
        this.context = context;
    }

    /**
     * 检查手机号是否已经注册
     *
     * @param mobile 手机号
     */
    public void mobile_exist(String mobile) {
        checkViewAttached();
        UserSubscribe.newInstance().mobile_exist(mobile).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) {
                    return;
                }
                // The cast assumes this response's data is a MobileExistModel.
                MobileExistModel mobileExistModel = (MobileExistModel) t.data;
                // Only 1 and 0 are handled; any other value gives no callback, so the screen shows
                // nothing and sends no code.
                if (mobileExistModel.exist == 1) {
                    getMvpView().safeExecute(view -> view.mobile_exist(true));//已经注册
                } else if (mobileExistModel.exist == 0) {
                    getMvpView().safeExecute(view -> view.mobile_exist(false));//未注册
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                // A failed existence check goes through the same error path as a failed send, so
                // the screen handles both alike.
                getMvpView().safeExecute(view -> view.send_code_fail(msg));
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param mobile  手机号
     * @param useType 使用场景
     */
    public void send_code(String mobile, String useType) {
        checkViewAttached();
        UserSubscribe.newInstance().sms_sendcode(mobile, useType).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) {
                    return;
                }
                SmsModel model = (SmsModel) t.data;
                String sms_token = model.sms_token;
                // The token is saved before the view is told, so it is stored by the time
                // send_code_success opens the next screen.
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
}
