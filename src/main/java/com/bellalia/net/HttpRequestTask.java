/*
 * Runs one OkHttp call made from the shared client. start() registers the task with
 * HttpTaskManager and enqueues the call. Every outcome goes through post(): no request, network
 * error, HTTP error, parse error or a parsed answer. post() moves to the main thread and drops the
 * outcome if cancel() has run. Otherwise it unregisters the task, runs the outcome and ends with
 * onFinish. parse builds the ResponseBean on OkHttp's thread for the callback's data type, trying
 * fastjson first and Gson second.
 */
package com.bellalia.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.net.bean.PageData;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.https.HttpTaskManager;
import com.bellalia.net.response.ResponseCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One running request of {@link DcNet}. The answer is read on OkHttp's thread and handed to the
 * callback on the main thread; after cancel() the callback hears nothing more.
 */
public class HttpRequestTask<T> {
    /**
     * Failure messages: each failure passes the same text as both errorMsg and showMsg.
     */
    static final String MSG_NET = "网络连接失败，请检查网络";
    static final String MSG_SERVER = "服务器异常，请稍后重试";
    static final String MSG_PARSE = "数据解析异常";

    private final Call call;
    private final ResponseCallback<T> callback;
    /**
     * Written by cancel() on the caller's thread and read in post() on the main thread, so it must
     * be volatile.
     */
    private volatile boolean cancelled;

    HttpRequestTask(Request request, ResponseCallback<T> callback) {
        // A null request, from a url DcNet could not build, leaves call null. start() then reports
        // a network failure without using the network.
        this.call = request == null ? null : DCHttpManager.getInstance().getClient().newCall(request);
        this.callback = callback;
    }

    void start() {
        // The task is registered first, so post() has an entry to remove even in the null-call
        // case.
        HttpTaskManager.getInstance().add(this);
        if (call == null) {
            // This failure also goes through post(), so it arrives on the main thread and ends
            // with onFinish like every other outcome.
            post(() -> callback.onFailure(-1, MSG_NET, MSG_NET, null));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp also calls this after cancel() stops the call; post() then drops the
                // failure because cancelled is set.
                post(() -> callback.onFailure(-1, MSG_NET, MSG_NET, null));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body;
                try {
                    // The body is read on OkHttp's thread and the response is closed in finally,
                    // which frees the connection. A missing body counts as empty text.
                    body = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                // A status outside 2xx, such as 500, fails with that code and the body is never
                // parsed.
                if (!response.isSuccessful()) {
                    int code = response.code();
                    post(() -> callback.onFailure(code, MSG_SERVER, MSG_SERVER, null));
                    return;
                }
                ResponseBean<T> bean;
                try {
                    // Any exception here, for example from a body that is not a JSON object,
                    // becomes error -2.
                    bean = parse(body, callback.getDataType());
                } catch (Exception e) {
                    post(() -> callback.onFailure(-2, MSG_PARSE, MSG_PARSE, null));
                    return;
                }
                // deliver also gets the raw body, so a callback can read fields the typed data
                // does not hold.
                post(() -> callback.deliver(body, bean));
            }
        });
    }

    /** Stops the request; its callback is not called. */
    public void cancel() {
        // The flag is set first, so an outcome already queued for the main thread is dropped in
        // post().
        cancelled = true;
        if (call != null) call.cancel();
        HttpTaskManager.getInstance().remove(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void post(Runnable outcome) {
        DCHttpManager.getInstance().postToUi(() -> {
            // Checked on the main thread just before delivery, because cancel() can come after the
            // network work ends but before this runnable runs.
            if (cancelled) return;
            HttpTaskManager.getInstance().remove(this);
            try {
                outcome.run();
            } finally {
                // onFinish runs even if the outcome throws, but it never runs once the task is
                // cancelled.
                callback.onFinish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> ResponseBean<T> parse(String body, Type type) {
        JSONObject root = JSON.parseObject(body);
        ResponseBean<T> bean = new ResponseBean<>();
        // getIntValue gives 0 when resultCode is missing, and resultMsg is then null.
        bean.resultCode = root.getIntValue("resultCode");
        bean.resultMsg = root.getString("resultMsg");
        JSONObject page = root.getJSONObject("page");
        if (page != null) {
            bean.page = new PageData();
            bean.page.pageIndex = page.getIntValue("pageIndex");
            bean.page.pageSize = page.getIntValue("pageSize");
            bean.page.pageCount = page.getIntValue("pageCount");
            bean.page.total = page.getIntValue("total");
            Object rows = page.get("pageData");
            // pageData is stored as JSON text: a string is kept as it is, and an array or object
            // is written back out as JSON.
            bean.page.pageData = rows == null || rows instanceof String ? (String) rows : JSON.toJSONString(rows);
        }
        Object data = root.get("data");
        // A missing data field returns the bean with data null, and it is still delivered as an
        // answer.
        if (data == null) {
            return bean;
        }
        // String callbacks get text: a string as it is, anything else written as JSON. Object
        // callbacks get fastjson's parsed value unchanged.
        if (type == String.class) {
            bean.data = (T) (data instanceof String ? data : JSON.toJSONString(data));
        } else if (type == Object.class) {
            bean.data = (T) data;
        } else {
            String text = JSON.toJSONString(data);
            // a page {pageIndex, pageCount, pageData} read as a list is the list of its rows
            if (data instanceof JSONObject && ((JSONObject) data).get("pageData") != null && isList(type)) {
                text = JSON.toJSONString(((JSONObject) data).get("pageData"));
            }
            try {
                bean.data = JSON.parseObject(text, type);
            } catch (RuntimeException e) {
                try {
                    // Gson is tried only when fastjson rejects the text for this type.
                    bean.data = new Gson().fromJson(text, type);
                } catch (RuntimeException notThatType) {
                    // data of another shape than the callback's type stays null; the callback
                    // still gets the raw answer, which such callers parse themselves
                }
            }
        }
        return bean;
    }

    private static boolean isList(Type type) {
        // For List<X> the raw type List is checked. A plain class such as ArrayList counts as a
        // list; an array type does not.
        Type raw = type instanceof java.lang.reflect.ParameterizedType ? ((java.lang.reflect.ParameterizedType) type).getRawType() : type;
        return raw instanceof Class && java.util.Collection.class.isAssignableFrom((Class<?>) raw);
    }
}
