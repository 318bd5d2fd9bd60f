package com.bellalia.imsdk.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.event.SocketNotifyEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The IM server's socket (PollingURLs.SOCKET_URL, WebSocket): the signed-in user connects with
 * their id and token; each event it pushes (a JSON object) goes on the main thread to
 * OnImSdkListener.onSocketNotify and, as SocketNotifyEvent, to EventBus.
 */
public class ImSocket {
    // no connection is kept for reuse: one left by a handshake cut off by a quick reconnect
    // (initUser, then changeIp) would take the next handshake, and the socket would never open
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS)).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WebSocket socket;

    /** (Re)connects as the signed-in user; nothing without one. */
    public static synchronized void connect() {
        close();
        ImSdk sdk = ImSdk.getInstance();
        if (sdk.userId == null || sdk.accessToken == null) return;
        String url = PollingURLs.SOCKET_URL + "?userId=" + sdk.userId + "&access_token=" + sdk.accessToken;
        socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                final Map<String, Object> event = JSON.parseObject(text);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        ImSdk.getInstance().getImSdkListener().onSocketNotify(event);
                        EventBus.getDefault().post(new SocketNotifyEvent(event));
                    }
                });
            }
        });
    }

    public static synchronized void close() {
        if (socket != null) socket.cancel();
        socket = null;
    }
}
