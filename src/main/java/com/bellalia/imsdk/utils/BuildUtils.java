package com.bellalia.imsdk.utils;

import android.os.Build;

/** What the device is, for the push channel to use. */
public class BuildUtils {

    /** Huawei and Honor phones take Huawei's push. */
    public static boolean isHuaweiSystem() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker);
    }
}
