package com.bellalia.openbridges.app;

/**
 * Settings of the light-app payments.
 */
public class Constants {
    /** The WeChat app id the WeChat Pay calls register with. */
    public static final String WeiXinAppID = "wx0000000000000000";
    /** The point records (PayListActivity). */
    public static final String URL_RECORDLIST = com.bellalia.common.media.config.AppConfig.getUrl("openapi/pay/point/recordList", 1);
}
