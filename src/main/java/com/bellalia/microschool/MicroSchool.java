package com.bellalia.microschool;

import android.content.Context;

import com.bellalia.common.Cts;

/**
 * The micro-school module's entry: gives code without a Context the app context.
 */
public class MicroSchool {

    public static Context getApplicationContext() {
        return Cts.getContext();
    }
}
