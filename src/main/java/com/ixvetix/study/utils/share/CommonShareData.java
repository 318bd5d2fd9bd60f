/*
 * Holds app-wide share string values, one for each share target or action, which other code reads
 * as static fields.
 */
package com.ixvetix.study.utils.share;

/**
 * APP通用分享数据
 */
public class CommonShareData {
    public static String SHARE_URL = "4100_news_share_url";//分享的url
    public static String SHARE_QQ = "4100_news_share_QQ";
    public static String SHARE_WEIXIN = "4100_news_share_wechat";
    public static String SHARE_MICROBLGO = "4100_news_share_microBlgo";
    public static String SHARE_WEIXIN_Moments = "4100_news_share_wechatMoments";
    /**
     * None of these fields is final, so any code can reassign these shared values at runtime.
     */
    public static String SHARE_REPORT = "4100_news_share_report";
}
