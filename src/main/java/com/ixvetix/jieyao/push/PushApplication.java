/*
 * Manages the MiPush token. registerToken asks MiPushClient for a token, setToken stores a token
 * in SharedPreferences, and registerDevice passes the stored token to PushUtils. When no token is
 * stored yet, registerDevice polls on a background thread and then either registers or requests a
 * token again. The storage key depends on isHw, which is computed once at class load, so setToken
 * and getToken use the same key within a run.
 */
package com.ixvetix.jieyao.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bellalia.common.utils.Logger;
import com.bellalia.imsdk.utils.BuildUtils;
import com.bellalia.imsdk.utils.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushApplication  {

    private static final String MI_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    public static final String SP_NAME_TOKEN_MI = "token_mi";
    public static final String SP_NAME_TOKEN_HW = "token_hw";


    public static final String SP_PUSH = "PushApplication";

    public static final boolean isHw = BuildUtils.isHuaweiSystem();

    public static void registerToken(Context context) {
        try {
            // Only the main process requests a token; registerTokens skips this check. Any
            // exception is caught and dropped, so callers see none.
            if (!isMainProcess(context)) return;
            Logger.i(SP_PUSH,"registerToken time "+System.currentTimeMillis());
            MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
        } catch (Exception e) {
        }
    }

    public static void registerTokens(Context context) {
        try {
            Logger.i(SP_PUSH,"registerToken time "+System.currentTimeMillis());
            MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
        } catch (Exception e) {

        }
    }


    public static void setToken(Context context,String token) {
        Logger.i(SP_PUSH,"setToken"+token+" time "+System.currentTimeMillis());

        // Empty tokens are ignored, so a stored token is never overwritten with an empty one; the
        // log line above runs either way.
        if (TextUtils.isEmpty(token)) return;
        SharedPreferences sp = context.getSharedPreferences(SP_PUSH,Context.MODE_PRIVATE);
        sp.edit().putString(isHw? SP_NAME_TOKEN_HW: SP_NAME_TOKEN_MI,token).apply();
    }

    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_PUSH,Context.MODE_PRIVATE);
        String token = sp.getString(isHw? SP_NAME_TOKEN_HW: SP_NAME_TOKEN_MI,"");
        return token;
    }

    public static void registerDevice(Context context){
        if (TextUtils.isEmpty(getToken(context))) {
            waitAndTryToGetToken(context);
            return;
        }
        Log.i(SP_PUSH,"registerDevice: token "+getToken(context)+" time "+System.currentTimeMillis()+getToken(context));
        // Huawei systems get a different platform string than other devices.
        PushUtils.registerDevice(16, getToken(context),"", isHw? "android/huawei/v2":"android");
    }

    private static void waitAndTryToGetToken(Context context) {
        new Thread(() -> {
            int count = 0;
            while (TextUtils.isEmpty(getToken(context))){
                // Sleeps at most six times: count runs from 0 through 5 with a one-second sleep
                // each, then count reaches 6, exceeds 5 and the loop breaks. The wait is therefore
                // about six seconds.
                if (count > 5) break;
                SystemClock.sleep(1000);
                count++;
            }
            if (TextUtils.isEmpty(getToken(context))){
                // If there is still no token, it requests one again without starting another poll.
                // If a token arrived, the recursive registerDevice call now takes the registration
                // path.
                registerToken(context);
            }else{
                registerDevice(context);
            }
        }).start();
    }

    public static void unRegisterDevice(Context context){
        // Passes an empty string when no token is stored, since getToken defaults to empty.
        PushUtils.removeDevice(getToken(context));
    }


   public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // A null process list counts as not being the main process.
        if (processInfos == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The main process is the one whose name equals the package name and whose pid matches
            // the caller's.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
