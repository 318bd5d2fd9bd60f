package com.bellalia.imsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalia.imsdk.ImSdk;

/** The IM's saved settings: local files of messages, the polling stamp, the headphone mode. */
public class ImSpUtils {

    private static SharedPreferences sp() {
        return ImSdk.getInstance().context.getSharedPreferences("im_sp_" + ImUtils.getLoginUserId(), Context.MODE_PRIVATE);
    }

    public static String getMsgFilePath(String msgId) {
        return sp().getString("file_" + msgId, null);
    }

    public static void setMsgFilePath(String msgId, String path) {
        sp().edit().putString("file_" + msgId, path).apply();
    }

    /** The stamp of the last group list the polling got. */
    public static long getGroupTs() {
        return sp().getLong("group_ts", 0);
    }

    public static void setGroupTs(long ts) {
        sp().edit().putLong("group_ts", ts).apply();
    }

    public static boolean isHeadphoneMode() {
        return sp().getBoolean("headphone_mode", false);
    }

    public static void setHeadphoneMode(boolean on) {
        sp().edit().putBoolean("headphone_mode", on).apply();
    }
}
