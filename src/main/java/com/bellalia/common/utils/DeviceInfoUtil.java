/*
 * Answers questions about the installed app and the device by querying system services each call:
 * version name, whether the screen is on, and whether the app's process is in the foreground. Each
 * returns "" or false when a service or package lookup is unavailable.
 */
package com.bellalia.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import java.util.List;

/** App and device state. */
public class DeviceInfoUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; "" keeps callers free of null checks.
            return "";
        }
    }

    /** Whether the screen is on. */
    public static boolean isInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Whether the app's process is in the foreground. */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // The list can be null, for example when no process is reported.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process named after the package is checked, so work in other processes of
            // the app is not seen.
            if (p.processName.equals(context.getPackageName())) {
                // Foreground means the exact foreground importance; visible or service levels
                // count as background.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
