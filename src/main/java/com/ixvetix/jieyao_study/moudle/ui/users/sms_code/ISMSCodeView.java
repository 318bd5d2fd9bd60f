/*
 * Callbacks the SMS code presenter calls on its view: one success and one failure method for each
 * request type, which are code login, code check, code sending and mobile binding.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.sms_code;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

/**
 * 登录
 */
public interface ISMSCodeView extends IBaseMvpView {

    void sms_code_login_success();

    void sms_code_login_fail(String msg);

//----------------------------------------------------------
    void sms_check_code_success(String sms_code);

    void sms_check_code_fail(String msg);

//----------------------------------------------------------
    void send_code_success();

    void send_code_fail(String msg);

//----------------------------------------------------------
    void bind_mobile_success();

    void bind_mobile_fail(String msg);
}
