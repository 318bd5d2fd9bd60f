/*
 * Keeps one static instance: both the constructor and onCreateOnUI store the current object, and
 * getInstance builds a new one only when neither has run yet.
 */
package com.bellalia.dcAppPlatform.app;

import android.app.Application;

import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The mini-app platform module's part of the Application.
 */
public class DcAppPlatformAppLike extends DApplicationLike {

    private static DcAppPlatformAppLike instance;

    public DcAppPlatformAppLike() {
        instance = this;
    }

    public static DcAppPlatformAppLike getInstance() {
        if (instance == null) {
            instance = new DcAppPlatformAppLike();
        }
        return instance;
    }

    @Override
    public void onCreateOnUI(Application application) {
        instance = this;
    }
}
