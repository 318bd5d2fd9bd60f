package com.bellalia.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The one HTTP client of the app and the main-thread handler its answers go through.
 */
public class DCHttpManager {
    private static volatile DCHttpManager instance;

    private final OkHttpClient client;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private DCHttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                // no idle connections kept: OkHttp 3.14 hands a connection that a call cancelled
                // while connecting left in its pool to the next call, which then retries it forever
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build();
    }

    public static DCHttpManager getInstance() {
        if (instance == null) {
            synchronized (DCHttpManager.class) {
                if (instance == null) {
                    instance = new DCHttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Runs r on the main thread (at once when already there). */
    public void postToUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            uiHandler.post(r);
        }
    }
}
