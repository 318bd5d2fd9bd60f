/*
 * Callbacks for a sign-up view, as success and failure pairs for three requests: the last sign-up
 * data, a v2 sign-up that returns a string, and template details.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.signup;

import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpLastBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

/**
 * Package-private, so only types in the signup package can see or implement it.
 */
interface ISignUpView extends IBaseMvpView {
    void activity_signup_last_success(SignUpLastBean data);

    void activity_signup_last_fail(String errMsg);

    void activity_signup_v2_success(String data);

    void activity_signup_v2_fail(String errMsg);

    void signup_template_detail_success(SignUpTemplateBean data);

    void signup_template_detail_fail(String errMsg);
}
