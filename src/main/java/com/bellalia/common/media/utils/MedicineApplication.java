package com.bellalia.common.media.utils;

import android.content.Context;

import com.bellalia.common.BellaLiaApplication;

/** The running app's package name (FileProvider authorities start with it). */
public class MedicineApplication {
    /** The application's context, set when the IM starts (ImSdk.initSdk). */
    public static Context context;

    public static String getPackageName() {
        return BellaLiaApplication.getUniqueInstance().getPackageName();
    }
}
