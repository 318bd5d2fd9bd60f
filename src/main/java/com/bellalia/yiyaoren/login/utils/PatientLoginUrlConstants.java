package com.bellalia.yiyaoren.login.utils;

import com.bellalia.common.AppConfig;

/**
 * Full URLs of the login screens' quick (Volley) requests and pages, built from the current
 * environment at each call.
 */
public class PatientLoginUrlConstants {

    /** Whether a phone number is already bound to a WeChat account (POST telephone, userType). */
    public static String getIsBindWechat() {
        return AppConfig.getEnvi() + "/health/user/nologin/isBindWechat";
    }

    /** The platform service terms page. */
    public static String getServiceArticel() {
        return AppConfig.getEnvi() + "/bellalia-web-policy/web/wjy/clause.html";
    }
}
