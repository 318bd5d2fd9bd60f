package com.bellalia.makejar;

import android.app.Activity;
import android.content.Intent;

import com.bellalia.common.AppManager;
import com.bellalia.openbridges.activity.BasePayWeiXinAliActivity;
import com.bellalia.openbridges.activity.PayActivity;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The pay module's own entry for a light app: "callPayModule" takes a JSON array holding one
 * PayBridgeModel and starts its payment (PayActivity) from the current screen; the outcome goes to
 * callBack.
 */
public class DCInvokeBridge {

    public static void call(String action, String json, OpenBridgeInterface.CallBack callBack) {
        if ("callPayModule".equals(action)) {
            List<PayBridgeModel> models = GsonUtil.getGson().fromJson(json, new TypeToken<List<PayBridgeModel>>() {
            }.getType());
            Activity activity = AppManager.getAppManager().currentActivity();
            if (models == null || models.isEmpty() || activity == null) {
                return;
            }
            BasePayWeiXinAliActivity.callback = callBack;
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("model", models.get(0));
            activity.startActivity(intent);
        }
    }
}
