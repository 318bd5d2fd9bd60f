package com.bellalia.dcAppPlatform.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellalia.router.RouterDispatch;
import com.bellalia.router.simpleImpl.Event;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;

/**
 * Opens what a mini-app tile or a message link names:
 * "class__!!!dachent___appId" starts that screen of the app (extra "appId"),
 * http(s) addresses open in the web screen, anything else (app://…) goes to the modules'
 * URL dispatch.
 */
public class ReceiverUtils {

    public static final String APP_MARK = "__!!!dachent___";

    /** Whether something was opened. */
    public static boolean processReceive(Context context, String protocol) {
        if (context == null || TextUtils.isEmpty(protocol)) {
            return false;
        }
        int mark = protocol.indexOf(APP_MARK);
        if (mark >= 0) {
            String className = protocol.substring(0, mark);
            String appId = protocol.substring(mark + APP_MARK.length());
            try {
                Intent intent = new Intent(context, Class.forName(className));
                intent.putExtra("appId", appId);
                start(context, intent);
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        if (protocol.startsWith("http://") || protocol.startsWith("https://")) {
            Intent intent = new Intent(context, YyrWebActivity.class);
            intent.putExtra("URL", protocol);
            start(context, intent);
            return true;
        }
        return RouterDispatch.onEventDispatch(Event.URL, protocol);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
