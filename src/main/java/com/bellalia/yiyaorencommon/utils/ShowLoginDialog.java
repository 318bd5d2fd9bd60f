package com.bellalia.yiyaorencommon.utils;

import android.content.Context;

import com.bellalia.yiyaoren.login.services.LoginServices;

/**
 * Asks a guest to sign in: shows the login dialog over the given screen.
 */
public class ShowLoginDialog {

    public static void show(Context context) {
        LoginServices.getService().startLoginActivity(context);
    }
}
