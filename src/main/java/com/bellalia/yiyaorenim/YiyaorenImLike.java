package com.bellalia.yiyaorenim;

import android.app.Application;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorenim.im.AppImListener;

/** The IM module's part of the Application: starts the IM SDK with the app's listener. */
public class YiyaorenImLike extends DApplicationLike {

    @Override
    public void onCreateOnUI(Application application) {
        AppImListener.initIm(application);
    }
}
