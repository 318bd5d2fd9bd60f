/*
 * Keeps one instance with an OkHttp client and a map from URL to its running call, guarded by the
 * instance lock. download cancels any earlier call for the same URL, registers the new one and
 * streams the body into the target file on a new thread. Progress, finish and failure are posted
 * through a main-looper Handler. At the end the worker removes its own map entry, unless a later
 * download has replaced it.
 */
package com.bellalia.common.upgrade;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads of the app's installer, one per URL; progress and result come on the main thread. */
public class DownloadManager {

    public interface Listener {
        void onProgress(int percent);

        void onFinish(File file);

        void onFail(Exception e);
    }

    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Call> calls = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void download(final String url, final File target, final Listener listener) {
        // Starting the same URL again cancels the running call first; that call's thread then ends
        // without reporting, as the call is marked canceled.
        cancel(url);
        final Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(url, call);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // A non-success status is turned into an exception, so it reaches onFail
                        // the same way a network error does.
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            // Whole percent by integer division, e.g. 5,000 of 20,000 bytes gives
                            // 25; an unknown length (contentLength -1) keeps it at 0.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // A post is made only when the whole percent changes, not for every 8
                            // KB buffer.
                            if (percent != last) {
                                last = percent;
                                main.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                    // onFinish is posted after both streams have closed, so the file is fully
                    // written when the listener opens it.
                    main.post(() -> listener.onFinish(target));
                } catch (final Exception e) {
                    // Failures of a call canceled by cancel or by a newer download of the same URL
                    // are dropped without a callback.
                    if (!call.isCanceled()) main.post(() -> listener.onFail(e));
                } finally {
                    synchronized (DownloadManager.this) {
                        // The identity check stops an older thread from removing a newer call
                        // registered under the same URL.
                        if (calls.get(url) == call) calls.remove(url);
                    }
                }
            }
        }).start();
    }

    public synchronized void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) call.cancel();
    }
}
