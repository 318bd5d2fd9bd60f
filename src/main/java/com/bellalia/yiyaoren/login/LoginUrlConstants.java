/*
 * Holds the relative endpoint paths for the login module's requests. LoginServices passes them
 * unchanged to RequestBean's setUrl. Some paths begin with a slash and some do not, and each is
 * used exactly as written.
 */
package com.bellalia.yiyaoren.login;

public class LoginUrlConstants {

    //登录
    public static final String LOGIN = "health/user/login";
    public static final String REGISTER = "/health/user/register";
    //自动登录
    public static final String LOGIN_AUTO = "health/user/login/auto";

    /**
     * Endpoint for loginByCode, which posts phone, verification code and smsId as a JSON body.
     */
    public static final String LOGIN_CODE = "wjy-study/nologin/user/loginByCaptcha";

    public static final String LOGIN_BY_WE_CHAT = "wjy-study/nologin/user/loginByWeChat";

    /**
     * Endpoint for guest login, called with a plain device id and a hashed device id.
     */
    public static final String LOGIN_GUEST = "auth2/v2/guest/login/auto";

    //检查手机号是否注册
    public static final String CHECK_PHONE_NUM = "/health/user/sms/verify/telephone";
    //修改登录密码
    public static final String RESET_PASSWORD = "/health/user/nologin/setPasswordWithoutCode";
    //发送验证码
    public static final String SEND_AUTH_CODE ="/health/sms/common/sendSMSCode";
    //发送语音验证码
    public static final String SEND_VOICE_CODE ="/health/sms/common/sendVoiceCode";
    //验证验证码
    public static final String CHECK_AUTH_CODE = "/health/sms/common/nologin/verify/verifyRandomCode";
    //获取用户信息
    public static final String PERSON_COMPANY_INFO = "/health/user/getUserAndOrgInfo";
    //修改用户信息
    public static final String UPDATA_PERSONAL_INFO ="/health/user/updateUserInfo";
    //检测能否注销
    public static final String VERIFY_DESTROY ="wjy-facade/user/destroy/verify";
    //注销接口
    public static final String WRITTEN_OFF ="/health/user/writtenOff";


    //获取微信登录状态
    public static final String GET_WE_CHAT_STATUS = "health/user/nologin/getWeChatStatus";
    //解绑并绑定新账号
    public static final String UN_BIND_AND_BIND_NEW = "health/user/nologin/unBindAndBindNew";

    /**
     * Path kept as spelled, with the UPDATA prefix like UPDATA_PERSONAL_INFO.
     */
    public static final String UPDATA_TEL = "health/user/updateTel";
}
