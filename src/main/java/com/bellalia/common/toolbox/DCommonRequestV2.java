/*
 * Carries one Volley call whose body is either URL-encoded form fields or raw JSON, and parses the
 * response bytes into an EmptyResult on Volley's worker thread. deliverResponse then offers the
 * result to the static common listener and otherwise dispatches onSuccess or onError. Every path
 * that reaches the caller's listener, network failures included, ends with onDone. The common
 * listener and the HEADERS map are static, shared by all requests.
 */
package com.bellalia.common.toolbox;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.EmptyResult;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request to the app's servers. Form parameters (setParams) or a JSON body
 * (setJsonObject) go out; the answer is the envelope {resultCode, resultMsg, data}: resultCode 1
 * hands "data" as JSON text to onSuccess, any other code hands resultMsg to onError. The shared
 * OnCommonRequestListener sees each answer first and may take it.
 */
public class DCommonRequestV2 extends Request<EmptyResult> {
    /**
     * Shared by all requests; the latest setCommonListener call replaces any earlier one.
     */
    private static OnCommonRequestListener commonListener;

    private final SimpleResultListenerV2 listener;
    private Map<String, String> params;
    private String jsonBody;

    public DCommonRequestV2(int method, String url, final SimpleResultListenerV2 listener) {
        // Volley failures arrive here, including timeouts, HTTP errors and the ParseError from
        // parseNetworkResponse; a null message becomes a fixed fallback text.
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(error.getMessage() == null ? "网络请求失败" : error.getMessage());
                    listener.onDone();
                }
            }
        });
        this.listener = listener;
    }

    /** Headers every request carries: the signed-in user's id ("userId"), which the IM sets at sign-in. */
    public static final Map<String, String> HEADERS = new HashMap<>();

    @Override
    public Map<String, String> getHeaders() {
        // Returns the shared map itself, so entries put into HEADERS reach every request sent
        // afterwards.
        return HEADERS;
    }

    public static void setCommonListener(OnCommonRequestListener listener) {
        commonListener = listener;
    }

    public void setParams(Map<String, ?> params) {
        // Each value is turned into text and null values become empty strings, e.g. {page: 2, kw:
        // null} gives page=2&kw=.
        this.params = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                this.params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
    }

    public void setJsonObject(Object body) {
        // A String is taken as already-serialized JSON; anything else is serialized with fastjson.
        this.jsonBody = body instanceof String ? (String) body : JSON.toJSONString(body);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null until setParams runs, which Volley treats as no form body.
        return params;
    }

    @Override
    public String getBodyContentType() {
        // Once a JSON body is set it replaces both the form content type and the form body, so
        // setParams has no effect on the wire.
        return jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return jsonBody != null ? jsonBody.getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    protected Response<EmptyResult> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as fallback.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            EmptyResult result = JSON.parseObject(text, EmptyResult.class);
            // An empty or JSON null body parses to null and is reported as a ParseError, so
            // deliverResponse always gets a result object.
            if (result == null) return Response.error(new ParseError());
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(EmptyResult result) {
        // A common listener that returns true takes over the result: the caller gets only onDone,
        // with neither onSuccess nor onError.
        if (commonListener != null && commonListener.onResult(result)) {
            if (listener != null) listener.onDone();
            return;
        }
        if (listener == null) return;
        if (result.resultCode == 1) {
            Object data = result.data;
            // data reaches onSuccess as JSON text: a string passes unchanged, an object or array
            // is re-serialized, and absent data gives null.
            listener.onSuccess(data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data));
        } else {
            listener.onError(result.resultMsg);
        }
        listener.onDone();
    }
}
