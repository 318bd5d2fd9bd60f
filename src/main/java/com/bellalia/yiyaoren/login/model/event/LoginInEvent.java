package com.bellalia.yiyaoren.login.model.event;

import com.bellalia.yiyaorencommon.YiYaoRenUser;

/**
 * Posted on EventBus when the signed-in user changes: a login (isLogin true, with the user and
 * whether it was the first login), or a log-out or guest login (isLogin false).
 */
public class LoginInEvent {
    public boolean isLogin;
    public YiYaoRenUser userInfo;
    public int isRegister;

    public LoginInEvent() {
    }

    public LoginInEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
