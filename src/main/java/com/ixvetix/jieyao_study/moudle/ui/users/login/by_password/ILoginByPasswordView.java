/*
 * Callbacks the password-login presenter uses to report a login result.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.login.by_password;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ILoginByPasswordView extends IBaseMvpView {
    void login_success();
    void login_fail(String msg);
    }
