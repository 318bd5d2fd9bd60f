/*
 * Callbacks the register presenter delivers to its view: the result of the phone-existence check
 * and the outcome of sending the SMS code.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.register;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IRegisterView extends IBaseMvpView {

    /**
     * 检测手机号是否已经存在
     * @param mobile_exist true,手机号已经存在;
     */
    void mobile_exist(boolean mobile_exist);

    /**
     * 发送验证码成功
     */
    void send_code_success();

    /**
     * 发送验证码失败
     */
    void send_code_fail(String error);

}
