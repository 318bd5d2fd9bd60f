// Stand-in for Umeng common (com.umeng.commonsdk.utils.UMUtils): whether this is the main process.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class UMUtils {

    public static boolean isMainProgress(Context context) {
        if (Build.VERSION.SDK_INT < 28) return true;
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
