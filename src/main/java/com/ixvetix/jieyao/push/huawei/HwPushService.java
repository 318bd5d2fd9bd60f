/*
 * Started by a tap on a locally built notification: it reads the JSON under EXTRA_MSG, takes its
 * param object as a flat string map and forwards it to PushClickHandle.onNotifyClick.
 */
package com.ixvetix.jieyao.push.huawei;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bellalia.imsdk.entity.HwPushBean;
import com.ixvetix.jieyao.handle.PushClickHandle;

import java.util.HashMap;

public class HwPushService extends Service {
    public static final String EXTRA_MSG = "msg";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String jsonStr = "";
        if (intent != null) {
            jsonStr = intent.getStringExtra(EXTRA_MSG);
        }
        Log.i("HwPushService", "onStartCommand jsonStr = " + jsonStr);

        HwPushBean hwPushBean = JSON.parseObject(jsonStr, HwPushBean.class);
        if (hwPushBean != null && hwPushBean.param != null) {
            try {
                // param is re-serialized and read back as a HashMap of strings, the same shape the
                // Xiaomi receiver passes straight from getExtra(); a parse failure is only logged.
                HashMap<String, String> map = JSON.parseObject(hwPushBean.param.toJSONString(), new TypeReference<HashMap<String, String>>() {
                });
                PushClickHandle.onNotifyClick(this, map);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
