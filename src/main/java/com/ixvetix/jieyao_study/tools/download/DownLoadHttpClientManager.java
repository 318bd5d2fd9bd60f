/*
 * Holds one lazily built OkHttpClient in a process-wide singleton. init stores the context and
 * HttpConfig, and client() builds the base client from the config's timeouts on first use. get,
 * postOrDeleteOrPut and uploadFile each build a Request and pass it to enqueue. enqueue posts
 * onStart, then the outcome, then onFinish to a main-looper Handler, so every callback runs on the
 * UI thread in that order.
 */
package com.ixvetix.jieyao_study.tools.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvetix.jieyao_study.tools.download.Interceptor.CacheInterceptor;
import com.ixvetix.jieyao_study.tools.download.callback.Callback;
import com.ixvetix.jieyao_study.tools.download.config.HttpConfig;
import com.ixvetix.jieyao_study.tools.download.request.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The OkHttp client of the download tools. Requests carry an int tag so they can be cancelled;
 * callbacks are delivered on the main thread.
 */
public class DownLoadHttpClientManager {
    private static final DownLoadHttpClientManager INSTANCE = new DownLoadHttpClientManager();

    private Context mContext;
    private HttpConfig mConfig = new HttpConfig();
    private boolean mDebug;
    private OkHttpClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownLoadHttpClientManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, new HttpConfig());
    }

    public void init(Context context, HttpConfig config) {
        // The application context is kept when there is one; otherwise the context is kept as
        // given.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfig = config == null ? new HttpConfig() : config;
        mDebug = mConfig.debug;
        // Dropping the client makes the next client() call rebuild it with the new timeouts.
        mClient = null;
    }

    public Context getContext() {
        return mContext;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    /** A client whose responses are cached by CacheInterceptor for the given CacheType. */
    public OkHttpClient getOkHttpClient(int cacheType) {
        // Built from the base client with newBuilder, so it shares the base client's dispatcher
        // and connection pool; each call makes a new client.
        return client().newBuilder().addNetworkInterceptor(new CacheInterceptor(cacheType)).build();
    }

    /**
     * Synchronized so that concurrent first calls build just one client.
     */
    private synchronized OkHttpClient client() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(mConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(mConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(mConfig.writeTimeout, TimeUnit.SECONDS)
                    .build();
        }
        return mClient;
    }

    public <T> void get(String url, RequestParams params, int tag, Callback<T> callback) {
        // HttpUrl.get throws on a malformed url, before onStart is posted; parameters are added as
        // query pairs in insertion order.
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(b.build()).tag(tag).build(), callback);
    }

    /** method 1 POST, 2 DELETE, 3 PUT. */
    public <T> void postOrDeleteOrPut(String url, RequestParams params, Callback<T> callback, int method) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        RequestBody body = form.build();
        // Form requests and uploads carry tag -1, so cancelRequest(-1) cancels all of them
        // together.
        Request.Builder b = new Request.Builder().url(url).tag(-1);
        // Any method value other than 2 or 3, including 0, sends a POST.
        if (method == 2) b.delete(body);
        else if (method == 3) b.put(body);
        else b.post(body);
        enqueue(b.build(), callback);
    }

    public <T> void uploadFile(String url, String filePath, Callback<T> callback) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(new Request.Builder().url(url).tag(-1).post(body).build(), callback);
    }

    public void cancelRequest(int tag) {
        // Queued and running calls are checked separately. The int tag is boxed so that equals
        // matches the Integer stored on the request.
        for (Call call : client().dispatcher().queuedCalls()) {
            if (Integer.valueOf(tag).equals(call.request().tag())) call.cancel();
        }
        for (Call call : client().dispatcher().runningCalls()) {
            if (Integer.valueOf(tag).equals(call.request().tag())) call.cancel();
        }
    }

    private <T> void enqueue(Request request, final Callback<T> callback) {
        // The Handler runs posts in order, so onStart always comes before the result posted later
        // for the same call.
        if (callback != null) mHandler.post(callback::onStart);
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback == null) return;
                mHandler.post(() -> {
                    callback.onFailure(e, e.getMessage());
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    // Closing the unread response releases its connection.
                    response.close();
                    return;
                }
                // The body is read here on the OkHttp thread, and string() consumes it, so only
                // the text and the code cross to the main thread.
                String text = response.body() == null ? "" : response.body().string();
                final int code = response.code();
                mHandler.post(() -> {
                    try {
                        // Only a 2xx code counts as success. A 404, for example, becomes onFailure
                        // with IOException("HTTP 404") and the response body as its message.
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(callback.convert(text));
                        } else {
                            callback.onFailure(new IOException("HTTP " + code), text);
                        }
                    } catch (Exception e) {
                        // Catches exceptions thrown by convert or onSuccess, so onFinish still
                        // runs after them.
                        callback.onFailure(e, e.getMessage());
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
