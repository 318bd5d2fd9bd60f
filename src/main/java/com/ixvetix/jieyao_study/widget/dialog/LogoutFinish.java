/*
 * Callback that receives the LoginInEvent after LoginDialog's WeChat login succeeds.
 */
package com.ixvetix.jieyao_study.widget.dialog;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;

public interface LogoutFinish {
    void logout_finish(LoginInEvent loginInEvent);
}
