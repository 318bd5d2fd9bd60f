package com.ixvetix.jieyao.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.ixvetix.jieyao.ui.activity.SplashActivity;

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

    /**
     * Once the user has consented and signed in, the push tokens reach the server: Umeng's as it
     * registers again (its upload waits for a signed-in user), the Xiaomi one with the IM device.
     */
    public static void register(Context context) {
        if (!SharedPreferencesUtils.init(context).getBoolean(SplashActivity.POLICY_ACCEPT, false) || TextUtils.isEmpty(UserInfo.getToken())) {
            return;
        }
        init(context);
        call("com.ixvetix.jieyao.push.PushApplication", "registerDevice", Context.class, context.getApplicationContext());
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
