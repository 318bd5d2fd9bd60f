/*
 * Starts Umeng push setup and reads the build channel from the app's manifest metadata.
 */
package com.ixvetix.jieyao.push;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.utils.UMUtils;
import com.ixvetix.jieyao.app.UmengPush;

public class UmengConfig {

    /**
     * 初始化 Umeng 推送，主进程中在后台线程执行
     */
    public static void init(Application context) {
        // Other processes run setup synchronously, blocking the calling thread until
        // UmengPush.init returns.
        if (UMUtils.isMainProgress(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UmengPush.init(context);
                }
            }).start();
        } else {
            UmengPush.init(context);
        }
    }



    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        String channel = "default";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The "default" value survives only if the package lookup fails. If the key is absent,
            // getString returns null and that null replaces it.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.d("GET_CHANNEL", " channel == " + channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }


}
