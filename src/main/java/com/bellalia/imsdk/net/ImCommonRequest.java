/*
 * Builds a Volley POST whose form body is a private copy of the caller's map. The SDK's access
 * token and user id are added unless the caller already set them. Volley reads the body through
 * getParams and hands the text reply to the listener.
 */
package com.bellalia.imsdk.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bellalia.imsdk.ImSdk;

import java.util.HashMap;
import java.util.Map;

/** A form POST to the IM server that carries the user's token; the answer comes as text. */
public class ImCommonRequest extends StringRequest {
    private final Map<String, String> params;

    public ImCommonRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        // Copying keeps later changes to the caller's map out of the request; a null map becomes
        // an empty one.
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (!this.params.containsKey("access_token") && ImSdk.getInstance().accessToken != null) {
            this.params.put("access_token", ImSdk.getInstance().accessToken);
        }
        if (!this.params.containsKey("userId") && ImSdk.getInstance().userId != null) {
            this.params.put("userId", ImSdk.getInstance().userId);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as "" because a null value would make Volley's form encoding
            // fail.
            out.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return out;
    }
}
