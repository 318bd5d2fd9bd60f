// Stand-in for Umeng push (com.umeng.message.PushAgent): keeps its settings and handlers but
// registers nothing: register() reports a failure, since there is no push service here.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {

    private static PushAgent sInstance;

    private UmengNotificationClickHandler mClickHandler;
    private UmengMessageHandler mMessageHandler;
    private int mDisplayNotificationNumber;
    private String mResourcePackageName;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    public void onAppStart() {
    }

    public void register(final UPushRegisterCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "push service not available (stand-in)");
            }
        });
    }

    public String getRegistrationId() {
        return "";
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }
}
