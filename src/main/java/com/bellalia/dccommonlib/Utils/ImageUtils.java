package com.bellalia.dccommonlib.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Image loading of the contact, company and circle lists (Glide): head pictures, logos, blurred
 * backgrounds.
 */
public class ImageUtils {

    /** A round head picture. */
    public static void showHeadPic(ImageView view, String url, Context context) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** A picture with no placeholder while it loads. */
    public static void loadNoholder(ImageView view, String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    /** A picture with rounded top corners. */
    public static void loadCornerTopPic(ImageView view, String url, Context context) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCornersTransformation(dp(context, 6), 0,
                        RoundedCornersTransformation.CornerType.TOP))
                .into(view);
    }

    /** A round picture. */
    public static void loadCirclePictureBound(ImageView view, String url, Context context) {
        Glide.with(context).load(url).transform(new CircleCrop()).into(view);
    }

    /** A blurred background picture; errorRes 0 shows nothing on failure. */
    public static void loadBlur(Context context, ImageView view, String url, int errorRes, int alpha) {
        RequestOptions options = new RequestOptions().transform(new BlurTransformation(25, 3));
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        view.setImageAlpha(alpha);
        Glide.with(context).load(url).apply(options).into(view);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
