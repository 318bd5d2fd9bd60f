/*
 * Stores and reads single settings in one private SharedPreferences file named "jieYao", opened
 * through the application singleton on every call. Because every method uses the same file, a
 * value written by a put method is read back by the matching get method. Writes use apply(), which
 * updates the in-memory copy at once and saves to disk in the background, so a get right after a
 * put already sees the new value. Each getter supplies its own default for a missing key, and
 * reading a key stored under another type throws ClassCastException.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalia.common.BellaLiaApplication;

/**
 * SharedPreferences 缓存工具
 */
public class SharedPreferenceUtils {

    public static void  putString(String saveKey, String saveVaule){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(saveKey, saveVaule);
        et.apply();
    }

    public static String getString(String saveKey){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        // A missing key yields the empty string rather than null, so callers can't tell an unset
        // key from a stored empty one.
        return sp.getString(saveKey, "");
    }

    public static void  putBoolean(String saveKey, boolean saveVaule){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(saveKey, saveVaule);
        et.apply();
    }

    public static boolean getBooleanDefaultFalse(String saveKey){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        return sp.getBoolean(saveKey, false);
    }

    public static void putLong(String saveKey, long value){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putLong(saveKey, value);
        et.apply();
    }

    public static long getLongDefault(String saveKey){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        // A missing key returns -1, unlike getLongDefault0 which returns 0; pick the one whose
        // default can't clash with a real stored value.
        return sp.getLong(saveKey, -1);
    }

    public static long getLongDefault0(String saveKey){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        return sp.getLong(saveKey, 0);
    }

    public static void putInt(String saveKey,int value){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putInt(saveKey, value);
        et.apply();
    }

    public static int getIntDefault(String saveKey,int defaultValue){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        return sp.getInt(saveKey, defaultValue);
    }

    /**
     * Returns true for a missing key, the opposite default to getBooleanDefaultFalse.
     */
    public static boolean getBooleanDefaultTure(String saveKey){
        SharedPreferences sp = BellaLiaApplication.getUniqueInstance().getSharedPreferences("jieYao",
                Context.MODE_PRIVATE);
        return sp.getBoolean(saveKey, true);
    }

}
