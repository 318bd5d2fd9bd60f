// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): registering hands this install's
// token (made once, kept in the stand-in's preferences) to the app's push receiver, as a register
// command's result; no push service sends anything else.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand(COMMAND_REGISTER);
        result.setCommandArguments(Collections.singletonList(getRegId(context)));
        context.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.COMMAND, result));
    }

    public static String getRegId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        if (!sp.contains("regId")) sp.edit().putString("regId", UUID.randomUUID().toString().replace("-", "")).commit();
        return sp.getString("regId", null);
    }
}
