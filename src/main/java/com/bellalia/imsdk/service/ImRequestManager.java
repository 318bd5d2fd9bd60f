/*
 * Sends form posts to the IM server on worker threads and turns the answer envelope into calls on
 * a SimpleResultListenerV2 on the main thread. post builds the form, runs it on a new thread, and
 * hands the body or the exception message to makeSucListener or makeErrListener through the
 * main-thread Handler. sendText and sendImage build a ChatMessagePo and give it to
 * MessageSenderV2. forwardMsg, topChatGroup and clearGroupMsg use post, with wrap adapting the
 * older SimpleResultListener.
 */
package com.bellalia.imsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellalia.common.async.SimpleResultListener;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.net.MessageSenderV2;
import com.bellalia.imsdk.net.PollingURLs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The IM server calls that are not a screen's own: send a text or an image, forward, pin, clear.
 * Answers come in the envelope {resultCode (1 OK), resultMsg, data}.
 */
public class ImRequestManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts params (as a form, with the user's token and id) to url on a worker thread; "data" of a
     * good answer (as JSON text) goes to onSuccess on the main thread.
     */
    public static void post(final String url, Map<String, String> params, final SimpleResultListenerV2 listener) {
        FormBody.Builder form = new FormBody.Builder();
        // Copying params keeps the added keys out of the caller's map, and a caller's own
        // access_token or userId is never replaced.
        Map<String, String> all = new HashMap<>(params);
        if (!all.containsKey("access_token") && ImSdk.getInstance().accessToken != null) {
            all.put("access_token", ImSdk.getInstance().accessToken);
        }
        if (!all.containsKey("userId") && ImSdk.getInstance().userId != null) {
            all.put("userId", ImSdk.getInstance().userId);
        }
        for (Map.Entry<String, String> e : all.entrySet()) {
            // Null values are sent as empty fields.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        final Response.Listener<String> ok = makeSucListener(listener);
        final Response.ErrorListener err = makeErrListener(listener);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String failure = null;
                try {
                    // Only a thrown exception counts as a network failure; a body under any HTTP
                    // status goes on to makeSucListener.
                    okhttp3.Response response = CLIENT.newCall(request).execute();
                    body = response.body() == null ? "" : response.body().string();
                } catch (Exception e) {
                    // No connection, a timeout or a failed read ends here; the message, or a
                    // default text, goes to onError.
                    failure = e.getMessage() == null ? "网络请求失败" : e.getMessage();
                }
                final String b = body, f = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (f != null) {
                            err.onErrorResponse(new VolleyError(f));
                        } else {
                            ok.onResponse(b);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Maps the envelope onto the listener: resultCode 1 calls onSuccess with data as text,
     * anything else calls onError with resultMsg, and onDone always follows unless the listener is
     * null.
     */
    public static Response.Listener<String> makeSucListener(final SimpleResultListenerV2 listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener == null) return;
                JSONObject o;
                try {
                    // fastjson throws on malformed text; that is caught and treated like a null
                    // result.
                    o = JSON.parseObject(response);
                } catch (RuntimeException e) {
                    o = null;
                }
                if (o == null) {
                    listener.onError("数据解析失败");
                } else if (o.getIntValue("resultCode") == 1) {
                    Object data = o.get("data");
                    // String data goes as is and other data is serialized again, e.g.
                    // {"resultCode":1,"data":{"gid":"7"}} gives onSuccess("{\"gid\":\"7\"}");
                    // absent data gives onSuccess(null).
                    listener.onSuccess(data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data));
                } else {
                    listener.onError(o.getString("resultMsg"));
                }
                listener.onDone();
            }
        };
    }

    public static Response.ErrorListener makeErrListener(final SimpleResultListenerV2 listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener == null) return;
                // post wraps the exception message in a VolleyError; onDone follows onError, as on
                // the success side.
                listener.onError(error.getMessage() == null ? "网络请求失败" : error.getMessage());
                listener.onDone();
            }
        };
    }

    /**
     * Lets the older SimpleResultListener take answers from post; with a null listener the answers
     * are dropped.
     */
    private static SimpleResultListenerV2 wrap(final SimpleResultListener listener) {
        return new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) listener.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                if (listener != null) listener.onError(msg);
            }

            @Override
            public void onDone() {
                if (listener != null) listener.onDone();
            }
        };
    }

    public static void sendText(String content, String groupId, MessageSenderV2.MessageSendCallbackV2 callback) {
        ChatMessagePo po = new ChatMessagePo();
        po.type = 1;
        po.content = content;
        po.groupId = groupId;
        po.fromUserId = ImSdk.getInstance().userId;
        // A fresh random clientMsgId per call, so sending the same text twice gives two separate
        // messages.
        po.clientMsgId = UUID.randomUUID().toString();
        MessageSenderV2.getInstance(ImSdk.getInstance().context).sendMessage(po, callback);
    }

    /** Sends an image already held at url, with a text (content) beside it. */
    public static void sendImage(String url, String name, long size, int width, int height, String groupId,
                                 MessageSenderV2.MessageSendCallbackV2 callback, String content) {
        ChatMessageV2.ImageMsgParam param = new ChatMessageV2.ImageMsgParam();
        param.url = url;
        param.name = name;
        // size goes as decimal text inside the param JSON, e.g. 20480 becomes "20480", while width
        // and height stay numbers.
        param.size = String.valueOf(size);
        param.width = width;
        param.height = height;
        ChatMessagePo po = new ChatMessagePo();
        po.type = 2;
        po.content = content;
        // The picture's details travel in param as JSON text; content carries the text beside it.
        po.param = JSON.toJSONString(param);
        po.groupId = groupId;
        po.fromUserId = ImSdk.getInstance().userId;
        po.clientMsgId = UUID.randomUUID().toString();
        po.requestState = 4;
        MessageSenderV2.getInstance(ImSdk.getInstance().context).sendMessage(po, callback);
    }

    /** Forwards a message (or a page or card, by forwardType) into groupId. */
    public static void forwardMsg(ForwardMsgInfo info, String groupId, int secret, SimpleResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("forwardType", String.valueOf(info.forwardType));
        params.put("secret", String.valueOf(secret));
        // The whole ForwardMsgInfo goes as one JSON text field, and forwardType is also sent on
        // its own.
        params.put("info", JSON.toJSONString(info));
        post(PollingURLs.forwardMsg(), params, wrap(listener));
    }

    /** action 1 pins the group, 0 unpins it. */
    public static void topChatGroup(String groupId, int action, SimpleResultListenerV2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("action", String.valueOf(action));
        post(PollingURLs.topGroup(), params, listener);
    }

    public static void clearGroupMsg(String groupId, SimpleResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        post(PollingURLs.clearGroupMsg(), params, wrap(listener));
    }
}
