package com.bellalia.common.lightbridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A call from the page to the app: the bridge method's name, its JSON parameters and the id the
 * page waits on for the answer (a dcbridge:// link).
 */
public class LightAppNativeRequest {

    protected final String method;
    protected final String params;
    protected final String callbackId;

    public LightAppNativeRequest(String method, String params, String callbackId) {
        this.method = method;
        this.params = params;
        this.callbackId = callbackId;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParamsJson() {
        if (TextUtils.isEmpty(params)) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getString(String key) {
        return getParamsJson().getString(key);
    }
}
