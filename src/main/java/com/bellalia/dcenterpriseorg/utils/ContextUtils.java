package com.bellalia.dcenterpriseorg.utils;

import android.app.Application;

import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The app's Application, for code that has no context at hand.
 */
public class ContextUtils {

    public static Application getApplication() {
        return DApplicationLike.app;
    }
}
