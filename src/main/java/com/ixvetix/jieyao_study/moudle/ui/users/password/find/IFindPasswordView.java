/*
 * Callbacks FindPasswordPresenter uses to report the registration check and the SMS sending
 * result.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.password.find;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

interface IFindPasswordView extends IBaseMvpView {

    void mobile_exist(boolean isExist);//是否存在

    void send_code_success();//短信验证码发送成功

    void send_code_fail(String msg);//短信验证码发送失败

}
