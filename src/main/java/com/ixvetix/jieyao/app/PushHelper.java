package com.ixvetix.jieyao.app;

import android.app.Application;
import android.content.Context;

/**
 * Push set-up that waits for the user's consent to the privacy policy: Umeng push (with its token
 * upload and click handling) and the Xiaomi push token. The push classes are named by class, so
 * the app starts whether or not push is built in.
 */
public class PushHelper {

    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        call("com.ixvetix.jieyao.push.UmengConfig", "init", Application.class, application);
        call("com.ixvetix.jieyao.push.PushApplication", "registerToken", Context.class, application);
    }

    private static void call(String className, String method, Class<?> type, Object arg) {
        try {
            Class.forName(className).getMethod(method, type).invoke(null, arg);
        } catch (ClassNotFoundException e) {
            // push not built in
        } catch (ReflectiveOperationException | LinkageError e) {
            e.printStackTrace();
        }
    }
}
