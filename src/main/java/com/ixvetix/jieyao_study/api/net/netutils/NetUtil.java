/*
 * Reports connectivity from the active NetworkInfo of ConnectivityManager. The no-argument methods
 * use the application context, while the others take a context. A null context, a missing service
 * or no active network all count as disconnected.
 */
package com.ixvetix.jieyao_study.api.net.netutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellalia.common.BellaLiaApplication;

/**
 * Connectivity checks (not an HTTP client).
 */
public class NetUtil {
    /**
     * Negative, so it cannot collide with ConnectivityManager's non-negative type constants.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = ConnectivityManager.TYPE_MOBILE;
    public static final int NETWORK_WIFI = ConnectivityManager.TYPE_WIFI;

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        return checkNetworkEnable(BellaLiaApplication.getUniqueInstance());
    }

    public static boolean checkNetworkEnable(Context context) {
        NetworkInfo info = activeInfo(context);
        // isConnected() is false for a network that exists but is still connecting, so that case
        // counts as no network.
        return info != null && info.isConnected();
    }

    /** -1 no network, else the ConnectivityManager type (0 mobile, 1 wifi). */
    public static int getConnectedType() {
        return getNetWorkStatus(BellaLiaApplication.getUniqueInstance());
    }

    public static int getNetWorkStatus(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        // The type is passed through unmapped, so a type such as ethernet comes back as its own
        // constant rather than NETWORK_MOBILE or NETWORK_WIFI.
        return info.getType();
    }
}
