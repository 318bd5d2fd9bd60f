/*
 * Pairs a session key string with a UserBean, both public mutable fields.
 */
package com.ixvetix.jieyao_study.api.bean.users.login;

import com.ixvetix.jieyao_study.api.bean.users.UserBean;

public class LoginBean {
    public String sessionKey;
    public UserBean user;
}
