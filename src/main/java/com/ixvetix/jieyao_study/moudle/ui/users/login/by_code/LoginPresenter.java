/*
 * Makes the network calls for SMS-code login. mobile_exist asks the server whether a number is
 * registered and maps exist values of 1 and 0 to true and false. send_code asks the server to send
 * a code for a given event and stores the returned sms_token through UserSubscribe before telling
 * the view. Both methods require an attached view. Both report failures through send_code_fail, so
 * the screen handles either error the same way.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.login.by_code;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.sms.SmsModel;
import com.ixvetix.jieyao_study.api.bean.users.MobileExistModel;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class LoginPresenter extends BasePresenter<ILoginView> {


    public static final String SESSION_KEY = "sessionKey";

    public LoginPresenter(Context context) {
        this.context = context;
    }


    public void mobile_exist(final String mobile) {
        checkViewAttached();
        UserSubscribe.newInstance().mobile_exist(mobile).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (getMvpView() == null) {
                    return;
                }
                // HttpResult is used raw here, so data must be cast to the expected model.
                MobileExistModel model = (MobileExistModel) result.data;
                // Only 1 and 0 are mapped; any other exist value produces no callback, and the
                // view's loading state is left as it is.
                if(model.exist==1){
                    getMvpView().safeExecute(view -> view.mobile_exist(true));
                }else if(model.exist == 0){
                    getMvpView().safeExecute(view -> view.mobile_exist(false));
                }
            }

            @Override
            protected void onFailure(String errMsg) {
                if (getMvpView() == null) {
                    return;
                }
                // A failed existence check is reported through the same send_code_fail callback as
                // a failed send.
                getMvpView().safeExecute(view -> view.send_code_fail(errMsg));
            }
        });
    }


    public void send_code(final String mobile ,final String sms_event) {
        checkViewAttached();
        UserSubscribe.newInstance().sms_sendcode(mobile, sms_event).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (getMvpView() == null) {
                    return;
                }
                // The data is cast to SmsModel, as the raw HttpResult carries no type.
                SmsModel model = (SmsModel) result.data;
                    // The token is saved before the view is notified, so it is already stored when
                    // the view reacts to success.
                    UserSubscribe.newInstance().setLocalSms_Token(model.sms_token);
                    getMvpView().safeExecute(view -> view.send_code_success());
            }

            @Override
            protected void onFailure(String errMsg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.send_code_fail(errMsg));
            }
        });
    }

}
