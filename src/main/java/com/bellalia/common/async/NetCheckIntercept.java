package com.bellalia.common.async;

import android.app.Activity;

import com.bellalia.common.AppManager;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.utils.ToastUtil;

/**
 * Result codes that every request shares: a bad or expired token (1030101, 1030102) and a login on
 * another device (1030103) log the user out; 101 asks for an upgrade. Returns true when the code
 * was handled here.
 */
public class NetCheckIntercept {

    public static boolean onIntercept(String code, String msg) {
        return onIntercept(code, msg, null);
    }

    public static boolean onIntercept(String code, String msg, Object data) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if ("1030101".equals(code) || "1030102".equals(code) || "1030103".equals(code)) {
            if (activity != null) {
                ToastUtil.showToast(activity, msg);
                if (BellaLiaApplication.getCallBackInstance() != null) {
                    BellaLiaApplication.getCallBackInstance().LoginOutApp(activity);
                }
            }
            return true;
        } else if ("101".equals(code)) {
            if (activity != null) ToastUtil.showToast(activity, msg);
            return true;
        }
        return false;
    }
}
