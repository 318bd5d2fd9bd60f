// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk.CookieSyncManager): sync() flushes the
// system cookie store.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) sInstance = new CookieSyncManager();
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called");
        return sInstance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
