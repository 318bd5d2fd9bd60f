package com.bellalia.common.utils;

import android.content.Context;

import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;

/**
 * Helpers shared by the modules that must not reach into the app's own packages.
 */
public class AbsCommonUtils {

    /** The key under which the launch screen keeps the user's consent to the privacy policy. */
    public static final String POLICY_ACCEPT = "POLICY_ACCEPT";

    /** Whether the user has accepted the privacy policy on the launch screen. */
    public static boolean isAgreePrivacyPolicy(Context context) {
        return SharedPreferencesUtils.init(context).getBoolean(POLICY_ACCEPT, false);
    }
}
