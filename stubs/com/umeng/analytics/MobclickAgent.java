// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): sends nothing; each event,
// page and sign-in is written to android.util.Log under the tag "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    public enum EScenarioType {E_UM_NORMAL, E_UM_GAME}

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection mode " + mode);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "scenario " + type);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onPageStart(String viewName) {
        Log.d(TAG, "page start " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.d(TAG, "page end " + viewName);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String id) {
        Log.d(TAG, "sign in " + id);
    }

    public static void onProfileSignIn(String provider, String id) {
        Log.d(TAG, "sign in " + provider + " " + id);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off");
    }
}
