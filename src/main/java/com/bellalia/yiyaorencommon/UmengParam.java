/*
 * Keeps the ids of statistics events as string constants, each value equal to its field name, so
 * callers pass a field and never type the string.
 */
package com.bellalia.yiyaorencommon;

/**
 * Statistics event ids of the login and settings screens (UmengUtils.UmengEvent).
 */
public class UmengParam {
    /**
     * Changing a value changes the event id that is recorded, so earlier and later data under the
     * old id would no longer line up.
     */
    public static final String login_phone = "login_phone";
    public static final String login_wechat = "login_wechat";
    public static final String setting_myInfo = "setting_myInfo";
    public static final String setting_changePas = "setting_changePas";
    public static final String setting_clearCache = "setting_clearCache";
    public static final String setting_feedback = "setting_feedback";
    public static final String setting_about = "setting_about";
    public static final String setting_logout = "setting_logout";
    public static final String setting_deleteId = "setting_deleteId";
}
