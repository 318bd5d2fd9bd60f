/*
 * Callbacks SetPasswordPresenter uses to tell the set-password screen whether the request
 * succeeded or failed, with the error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.password.set;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISetPasswordView extends IBaseMvpView {

    /**
     * 设置密码成功
     */
    void setPasswordSuccess();

    /**
     * 设置密码失败
     *
     * @param msg 错误信息
     */
    void setPasswordFail(String msg);
}
