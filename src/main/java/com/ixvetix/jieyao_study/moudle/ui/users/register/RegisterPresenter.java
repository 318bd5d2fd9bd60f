/*
 * Runs the two network steps of registration through UserSubscribe and reports their results to
 * the attached IRegisterView. mobile_exist turns the server's exist flag into a true or false
 * callback. send_code saves the returned sms_token before signalling success. Both observers share
 * the presenter's disposables and return early when no view is attached. Both send every failure
 * to send_code_fail.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.register;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.sms.SmsModel;
import com.ixvetix.jieyao_study.api.bean.users.MobileExistModel;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class RegisterPresenter extends BasePresenter<IRegisterView>{

    public RegisterPresenter(Context context) {
        this.context = context;
    }


    public void mobile_exist(String mobile) {
        // Confirms a view is attached before the request starts.
        checkViewAttached();
        UserSubscribe.newInstance().mobile_exist(mobile)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult baseResult) {
                        // The response may arrive after the view has gone, so each callback checks
                        // again before touching it.
                        if (getMvpView() == null ) return;
                        MobileExistModel mobileExistModel = (MobileExistModel) baseResult.data;
                        // An exist value of 1 means the number is taken and 0 means it is free.
                        // Any other value produces no callback, so the page gets no reply.
                        if(mobileExistModel.exist ==1){
                            getMvpView().safeExecute(view->view.mobile_exist(true));
                        }else if(mobileExistModel.exist ==0)  {
                            getMvpView().safeExecute(view->view.mobile_exist(false));
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null ) return;
                        // Existence-check failures reuse the send-code failure callback, so the
                        // view shows the same error path for both requests.
                        getMvpView().safeExecute(view->view.send_code_fail(msg));
                    }
                });
    }

    /*
    发送短信验证码，注册登陆 -> login
     */
    public void send_code(String mobile,String smsType){
        // Unlike mobile_exist, this request starts without checking that a view is attached.
        UserSubscribe.newInstance().sms_sendcode(mobile,smsType)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult baseResult) {
                        if (getMvpView() == null ) return;
                        SmsModel result = (SmsModel)baseResult.data;
                        String sms_token = result.sms_token;
                        //保存短信校验码
                        UserSubscribe.newInstance().setLocalSms_Token(sms_token);
                        getMvpView().safeExecute(view->view.send_code_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null ) return;
                        getMvpView().safeExecute(view->view.send_code_fail(msg));
                    }
                });
    }
}
