/*
 * Holds app-wide constants: WeChat identifiers, a merchant key, and web and service addresses.
 * Each address is built by putting AppConfig.getEnvi() in front of a path. Because these are
 * static finals, that prefix is read once, when the class is first initialized, so later changes
 * to the environment do not reach these values.
 */
package com.bellalia.yiyaorencommon;

import com.bellalia.common.AppConfig;

public class YyrConstants {


    public static final String WEIXIN_APP_ID_LOGIN = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_ID_PAY = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * 商户密钥
     */
    public static final String WEIXIN_KEY = "YOUR_WEIXIN_KEY";

    //隐私协议URL
    public static final String PRIVATE_POLICE = AppConfig.getEnvi() + "/bellalia-web-policy/web/wjy/policy-android.html";
    //第三方共享寰宇权限清单
    public static final String THIRD_POLICE = AppConfig.getEnvi() + "/bellalia-web-policy/web/yyzj/third.html";
    //平台服务协议
    public static final String PLATFORM_POLICE = AppConfig.getEnvi() + "/bellalia-web-policy/web/wjy/clause.html";
    /**
     * 电子处方官方客服电话
     */
    public static final String OFFICIAL_PHONE = AppConfig.getEnvi() + "/wjy-facade/apollo/config/nologin/officialPhone";
    /**
     * Ends with a trailing slash, so whatever is appended becomes the last path segment.
     */
    public static final String PAY_QUERY = AppConfig.getEnvi()+"/umcoin/pay/query/";
}
