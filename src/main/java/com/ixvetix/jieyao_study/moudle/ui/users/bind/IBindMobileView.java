/*
 * Callbacks the bind-mobile presenter uses to report an SMS code request result.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.bind;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IBindMobileView extends IBaseMvpView {

    void send_code_fail(String errmsg);

    void send_code_success();
}
