/*
 * Runs one new background thread per call. Glide fetches the file at original size, and the file
 * is copied into the public pictures directory. The name is the current time in milliseconds plus
 * the extension. The success or failure toast is posted back to the main looper, because the
 * worker thread has no looper of its own.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a picture from its address into the phone's pictures folder (the project's addition to
 * the picture selector's tools): downloads it off the main thread, copies the file, tells the
 * gallery and shows whether it was saved. A gif keeps its .gif name.
 */
public class DonwloadSaveImg {

    /**
     * Returns at once. Only the application context is used inside the thread, so the caller's
     * context is not held while the download runs.
     */
    public static void donwloadImg(final Context context, final String url, final boolean gif) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    // get() blocks this worker thread until Glide has the file. A failed download
                    // throws and ends in the catch below, which reports failure.
                    File source = Glide.with(app).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The bytes are copied unchanged, so a .jpg name does not convert the image's
                    // format.
                    saved = new File(dir, System.currentTimeMillis() + (gif ? ".gif" : ".jpg"));
                    try (InputStream in = new FileInputStream(source);
                         OutputStream out = new FileOutputStream(saved)) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    // Asks the media scanner to index the new file so it shows in the gallery.
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saved)));
                } catch (Exception e) {
                    // Any exception reports failure, including one thrown after the target file
                    // was created.
                    saved = null;
                }
                final boolean ok = saved != null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
