// Stand-in for Umeng push (com.umeng.message.PushAgent): keeps its settings and handlers; register()
// hands out this install's device token (made once, kept in the stand-in's preferences). No push
// service sends anything here.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private UmengNotificationClickHandler mClickHandler;
    private UmengMessageHandler mMessageHandler;
    private int mDisplayNotificationNumber;
    private String mResourcePackageName;
    private Context mContext;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void onAppStart() {
    }

    /**
     * This stub never calls onFailure and contacts no server, unlike Umeng; the token it passes is
     * a random dashless UUID kept in local preferences.
     */
    public void register(final UPushRegisterCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(getRegistrationId());
            }
        });
    }

    public String getRegistrationId() {
        SharedPreferences sp = mContext.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        if (!sp.contains("deviceToken")) sp.edit().putString("deviceToken", UUID.randomUUID().toString().replace("-", "")).commit();
        return sp.getString("deviceToken", "");
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    /**
     * Ignored in this stub, as are the two setters below; Umeng applies these notification
     * settings.
     */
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
