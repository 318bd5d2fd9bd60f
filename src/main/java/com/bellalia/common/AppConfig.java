/*
 * Picks the server base URL the app talks to. The two environments sit in ENVIS by position. The
 * chosen index is cached in curIndex, which is read from the app's preferences the first time it
 * is needed. changeEnvi updates that cache, persists it and posts an EnvChangeEvent.
 */
package com.bellalia.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

import com.bellalia.common.bean.EnvChangeEvent;

/**
 * Server environments. Every base URL comes from the setting "jieyao.server"
 * (System.getProperty, default the local stand-in server); the test environment is the same
 * server under its loopback name. The chosen environment is stored in the preferences.
 */
public class AppConfig {
    private static final String SP_NAME = "app_config";
    private static final String KEY_ENVI = "envi_index";

    /**
     * These fields must stay above ENVIS: static initializers run in order, and ENVIS reads them.
     */
    public static final String proEnviIp = server();
    public static final String proEnvi = proEnviIp;
    public static final String testEnviIp = server().replace("127.0.0.1", "localhost");

    public static class IpInfo {
        public String title;
        public String url;

        public IpInfo(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    private static final IpInfo[] ENVIS = {
            new IpInfo("正式环境", proEnviIp),
            new IpInfo("测试环境", testEnviIp),
    };

    private static int curIndex = -1;

    private static String server() {
        return System.getProperty("jieyao.server", "http://127.0.0.1:18765");
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the preferences only once. If the application instance does not exist yet, index 0 is
     * cached and kept until changeEnvi is called. A stored index past the end of ENVIS falls back
     * to 0.
     */
    private static int index() {
        if (curIndex < 0) {
            Context context = BellaLiaApplication.getUniqueInstance();
            curIndex = context == null ? 0 : sp(context).getInt(KEY_ENVI, 0);
            if (curIndex >= ENVIS.length) curIndex = 0;
        }
        return curIndex;
    }

    public static IpInfo getCurIp() {
        return ENVIS[index()];
    }

    public static String getEnvi() {
        return getCurIp().url;
    }

    /**
     * Unlike getEnvi(), this reads the preferences on every call and ignores the cache; an unset
     * or out-of-range index gives defaultEnvi.
     */
    public static String getEnvi(Context context, String defaultEnvi) {
        if (context == null) return defaultEnvi;
        int i = sp(context).getInt(KEY_ENVI, -1);
        return i >= 0 && i < ENVIS.length ? ENVIS[i].url : defaultEnvi;
    }

    public static String getWebSocket() {
        return getEnvi().replaceFirst("^http", "ws");
    }

    public static boolean isProEnv() {
        return index() == 0;
    }

    public static boolean isProEnv(Context context) {
        // Compares URLs, not indices, so when both environments share one URL this is true for
        // either choice.
        return proEnvi.equals(getEnvi(context, proEnvi));
    }

    public static String[] getAppConfigTitle() {
        String[] titles = new String[ENVIS.length];
        for (int i = 0; i < ENVIS.length; i++) {
            titles[i] = ENVIS[i].title;
        }
        return titles;
    }

    public static void changeEnvi(int index, Context context) {
        // Out-of-range indices are ignored and post no event. The cache is updated even when
        // context is null, but then nothing is persisted.
        if (index < 0 || index >= ENVIS.length) return;
        curIndex = index;
        if (context != null) {
            sp(context).edit().putInt(KEY_ENVI, index).apply();
        }
        EventBus.getDefault().post(new EnvChangeEvent(index));
    }
}
