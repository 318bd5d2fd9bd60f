/*
 * Reads the active network through ConnectivityManager, using the application object when it is
 * set and otherwise the SDK's stored context. If there is no context, no service or no active
 * network, every query reports offline.
 */
package com.bellalia.yiyaorencommon.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellalia.common.DCommonSdk;
import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The state of the device's connection.
 */
public class NetworkUtils {

    static Context context() {
        return DApplicationLike.app != null ? DApplicationLike.app : DCommonSdk.mContext;
    }

    private static NetworkInfo activeInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether a connection is up. */
    public static boolean isAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /** WIFI, CMNET/CMWAP for mobile data (CMWAP when the APN is a WAP one), NONE when offline. */
    public static NetType getNetType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            // Example: the extra info "CMWAP" lowercases to "cmwap", which ends with "wap", so the
            // result is CMWAP; "cmnet" or a null extra gives CMNET.
            return extra != null && extra.toLowerCase().endsWith("wap") ? NetType.CMWAP : NetType.CMNET;
        }
        // A connection that is up but neither Wi-Fi nor mobile also reports NONE, so observers
        // that filter on NONE are called for it too.
        return NetType.NONE;
    }
}
