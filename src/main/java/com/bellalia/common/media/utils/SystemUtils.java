package com.bellalia.common.media.utils;

import android.content.Context;
import android.provider.Settings;

/** Device facts. */
public class SystemUtils {

    /** The device's Android id (the "serial" the login requests send). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
