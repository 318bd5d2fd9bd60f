package com.bellalia.yiyaoren.login.response;

import com.bellalia.yiyaorencommon.YiYaoRenUser;

public class LoginResponse extends YiYaoRenUser.Login{

    public int isRegister = -1;
    public YiYaoRenUser user;

    public String token;

    /**
     * Attaches this response's login record to user as loginInfo and saves it. Returns null and
     * saves nothing when user is absent. The record is copied as a plain Login: this response
     * holds the user itself, and storing it inside the user would nest the user in itself.
     */
    public YiYaoRenUser saveUser(){
        if (user!=null){
            YiYaoRenUser.Login loginInfo = new YiYaoRenUser.Login();
            loginInfo.access_token = access_token;
            loginInfo.expires_in = expires_in;
            loginInfo.userId = userId;
            loginInfo.login = login;
            user.loginInfo = loginInfo;
            user.save(123456L);
        }
        return user;
    }
}
