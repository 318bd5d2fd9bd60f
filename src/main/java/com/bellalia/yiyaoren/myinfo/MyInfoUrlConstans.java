package com.bellalia.yiyaoren.myinfo;

/**
 * 接口地址
 */

public class MyInfoUrlConstans {
    //获取我的秀币信息
    public static final String UMCOIN_INFO = "/umcoin/info";
    //获取我的优惠券数量
    public static final String USER_COUPON = "/wjy-study/app/coupon/usableCount";
    //查询收藏数量
    public static final String COLLECT_COUNT = "/wjy-facade/favorite/countByUserId";
    //获取个人资料
    public static final String MY_INFO = "health/user/getUserById";
    //获取登录相关用户信息
    public static final String MY_LOGIN_INFO = "health//user/getUserLoginInfo";
    //获取二维码
    public static final String MY_QRCODE = "/health/qr/createQRImage";
    //更新个人信息
    public static final String UPDATA_PERSONAL_INFO = "/health/user/updateUserInfo";
    //校验短信验证码
    public static final String CHECK_AUTH_CODE = "/health/sms/common/nologin/verify/verifyRandomCode";
    //更改密码
    public static final String UPDATA_PASSWORD = "/health/user/updatePasswordV2";
    //sign 签名秘钥
    public static final String SMS_SIGN_KEY = "YOUR_SMS_SIGN_KEY";
    //发送验证码
    public static final String SEND_AUTH_CODE = "/health/sms/common/sendSMSCode";
    //校验手机号是否注册过
    public static final String PUB_ISCUSTOMER = "/pubacc/pub/isCustomer";
    //发送语音验证码
    public static final String SEND_VOICE_CODE = "/health/sms/common/sendVoiceCode";
    //查询是否存在未结束的邀请会议，%s 为路径参数
    public static final String EXISTS_MEETING = "/meeting/v3/info/existsInviteUserNotStopMeeting/%s";
}
