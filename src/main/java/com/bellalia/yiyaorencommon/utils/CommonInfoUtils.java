package com.bellalia.yiyaorencommon.utils;

import com.bellalia.yiyaorencommon.YyrConstants;

/**
 * Fixed app information: the WeChat app id and the customer-service phone.
 */
public class CommonInfoUtils {

    public static String getWXAppid() {
        return YyrConstants.WEIXIN_APP_ID;
    }

    public static String getOfficialPhone() {
        return "YOUR_OFFICIAL_PHONE";
    }
}
