package com.bellalia.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.AppConfig;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.response.ResponseCallback;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's HTTP client: DcNet.with(context).doAsynRequest(requestBuilder, callback). A relative
 * url goes to the server of AppConfig.getEnvi(). GET sends the parameters in the query string;
 * POST/PUT/DELETE as a form, JSON as one JSON object; a body set with setRequestBody or
 * putParamJson is sent as it is, and the parameters then go into the query string. Each call
 * carries the signed-in user's id in the header "userId".
 */
public class DcNet {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final Context context;

    private DcNet(Context context) {
        this.context = context;
    }

    public static DcNet with(Context context) {
        return new DcNet(context);
    }

    public static DcNet with(Fragment fragment) {
        return new DcNet(fragment.getContext());
    }

    public <T> HttpRequestTask<T> doAsynRequest(RequestBean.Builder builder, ResponseCallback<T> callback) {
        Request request;
        try {
            request = toRequest(builder.build());
        } catch (IllegalArgumentException e) {
            // An url that is no URL: the request fails like one that found no server.
            request = null;
        }
        HttpRequestTask<T> task = new HttpRequestTask<>(request, callback);
        task.start();
        return task;
    }

    static String resolve(String url) {
        if (url == null) url = "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = AppConfig.getEnvi();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        while (url.startsWith("/")) url = url.substring(1);
        return base + "/" + url;
    }

    static Request toRequest(RequestBean bean) {
        RequestParams p = bean.params;
        String method = bean.method;
        boolean json = RequestBean.Method.JSON.equals(method);
        if (json) method = RequestBean.Method.POST;
        RequestBody body = null;
        boolean inQuery;
        if (p.body != null) {
            MediaType type = TextUtils.isEmpty(p.bodyMime) ? JSON_TYPE : MediaType.parse(p.bodyMime);
            body = RequestBody.create(type, p.body);
            if (RequestBean.Method.GET.equals(method)) method = RequestBean.Method.POST;
            inQuery = true;
        } else if (RequestBean.Method.GET.equals(method)) {
            inQuery = true;
        } else if (json) {
            body = RequestBody.create(JSON_TYPE, JSON.toJSONString(p.params));
            inQuery = false;
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : p.params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
            inQuery = false;
        }
        String url = resolve(bean.url);
        if (inQuery && !p.params.isEmpty()) {
            HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : p.params.entrySet()) {
                if (e.getValue() != null) ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            url = ub.build().toString();
        }
        Request.Builder rb = new Request.Builder().url(url).method(method, body);
        // the server knows the caller by the signed-in user's id, the header the app's calls name
        String userId = DcUserDB.getUserId();
        if (!TextUtils.isEmpty(userId)) rb.header("userId", userId);
        for (Map.Entry<String, String> h : p.headers.entrySet()) {
            if (h.getValue() != null) rb.header(h.getKey(), h.getValue());
        }
        return rb.build();
    }
}
