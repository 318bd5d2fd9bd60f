package com.bellalia.common.media.config;

import android.content.Context;

/**
 * The departments the signed-in user administers, kept on the device.
 */
public class DepAdminsListDao {

    private final Context context;

    public DepAdminsListDao(Context context) {
        this.context = context;
    }
}
