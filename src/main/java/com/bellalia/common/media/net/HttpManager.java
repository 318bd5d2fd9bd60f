/*
 * Sends form-encoded POSTs through the shared Volley queue and parses the JSON answer with
 * fastjson into cls. Without isList the whole body is parsed as one T, and only resultCode 1
 * counts as success. With isList the "data" field is parsed as a list of T and passed to the list
 * onSuccess without any resultCode check. Failures carry the caller's mode, so one listener can
 * tell several posts apart.
 */
package com.bellalia.common.media.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bellalia.common.media.entity.Result;
import com.bellalia.common.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form posts whose answer is a Result (or, with isList, a list in "data"). The listener hears
 * onSuccess or onFailure with the mode it passed.
 */
public class HttpManager<T extends Result> {

    public interface OnHttpListener {
        void onSuccess(Result result);

        /** The answer of a list post (isList); a listener that posts none need not take it. */
        default void onSuccess(ArrayList list) {
        }

        void onFailure(Exception exception, String msg, int mode);
    }

    public void post(Context context, String url, final Class<T> cls, final Map<String, String> params,
                     final OnHttpListener listener, final boolean isList, final int mode) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String text) {
                // Without a listener the answer is not parsed at all.
                if (listener == null) return;
                try {
                    if (isList) {
                        JSONObject json = JSON.parseObject(text);
                        List<T> list = JSON.parseArray(json.getString("data"), cls);
                        // A missing "data" field gives a null list, which becomes an empty
                        // ArrayList, so the listener is never handed null.
                        listener.onSuccess(list == null ? new ArrayList<T>() : new ArrayList<>(list));
                    } else {
                        T result = JSON.parseObject(text, cls);
                        if (result != null && result.resultCode == 1) {
                            listener.onSuccess(result);
                        } else {
                            // A null result or any resultCode other than 1 fails with a null
                            // exception and the server's resultMsg, for example code 0 with its
                            // message.
                            listener.onFailure(null, result == null ? null : result.resultMsg, mode);
                        }
                    }
                } catch (RuntimeException e) {
                    // Malformed JSON or a type mismatch becomes a failure with a fixed parse-error
                    // message instead of escaping the response callback.
                    listener.onFailure(e, "数据解析失败", mode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error statuses arrive here as a VolleyError,
                // reported with a fixed network-failure message.
                if (listener != null) listener.onFailure(error, "网络请求失败", mode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the request body; the caller's map is used as
                // given.
                return params;
            }

            /** The server knows the caller by the signed-in user's id, as with DcNet. */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new java.util.HashMap<>();
                String userId = com.bellalia.dcuser.model.data.DcUserDB.getUserId();
                // No userId header is sent while no user id is stored.
                if (userId != null && !userId.isEmpty()) headers.put("userId", userId);
                return headers;
            }
        };
        VolleyUtil.getQueue(context).add(request);
    }
}
