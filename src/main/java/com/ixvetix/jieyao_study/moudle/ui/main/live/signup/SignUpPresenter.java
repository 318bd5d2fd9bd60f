/*
 * Connects the sign-up screen to the network layer: each public method sends one request and hands
 * either the result or the error message to the attached ISignUpView. Every request first calls
 * checkViewAttached, then subscribes an observer built with the presenter's shared disposables.
 * Both the success and the failure callbacks return quietly when the view is gone, and otherwise
 * deliver through safeExecute. The three requests cover the template detail, submitting a sign-up,
 * and fetching the last sign-up.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.signup;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpLastBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SignUpPresenter extends BasePresenter<ISignUpView> {

    /**
     * Keeps the context in the field inherited from BasePresenter; the view is not set here.
     */
    public SignUpPresenter(Context context){
        this.context = context;
    }

    public void signup_template_detail(String signup_template_id){
        checkViewAttached();

        // The observer receives this presenter's disposables, so this subscription joins the same
        // collection as the other two requests.
        LiveMainSubscribe.newInstance().signup_template_detail(signup_template_id).subscribe(new BaseObserver<HttpResult<SignUpTemplateBean>>(this.disposables) {
            @Override
            protected void onSuccess(HttpResult<SignUpTemplateBean> t) {
                // The response can arrive after the view has gone away, so each callback looks up
                // the view again before using it.
                if (getMvpView() == null){
                    return;
                }
                // Only the data part of the HttpResult reaches the view, not the wrapper.
                getMvpView().safeExecute(o -> o.signup_template_detail_success(t.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(o -> o.signup_template_detail_fail(msg));
            }
        });
    }

    public void activity_signup_v2(String activity_id, JsonObject data){
        checkViewAttached();

        LiveSubscribe.newInstance().activity_signup_v2(activity_id,data).subscribe(new BaseObserver<HttpResult>(this.disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null){
                    return;
                }
                // The response body is not read, so the view gets an empty string and only learns
                // that the submission succeeded.
                getMvpView().safeExecute(o -> o.activity_signup_v2_success(""));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                // The failure path passes on just the message string that BaseObserver supplies.
                getMvpView().safeExecute(o -> o.activity_signup_v2_fail(msg));
            }
        });
    }

    public void activity_signup_last(){
        checkViewAttached();

        LiveSubscribe.newInstance().activity_signup_last().subscribe(new BaseObserver<HttpResult<SignUpLastBean>>(this.disposables) {
            @Override
            protected void onSuccess(HttpResult<SignUpLastBean> t) {
                if (getMvpView() == null){
                    return;
                }
                // On success the view gets the last sign-up data unwrapped from the HttpResult.
                getMvpView().safeExecute(o -> o.activity_signup_last_success(t.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(o -> o.activity_signup_last_fail(msg));
            }
        });
    }
}
