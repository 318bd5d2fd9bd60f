// Stand-in for MobSDK tools (com.mob.tools.utils.DeviceHelper): the running Application.
package com.mob.tools.utils;

import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;

public class DeviceHelper {

    public static Application getApplication() {
        Context c = MobSDK.getContext();
        if (c instanceof Application) return (Application) c;
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
