/*
 * Static helpers that read app and device facts from the platform, each returned as a string. The
 * launcher lookup falls back to "" when nothing resolves, the package is not found, or it has no
 * version name. The carrier lookup gives "" when there is no telephony service.
 */
package com.bellalia.analysis.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts for the performance records: package, system build, launcher, carrier.
 */
public class AnalysisUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The system build ("ROM") name. */
    public static String getQsyRomVersion() {
        return Build.DISPLAY;
    }

    /** The version of the home screen (launcher) app, "" when there is none. */
    public static String getQsyLaucherVersion(Context context) {
        // The HOME intent resolves to the activity that would answer the home action. When no
        // default is set, the match may be the system chooser rather than a launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, 0);
        if (launcher == null || launcher.activityInfo == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(launcher.activityInfo.packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With a telephony service present, the result is the name of the network currently
        // registered, which may itself be empty.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
