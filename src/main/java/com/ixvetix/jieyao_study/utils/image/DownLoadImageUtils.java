/*
 * Runnable that fetches one image URL through Glide, saves a full-size JPEG copy under the public
 * Pictures folder and reports the outcome to an ImageDownLoadCallBack. run() blocks on Glide's
 * get() calls, so it has to run on a background thread, and the callback is invoked on that same
 * thread. saveImageToGallery records the written file in currentFile, which run() then checks to
 * decide the bitmap result.
 */
package com.ixvetix.jieyao_study.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadImageUtils implements Runnable {


    private Context context;
    private String url;
    /**
     * Written by saveImageToGallery and read in run(); null until a bitmap has been saved.
     */
    private File currentFile;
    private ImageDownLoadCallBack callBack;


    public DownLoadImageUtils(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }


    @Override
    public void run() {
        // Both start null so the finally block can tell which load succeeded even after an
        // exception.
        File targetFile = null;
        Bitmap bitmap = null;
        try {

            // Loads the full-size original file first, then a separate bitmap at its original
            // size. Either load can fail on its own.
            targetFile = Glide.with(context).load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            //保存图片到本地
            if (bitmap != null)
                saveImageToGallery(context, bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The callback fires twice per run, once for the file and once for the bitmap, so a
            // listener can receive both a success and a failure from the same run.
            if (targetFile != null) {
                callBack.onDownLoadSuccess(targetFile);
            } else {
                callBack.onDownLoadFailed();
            }

            // bitmap is tested first, so currentFile is read only when a bitmap was decoded and
            // passed to saveImageToGallery.
            if (bitmap != null && currentFile.exists()) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }

    }

    /**
     * 方法描述：保存Bitmap到本地
     */
    public void saveImageToGallery(Context cont, Bitmap bmp) {
        // 首先保存图片
        File file = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsoluteFile();
        // Images go to Pictures/ningjing, which is created on first use.
        File appDir = new File(file, "ningjing");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // A millisecond timestamp name such as 1700000000000.jpg keeps successive saves from
        // overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG setting. The saved image is the bitmap decoded at
            // its original size.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                // Turning a false return into an IOException sends it to the catch that deletes
                // the partial file, so run() then reports the bitmap as failed.
                throw new IOException("Bitmap compress returned false");
            }

            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            currentFile.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //通知图库更新
        if (currentFile.exists()) {
            cont.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
        }

    }

}
