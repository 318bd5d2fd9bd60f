/*
 * Static helpers that load images into an ImageView: circular head pictures, corner-rounded
 * pictures, a plain load without a placeholder, and centre-cropped blurred images. Most of them
 * delegate to GlideUtils, while the two blur variants build a Glide request directly. The Context
 * argument that most helpers take is not read. They use the ImageView's own context instead, so
 * the view alone decides which lifecycle the request is bound to.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageUtils{
    /**
     * 显示头像
     *
     * @param iv
     * @param id
     * @param context
     */
    public static void showHeadPic(ImageView iv, String id, Context context) {
        // A null view makes this a no-op, because iv.getContext() would otherwise throw.
        if(iv == null) return;
        GlideUtils.loadCircle2(iv.getContext(), id, iv, R.drawable.yyr_pl_default_people);
    }
    /**
     * 显示头像
     *
     * @param iv
     * @param id
     */
    public static void showHeadPic(ImageView iv, String id,int holdRes) {
        // Same circular load as the other overload, but the caller picks the drawable used as
        // placeholder.
        if(iv == null) return;
        GlideUtils.loadCircle2(iv.getContext(), id, iv, holdRes);
    }

    /**
     * 显示圆角图片
     *
     * @param iv
     * @param id
     */
    public static void showRoundedCornersPic(ImageView iv, String id,Context context) {
        if(iv == null) return;
        // Delegates to GlideUtils.loadCornerTopPic with the default app-icon drawable.
        GlideUtils.loadCornerTopPic(iv.getContext(),iv,id, R.drawable.yyr_pl_default_app_icon);
    }

    /**
     * 显示圆角图片
     *
     * @param iv
     * @param id
     */
    public static void loadCornerTopPic(ImageView iv, String id,Context context) {
        if(iv == null) return;
        // Delegates to GlideUtils.loadCornerPic, the same call loadCirclePictureBound makes.
        GlideUtils.loadCornerPic(iv.getContext(), iv, id, R.drawable.yyr_pl_default_app_icon);
    }

    /**
     * 加载图片无占位
     */
    public static void loadNoholder(ImageView iv,String id,Context context) {

        if(iv==null){
            return;
        }
        // Passes 0 for the two trailing arguments where the other helpers pass a drawable
        // resource.
        GlideUtils.loadNoholder(iv.getContext(), id, iv, 0, 0);
    }
    /**
     * 加载图片
     *
     * @param iv
     * @param id
     */
    public static void loadCirclePictureBound(ImageView iv, String id,Context context) {
        if(iv == null) return;
        GlideUtils.loadCornerPic(iv.getContext(), iv, id, R.drawable.yyr_pl_default_app_icon);

    }

    public static void loadBlur(Context context, ImageView iv, String id, int holdRes) {
        // CenterCrop runs before the blur, so the blur works on the already-cropped bitmap.
        // RESOURCE disk caching stores that transformed result, and holdRes serves as both
        // placeholder and error image.
        Glide.with(context)
                .load(id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CenterCrop(), new BlurTransformation())
                .placeholder(holdRes) //占位图片
                .error(holdRes) //出错的时候显示的图片
                .into(iv);
    }

    public static void loadBlur(Context context, ImageView iv, String id, int holdRes,int radius) {
        // Same as the overload above, but the caller sets the blur radius, and 250 is passed as
        // the transformation's sampling argument.
        Glide.with(context)
                .load(id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CenterCrop(),new BlurTransformation(radius, 250))
                .placeholder(holdRes) //占位图片
                .error(holdRes) //出错的时候显示的图片
                .into(iv);
    }
}
