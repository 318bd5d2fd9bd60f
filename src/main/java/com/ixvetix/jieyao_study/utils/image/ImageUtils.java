/*
 * Static helpers that load images into ImageViews with Glide in plain, rounded, blurred and avatar
 * styles. Further helpers build a storage path, request a gallery scan and fetch a bitmap. Each
 * show method follows the same steps: skip a null view, turn a null path into an empty one, and
 * load only when the context is an Activity that is not finishing. A non-Activity context, such as
 * the application, therefore loads nothing. Paths ending in gif or GIF skip the disk cache and
 * take a simpler request.
 */
package com.ixvetix.jieyao_study.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.SysUtils;

import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageUtils {


    /*网络图片加载*/
    public static void showImage(Context context, String picPath, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The empty string keeps the endsWith checks below from failing on a null path.
        if (TextUtils.isEmpty(picPath)) {
            picPath = "";
        }
        // Loading is skipped for a finishing Activity, whose views are about to go away.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Only the exact suffixes gif and GIF match, so a mixed-case suffix such as .Gif takes
            // the static branch.
            if (picPath.endsWith("gif") || picPath.endsWith("GIF")) {
                Glide.with(context).load(picPath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else {
                // Static images show a plain color on error, and dontAnimate drops the default
                // crossfade.
                Glide
                        .with(context)
                        .load(picPath)
                        .error(R.color.alivc_cat_bg)
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }


    /*加载圆角的图片*/
    public static void showImageRids(Context context, String picPath, ImageView imageView, float ridius) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(picPath)) {
            picPath = "";
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (picPath.endsWith("gif") || picPath.endsWith("GIF")) {
                // CenterCrop runs before RoundedCorners so the corners are cut on the cropped
                // shape. The radius goes through SysUtils.Dp2Px first because RoundedCorners takes
                // pixels.
                Glide
                        .with(context)
                        .load(picPath)
                        .error(R.mipmap.ic_default_logo)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(SysUtils.Dp2Px(context, ridius))))
                        .into(imageView);
            } else {
                // The static branch also shows the default logo as placeholder and fallback, and
                // DiskCacheStrategy.ALL caches both the source and the transformed result.
                Glide
                        .with(context)
                        .load(picPath)
                        .error(R.mipmap.ic_default_logo)
                        .placeholder(R.mipmap.ic_default_logo)
                        .fallback(R.mipmap.ic_default_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(SysUtils.Dp2Px(context, ridius))))
                        .into(imageView);
            }
        }
    }


    /*给背景加模糊效果*/
    public static void showImageTran(Context context, String picPath, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(picPath)) {
            picPath = "";
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (picPath.endsWith("gif") || picPath.endsWith("GIF")) {
                Glide.with(context).load(picPath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else {
                // BlurTransformation(15, 2) blurs with radius 15 after downsampling by 2; this
                // applies only to static images, so GIFs load unblurred.
                Glide
                        .with(context)
                        .load(picPath)
                        .error(R.color.alivc_cat_bg)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 2)))
                        .into(imageView);
            }
        }
    }




    /*加载头像*/
    public static void showAvatar(Context context, String picPath, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(picPath)) {
            picPath = "";
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (picPath.endsWith("gif") || picPath.endsWith("GIF")) {
                Glide.with(context).load(picPath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else {
                // The default head drawable stands in both while loading and on error; the GIF
                // branch shows neither.
                Glide
                        .with(context)
                        .load(picPath)
                        .placeholder(R.drawable.alivc_default_head)
                        .error(R.drawable.alivc_default_head)
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }



    /**
     * 创建存储的路径
     *
     * @return String
     */
    public static String createLoadingPath(String img) {
        // Builds <external storage>/ad/<img>, creating the folder and an empty file when missing.
        // If createNewFile fails, the error is only printed and the path is still returned.
        String ad = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ad/";
        File file = new File(ad);
        if (!file.exists()) {
            file.mkdirs();
        }
        File tmpFile = new File(file, img);
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tmpFile.getAbsolutePath();
    }


    /**
     * Asks the media scanner to index the file so it shows up in the gallery.
     */
    public static void scanAblum(Context context, String pictureFilePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(pictureFilePath));
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    public static void getBitmap(Context context, String url, final OnGetBitmapListener onGetBitmapListener) {
        // An empty URL returns without ever calling the listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Only a successful load reaches the listener; a failed load calls
                        // nothing, so callers should not wait on it.
                        onGetBitmapListener.onGetBitmap(resource);
                    }
                });
    }

    public interface OnGetBitmapListener {
        void onGetBitmap(Bitmap bitmap);
    }
}
