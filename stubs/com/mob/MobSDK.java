// Stand-in for MobSDK (com.mob.MobSDK): remembers the application context.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context, String appKey, String appSecret) {
        // Here the app key and secret are ignored, unlike MobSDK, which registers the app under
        // them.
        init(context);
    }

    public static Context getContext() {
        return sContext;
    }
}
