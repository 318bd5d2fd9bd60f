/*
 * Loads remote images into ImageViews through Glide, and also fetches decoded bitmaps, creates
 * files on external storage and asks the media scanner to index a file. showImage and showAvatar
 * share the same guards. A null view stops the load, and so does a context that is not a live
 * Activity. A URL ending in gif or GIF also skips the disk cache. getBitmap does not return a
 * value; it hands the decoded Bitmap to an OnGetBitmapListener, so callers get the result
 * asynchronously.
 */
package com.ixvetix.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;

public class ImageUtils {


    /**
     * 图片初始化
     *
     * @param ctx
     * @param url
     * @param img
     */
    public static void showImage(Context ctx, String url, ImageView img) {

        if (img == null) {
            return;
        }

        // A null or empty url becomes "" so the endsWith checks below cannot throw
        // NullPointerException; Glide is then given an empty string to load.
        url = TextUtils.isEmpty(url) ? "" : url;

        // A non-Activity context, such as an application context, is refused just like a finishing
        // Activity, so no request is ever started against an Activity being torn down.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The suffix check is case-sensitive and knows two spellings only: "a.gif" and "a.GIF"
        // match, while "a.Gif" or "a.gif?x=1" falls through to the non-gif branch.
        if (url.endsWith("gif") || url.endsWith("GIF")) {
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                    .into(img);
        } else {

            // Non-gif images keep the default disk caching, show a color resource on failure and
            // skip the fade-in animation.
            Glide.with(ctx)
                    .load(url)
                    .error(com.aliyun.vodplayerview.widget.R.color.alivc_cat_bg)
                    .dontAnimate()
                    .into(img);
        }
    }

    /**
     * 图片初始化
     *
     * @param ctx
     * @param url
     * @param img
     */
    public static void showAvatar(Context ctx, String url, ImageView img) {

        if (img == null) {
            return;
        }
        url = TextUtils.isEmpty(url) ? "" : url;
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }

        // Same guards and gif branch as showImage; only the non-gif branch differs, using the
        // default head drawable both while loading and on error.
        if (url.endsWith("gif") || url.endsWith("GIF")) {
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                    .into(img);
        } else {
            Glide.with(ctx)
                    .load(url)
                    .placeholder(com.aliyun.vodplayerview.widget.R.drawable.alivc_default_head)
                    .error(com.aliyun.vodplayerview.widget.R.drawable.alivc_default_head)
                    .dontAnimate()
                    .into(img);
        }
    }


    /**
     * Receives the bitmap from getBitmap; only the success path calls it, so a failed load
     * produces no call at all.
     */
    public interface OnGetBitmapListener {
        void onGetBitmap(Bitmap bitmap);
    }


    /**
     * 获取路径
     *
     * @param kk
     * @return
     */
    public static String createLoadingPath(String kk) {
        // Builds the "ad" folder under the external storage root; mkdirs also creates any missing
        // parent folders.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ad/");
        if (!f.exists()) {
            f.mkdirs();
        }


        // kk is treated as a file name inside that folder; an existing file is left untouched, so
        // its content survives.
        File mFile = new File(f, kk);
        if (!mFile.exists()) {
            try {
                // A failed create is only printed, and the path is returned either way.
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mFile.getAbsolutePath();
    }


    public static void scanAblum(Context mContext, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }


    /**
     * 异步解析图片
     *
     * @param context
     * @param onGetBitmapListener
     */
    public static void getBitmap(Context context, String url, final OnGetBitmapListener onGetBitmapListener) {

        // A null or empty url returns without ever calling the listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    // Glide calls this once the bitmap is decoded; the bitmap is passed to the
                    // listener unchanged.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        onGetBitmapListener.onGetBitmap(resource);
                    }
                });
    }


}
