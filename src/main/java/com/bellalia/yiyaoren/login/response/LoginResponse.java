package com.bellalia.yiyaoren.login.response;

import com.bellalia.yiyaorencommon.YiYaoRenUser;

public class LoginResponse extends YiYaoRenUser.Login{

    public int isRegister = -1;
    public YiYaoRenUser user;

    public String token;

    /**
     * Attaches this response to user as loginInfo and saves it. Returns null and saves nothing
     * when user is absent.
     */
    public YiYaoRenUser saveUser(){
        if (user!=null){
            user.loginInfo = this;
            user.save(123456L);
        }
        return user;
    }
}
