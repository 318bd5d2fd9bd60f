// Stand-in for Umeng push (com.umeng.message.UmengMessageHandler): what to do when a message
// arrives; the defaults build a plain notification and use the app icon.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) dealWithCustomMessage(context, msg);
        else dealWithNotificationMessage(context, msg);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }
}
