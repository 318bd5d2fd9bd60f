package com.bellalia.yiyaorencommon;

import android.text.TextUtils;

import com.bellalia.dcuser.model.bean.DcUser;

/**
 * The app's user as kept by DcUserDB: the profile fields the server sends, the guest flag and
 * the login record (token, expiry). save() also fills commonUser, which the other modules read.
 */
public class YiYaoRenUser extends DcUser {

    public String id;
    public String userId;
    public String name;
    public String realName;
    public String telephone;
    public String headPicFileName;
    public String sex;
    public long birthday;
    public String position;
    public String workUnit;
    public String openId;
    public String companyId;
    public int status;
    public boolean isGuest;
    public Login loginInfo;
    /** The company the user belongs to (company/user/queryUserCompanyInfo). */
    public CompanyResponse companyInfo;

    /** The login reply: token, its lifetime in seconds and the login record. */
    public static class Login {
        public String access_token;
        public long expires_in;
        public String userId;
        public LoginLog login;
    }

    public static class LoginLog {
        /** milliseconds */
        public long loginTime;
        public int isFirstLogin;
    }

    @Override
    public void save(long key) {
        if (TextUtils.isEmpty(userId)) {
            userId = id;
        }
        if (TextUtils.isEmpty(id)) {
            id = userId;
        }
        if (TextUtils.isEmpty(commonUser.userId)) {
            commonUser.userId = userId;
        }
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.access_token)) {
            commonUser.token = loginInfo.access_token;
        }
        commonUser.name = name;
        commonUser.headPic = headPicFileName;
        commonUser.telephone = telephone;
        super.save(key);
    }

    /** Stores this user as the signed-in one (the store's one key, 123456). */
    public void saveUser() {
        save(123456L);
    }
}
