/*
 * Callbacks the code-login presenter invokes: the phone-existence result, then success or failure
 * of sending the SMS code.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.login.by_code;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ILoginView extends IBaseMvpView {
    void mobile_exist(boolean exist);

    void send_code_success();

    void send_code_fail(String errMsg);

}
