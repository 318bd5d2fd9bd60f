// Stand-in for Umeng push (com.umeng.message.UmengNotifyClick): reads the message that a vendor
// channel put in the starting intent (extra "body", the message JSON) and hands it to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public abstract class UmengNotifyClick {

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent == null) return;
        String body = intent.getStringExtra("body");
        if (body == null || body.isEmpty()) return;
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (Exception e) {
            Log.w("UmengNotifyClick", "bad message", e);
        }
    }

    protected abstract void onMessage(UMessage msg);
}
