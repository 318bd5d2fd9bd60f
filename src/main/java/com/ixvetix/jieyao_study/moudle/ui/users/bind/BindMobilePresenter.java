/*
 * Requests an SMS verification code for a mobile number and reports the outcome to an
 * IBindMobileView. On success it saves the returned sms_token through UserSubscribe, then calls
 * send_code_success. On failure it passes the error message to send_code_fail. Both callbacks
 * return early when no view is attached.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.bind;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.sms.SmsModel;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class BindMobilePresenter extends BasePresenter<IBindMobileView> {

    public BindMobilePresenter(Context context) {
        this.context = context;
    }

    /**
     * 发送验证码
     */
    public void send_code(String mobile,String smsStringType) {

        UserSubscribe.newInstance().sms_sendcode(mobile, smsStringType)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // This assumes the response data is an SmsModel. The token is stored
                        // before the view is notified, so it is already saved when
                        // send_code_success runs.
                        SmsModel smsModel = (SmsModel) httpResult.data;
                        String sms_token = smsModel.sms_token;
                        UserSubscribe.newInstance().setLocalSms_Token(sms_token);
                        getMvpView().safeExecute(view -> view.send_code_success());
                    }

                    @Override
                    protected void onFailure(String errmsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.send_code_fail(errmsg));
                    }
                });
    }
}
