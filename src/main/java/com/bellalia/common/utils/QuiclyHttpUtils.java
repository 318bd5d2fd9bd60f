/*
 * Collects parameters through chained calls, then request picks the body format and hands a built
 * Volley request to send. send parses the answer with fastjson into the given class and reports
 * through the callback. Each createMap call gives a new builder whose state belongs to that one
 * request.
 */
package com.bellalia.common.utils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.http.BaseResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Quick requests: createMap().put(k, v)...get()/post()/toRequestJson().request(url, Answer.class,
 * callback). GET puts the parameters in the query, POST sends them as a form, toRequestJson as a
 * JSON body (POST). The answer is parsed into the class; success means resultCode "1".
 */
public class QuiclyHttpUtils {

    /**
     * response is null whenever success is false because of a parse or network failure; msg is
     * null for successful answers that are not BaseResponse.
     */
    public interface Callback<T> {
        void call(boolean success, T response, String msg);
    }

    private final Map<String, Object> params = new HashMap<>();
    private int method = Request.Method.POST;
    /**
     * Once set it stays set: a later get() or post() still sends JSON, since request checks it
     * first.
     */
    private boolean json;

    public static QuiclyHttpUtils createMap() {
        return new QuiclyHttpUtils();
    }

    public static QuiclyHttpUtils createMap(Map<String, ?> map) {
        QuiclyHttpUtils utils = new QuiclyHttpUtils();
        // The map's entries are copied; later put calls change only this builder.
        if (map != null) utils.params.putAll(map);
        return utils;
    }

    public QuiclyHttpUtils put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public QuiclyHttpUtils get() {
        method = Request.Method.GET;
        return this;
    }

    public QuiclyHttpUtils post() {
        method = Request.Method.POST;
        return this;
    }

    public QuiclyHttpUtils toRequestJson() {
        method = Request.Method.POST;
        json = true;
        return this;
    }

    /** The body as this JSON object's fields, posted as JSON. */
    public QuiclyHttpUtils setRequestJson(String requestJson) {
        // Each top-level field of the JSON text becomes one parameter, replacing an existing one
        // of the same key.
        params.putAll(JSON.parseObject(requestJson));
        return toRequestJson();
    }

    public <T> void request(String url, Class<T> cls, Callback<T> callback) {
        if (json) {
            send(Request.Method.POST, url, JSON.toJSONString(params), null, cls, callback);
        } else if (method == Request.Method.GET) {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // The separator is "?" only before the first parameter when the URL has no query,
                // so "/list" with page=2 and size=10 becomes "/list?page=2&size=10"; the pair
                // order follows the HashMap.
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(encode(e.getKey())).append('=')
                        .append(encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
            send(Request.Method.GET, sb.toString(), null, null, cls, callback);
        } else {
            // Null values are sent as empty strings rather than dropped.
            Map<String, String> form = new HashMap<>();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            send(Request.Method.POST, url, null, form, cls, callback);
        }
    }

    /**
     * Posts the given JSON text unchanged, with no builder and no parameters.
     */
    public static <T> void requestJson(String url, String json, Class<T> cls, Callback<T> callback) {
        send(Request.Method.POST, url, json, null, cls, callback);
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always available, so the unencoded text is only a fallback.
            return s;
        }
    }

    /**
     * Exactly one of body and form is used: body for JSON posts, form for form posts, both null
     * for GET.
     */
    private static <T> void send(int method, String url, final String body, final Map<String, String> form,
                                 final Class<T> cls, final Callback<T> callback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String text) {
                T result = null;
                try {
                    // Malformed or mismatched text leaves result null instead of throwing out of
                    // the listener.
                    result = JSON.parseObject(text, cls);
                } catch (RuntimeException ignored) {
                }
                if (callback == null) return;
                // A parse failure reports false with a fixed message.
                if (result == null) {
                    callback.call(false, null, "数据解析失败");
                } else if (result instanceof BaseResponse) {
                    BaseResponse r = (BaseResponse) result;
                    // For BaseResponse answers success is read from the server's result code and
                    // the message is the server's own.
                    callback.call("1".equals(r.getResultCode()), result, r.getResultMsg());
                } else {
                    callback.call(true, result, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including timeouts and error status codes, reports false with
                // a fixed message and no response.
                if (callback != null) callback.call(false, null, "网络请求失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley builds the form body from this map when getBody is not overridden below;
                // it is null for JSON and GET requests.
                return form;
            }

            /** The server knows the caller by the signed-in user's id, as with DcNet. */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String userId = com.bellalia.dcuser.model.data.DcUserDB.getUserId();
                // The header is left out when no user id is known.
                if (userId != null && !userId.isEmpty()) headers.put("userId", userId);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Only the JSON path sets a JSON content type; form posts keep Volley's form
                // encoding.
                return body != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body != null ? body.getBytes(StandardCharsets.UTF_8) : super.getBody();
            }
        };
        // All requests go through the queue of the application instance, so they do not depend on
        // the calling screen.
        VolleyUtil.getQueue(BellaLiaApplication.getUniqueInstance()).add(request);
    }
}
