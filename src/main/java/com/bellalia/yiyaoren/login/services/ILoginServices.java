package com.bellalia.yiyaoren.login.services;

import android.content.Context;

/**
 * Sign-in of the app: by password, verification code, stored token or as a guest, log-out,
 * account removal, and the login dialog.
 */
public interface ILoginServices {

    void init(Context context);

    boolean checkLoginVail();

    void loginByPhone(String phone, String md5Pwd, ILoginCallBack callBack);

    void loginByCode(String phone, String code, String smsId, String openId, String unionId, String weChatToken, String isBind, ILoginCallBack callBack);

    void loginByToken(String token, ILoginCallBack callBack);

    void writtenOff(ILoginCallBack callBack);

    void logout(boolean isClearLastAccount, ILoginCallBack back);

    void startLoginActivity(Context context, int type);
}
