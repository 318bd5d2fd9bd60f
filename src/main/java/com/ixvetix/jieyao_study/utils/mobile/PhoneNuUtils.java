package com.ixvetix.jieyao_study.utils.mobile;

import android.text.TextUtils;

/**
 * Checks of what users type: a mainland mobile number (11 digits starting with 1) and a password
 * of 6 to 16 letters or digits.
 */
public class PhoneNuUtils {

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }

    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9]{6,16}");
    }
}
