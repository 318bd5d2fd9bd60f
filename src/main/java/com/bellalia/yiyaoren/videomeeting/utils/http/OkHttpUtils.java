package com.bellalia.yiyaoren.videomeeting.utils.http;

import android.content.Context;

import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.response.ResponseCallback;

import java.util.Map;

/**
 * Short form of a DcNet request: get(ctx, path) or post(ctx, path), an optional JSON body
 * (upJson), then execute(callback). Paths are relative to the current environment.
 */
public class OkHttpUtils {

    public static RequestCall get(Context context, String url) {
        return new RequestCall(context, url, RequestBean.Method.GET);
    }

    public static RequestCall post(Context context, String url) {
        return new RequestCall(context, url, RequestBean.Method.POST);
    }

    public static class RequestCall {
        private final Context context;
        private final RequestBean.Builder builder;

        RequestCall(Context context, String url, String method) {
            this.context = context;
            this.builder = RequestBean.builder().setUrl(url).setMethod(method);
        }

        /** Sends the map as the JSON body. */
        public RequestCall upJson(Map<String, ?> params) {
            builder.setMethod(RequestBean.Method.JSON).putParamJson(params);
            return this;
        }

        public <T> void execute(ResponseCallback<T> callback) {
            DcNet.with(context).doAsynRequest(builder, callback);
        }
    }
}
