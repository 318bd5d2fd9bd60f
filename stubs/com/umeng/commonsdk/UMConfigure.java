// Stand-in for Umeng common (com.umeng.commonsdk.UMConfigure): keeps the settings, starts nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean sLogEnabled;

    public static void preInit(Context context, String appkey, String channel) {
    }

    /**
     * Only logs here, unlike Umeng's init, which starts the SDK's services; this stub starts none.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (sLogEnabled) Log.d("UMConfigure", "init (stand-in) channel=" + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
