package com.bellalia.common.media.utils;

import com.bellalia.common.BellaLiaApplication;

/** The running app's package name (FileProvider authorities start with it). */
public class MedicineApplication {

    public static String getPackageName() {
        return BellaLiaApplication.getUniqueInstance().getPackageName();
    }
}
