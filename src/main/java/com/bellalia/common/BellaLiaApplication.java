package com.bellalia.common;

import android.app.Activity;
import android.app.Application;

/**
 * Base Application of the app. The instance is kept when it is created, so code without a
 * Context reaches it through getUniqueInstance(). The host app sets the call-back that logs out.
 */
public class BellaLiaApplication extends Application {

    private static BellaLiaApplication uniqueInstance;
    private static CallBack callBackInstance;

    public interface CallBack {
        void LoginOutApp(Activity activity);
    }

    @Override
    public void onCreate() {
        uniqueInstance = this;
        DCommonSdk.mContext = this;
        super.onCreate();
    }

    public static BellaLiaApplication getUniqueInstance() {
        return uniqueInstance;
    }

    public static CallBack getCallBackInstance() {
        return callBackInstance;
    }

    public static void setCallBackInstance(CallBack callBack) {
        callBackInstance = callBack;
    }
}
