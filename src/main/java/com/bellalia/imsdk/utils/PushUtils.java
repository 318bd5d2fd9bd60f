/*
 * Sends the signed-in user's push requests to the IM server through ImRequestManager: registering
 * or removing this device's token, and writing or reading whether pushes are received.
 * Registration and removal pass no callback, so their outcome reaches no caller. The two setting
 * calls turn the ImRequestManager result into Volley-style listeners or into
 * OnGetPushSettingListener.
 */
package com.bellalia.imsdk.utils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.service.ImRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's push on the IM server: the device's token (so pushes reach this phone) and
 * whether the user takes pushes at all.
 */
public class PushUtils {

    public static class PushSettingBean {
        /**
         * Filled by fastjson from the receivePush key of the getPushSetting reply.
         */
        public boolean receivePush;
    }

    public interface OnGetPushSettingListener {
        void onResult(PushSettingBean bean);

        void onError();
    }

    /** Registers the device token for the user, under the app and the platform ("android", ...). */
    public static void registerDevice(int appType, String token, String alias, String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("appType", String.valueOf(appType));
        params.put("deviceToken", token);
        params.put("alias", alias);
        params.put("platform", platform);
        ImRequestManager.post(PollingURLs.registerDevice(), params, null);
    }

    /** The device no longer takes the user's pushes (logout). */
    public static void removeDevice(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", token);
        ImRequestManager.post(PollingURLs.removeDevice(), params, null);
    }

    public static void setPushSetting(boolean receivePush, final Response.Listener<String> listener,
                                      final Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        // The flag is sent as the string "1" or "0".
        params.put("receivePush", receivePush ? "1" : "0");
        ImRequestManager.post(PollingURLs.setPushSetting(), params, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) listener.onResponse(data);
            }

            @Override
            public void onError(String msg) {
                // The error text is wrapped in a VolleyError so callers can keep a Volley
                // ErrorListener.
                if (errorListener != null) errorListener.onErrorResponse(new VolleyError(msg));
            }
        });
    }

    public static void getPushSetting(final OnGetPushSettingListener listener) {
        ImRequestManager.post(PollingURLs.getPushSetting(), new HashMap<String, String>(), new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                PushSettingBean bean;
                try {
                    // A null reply gives onResult(null); a body fastjson cannot parse becomes
                    // onError instead of an exception.
                    bean = data == null ? null : JSON.parseObject(data, PushSettingBean.class);
                } catch (RuntimeException e) {
                    listener.onError();
                    return;
                }
                listener.onResult(bean);
            }

            @Override
            public void onError(String msg) {
                // Request failures and parse failures reach the same onError, which carries no
                // message.
                listener.onError();
            }
        });
    }
}
