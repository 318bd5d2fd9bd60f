/*
 * Saves a network image to the app's pictures folder. A background thread has Glide download the
 * url into its cache, copies that file, and asks the media scanner to index the copy. The outcome
 * is then posted to the main thread. The two-argument saveImg reports the outcome with a toast;
 * the three-argument one hands the file or the exception to a GlideSaveCallback.
 */
package com.bellalia.common.media.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bellalia.common.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving a network image: Glide downloads it, then it is copied into the pictures folder and the
 * media scanner is told.
 */
public class CommonUtils {

    public interface GlideSaveCallback {
        void success(File resource);

        /**
         * unExitFile is the intended target file, or null when the failure came before the target
         * was named.
         */
        void failed(Exception e, File unExitFile);
    }

    /** Saves the image and tells the user where (or that it failed). */
    public static void saveImg(final Context context, String url) {
        saveImg(context, url, new GlideSaveCallback() {
            @Override
            public void success(File resource) {
                ToastUtil.showToast(context, "图片已保存至" + resource.getParent());
            }

            @Override
            public void failed(Exception e, File unExitFile) {
                ToastUtil.showToast(context, "保存失败");
            }
        });
    }

    public static void saveImg(final Context context, final String url, final GlideSaveCallback callback) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = null;
                try {
                    // submit().get() blocks, which is why this runs off the main thread; the
                    // result is Glide's cached file, so it is copied rather than moved.
                    File cached = Glide.with(app).downloadOnly().load(url).submit().get();
                    File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // Falls back to a pictures folder inside internal storage when external
                    // storage is unavailable.
                    if (dir == null) dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    // The name comes from the url's hash, so saving the same url again overwrites
                    // the same file; Math.abs of Integer.MIN_VALUE stays negative, so that one
                    // hash gives a name with a minus sign.
                    target = new File(dir, "img_" + Math.abs(url.hashCode()) + ".jpg");
                    copy(cached, target);
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    post(context, callback, target, null);
                } catch (Exception e) {
                    // target is still null if the download failed, and already set if the copy or
                    // the broadcast failed.
                    post(context, callback, target, e);
                }
            }
        }).start();
    }

    private static void post(Context context, final GlideSaveCallback callback, final File file, final Exception e) {
        // Callbacks run on the main thread, so they can show toasts or update views.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (e == null) callback.success(file);
                else callback.failed(e, file);
            }
        });
    }

    private static void copy(File from, File to) throws java.io.IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 8 KB chunks; read returns -1 at the end of the file, which ends the loop.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
