package com.ixvetix.jieyao.app;

import android.app.Application;
import android.content.Context;

import com.ixvetix.jieyao.push.PushApplication;
import com.ixvetix.jieyao.push.UmengConfig;

/**
 * Push set-up that waits for the user's consent to the privacy policy: Umeng push (with its token
 * upload and click handling) and the Xiaomi push token.
 */
public class PushHelper {

    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        UmengConfig.init(application);
        PushApplication.registerToken(application);
    }
}
