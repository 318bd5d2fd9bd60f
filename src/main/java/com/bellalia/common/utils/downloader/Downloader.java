/*
 * Downloads files on a pool of three background threads into one folder and reports start,
 * progress, completion and failure through a main-thread Handler. start names the target file with
 * getFile, posts onStarted, then streams the body into a ".part" file beside the target and
 * renames it to the target only once it is complete. The folder is the one given to init or, when
 * none is set, a "download" folder in the app's cache, chosen on first use. getFile gives the same
 * name for the same URL, so callers can look for an earlier download.
 */
package com.bellalia.common.utils.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.bellalia.common.DCommonSdk;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.router.simpleImpl.DApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files into one folder, each under a name made from its URL (so a URL downloaded once
 * is found again with getFile), on a background thread; the listeners are called on the main
 * thread.
 */
public class Downloader {

    private static Downloader instance;

    /**
     * At most three downloads run at once; others wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private String dir;

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    /** Sets the folder the files go to. */
    public void init(String dir) {
        this.dir = dir;
    }

    /** The folder set with init, or null. */
    public String getDir() {
        return dir;
    }

    /**
     * Falls back to the app's cache when init set no folder, and creates the folder when absent;
     * it runs each time a file name is made.
     */
    private File folder() {
        if (TextUtils.isEmpty(dir)) {
            Context context = DApplicationLike.app != null ? DApplicationLike.app : DCommonSdk.mContext;
            dir = new File(context.getCacheDir(), "download").getAbsolutePath();
        }
        File f = new File(dir);
        f.mkdirs();
        return f;
    }

    /** Where the file of url is (or will be) kept: the MD5 of the URL plus the URL's extension. */
    public File getFile(String url) {
        String path = url == null ? "" : url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A last path segment without a dot gives no extension.
        String ext = dot >= 0 ? name.substring(dot) : "";
        return new File(folder(), Md5Util.toMD5(url) + ext);
    }

    public void addDownload(String url, DownloadListener listener, DownloadProgressListener progressListener) {
        start(url, null, listener, progressListener);
    }

    /** The progress bar shows the download's progress. */
    public void addDownload(String url, final ProgressBar progressBar, DownloadListener listener) {
        start(url, progressBar, listener, (uri, view, current, total) -> {
            // Total is -1 when the server sends no length, and the bar is then left as it is.
            if (total > 0) {
                progressBar.setMax(total);
                progressBar.setProgress(current);
            }
        });
    }

    private void start(final String url, final View view, final DownloadListener listener,
                       final DownloadProgressListener progressListener) {
        // The target is chosen on the calling thread, before the work is queued.
        final File target = getFile(url);
        // Posted before the work is queued, so onStarted reaches the main thread ahead of any
        // progress or result of this download.
        main.post(() -> {
            if (listener != null) listener.onStarted(url, view);
        });
        executor.execute(() -> {
            // Writing to a ".part" file means the target name only appears once the whole body is
            // in.
            File part = new File(target.getPath() + ".part");
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                // Any non-2xx status is a NETWORK_DENIED failure, reported before any file is
                // opened.
                if (code / 100 != 2) {
                    fail(url, view, listener, new FailReason(FailReason.FailType.NETWORK_DENIED,
                            new IOException("HTTP " + code)));
                    return;
                }
                // -1 when the server sends no length or the length does not fit an int.
                final int total = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    int current = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        final int now = current;
                        if (progressListener != null) {
                            // One post for each buffer read; the running count is copied into a
                            // final local for the lambda.
                            main.post(() -> progressListener.onProgressUpdate(url, view, now, total));
                        }
                    }
                }
                // A failed rename becomes an I/O failure, so the catch below deletes the part
                // file.
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                main.post(() -> {
                    if (listener != null) listener.onComplete(url, target.getAbsolutePath(), view);
                });
            } catch (Exception e) {
                // Removes a partly written file; when the error came before the file was opened,
                // there is nothing to delete.
                part.delete();
                fail(url, view, listener, new FailReason(FailReason.FailType.IO_ERROR, e));
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    /**
     * Posted like the other callbacks, so onFailed also arrives on the main thread; a null
     * listener drops it.
     */
    private void fail(String url, View view, DownloadListener listener, FailReason reason) {
        main.post(() -> {
            if (listener != null) listener.onFailed(url, reason, view);
        });
    }
}
