package com.ixvetix.jieyao_study.api.net.netutils;

/**
 * Path prefixes under the server base (com.bellalia.common.AppConfig.getEnvi()).
 */
public class URLConstant {
    /** Payments (orders, trade status, rewards paid in money). */
    public static final String BASE_PAY_URL = "/wjy-pay/";
    /** Rewards paid in 解药币. */
    public static final String BASE_PAY_URL_JYB = "/wjy-facade/";
    /** H5 share pages. */
    public static final String BASE_SHARE_URL_NEW = "/wjy-wap-h5/web/dist/share/";
    /** H5 pages (poster, rules, pay, topup). */
    public static final String BASE_H5_URL_NEW = "/wjy-wap-h5/web/dist/";
    /** WeChat mini program type: 0 release, 1 test, 2 preview. */
    public static final int WX_MINIPROGRAM_TYPE = 0;
}
