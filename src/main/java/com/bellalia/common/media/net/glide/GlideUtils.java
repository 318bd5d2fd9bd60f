/*
 * Static helpers that load a url into an ImageView with Glide in several forms: plain, with
 * placeholders, round, rounded corners, top corners only, GIF, or at a fixed size. Every loader
 * first checks AndroidLifecycleUtils.canLoadImage for the context and returns without loading when
 * the check fails. Corner radii are given in dp and turned into pixels by dp(). Several loaders
 * reuse the placeholder as the error image.
 */
package com.bellalia.common.media.net.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bellalia.common.utils.AndroidLifecycleUtils;

/** Image loading with Glide: plain, round, rounded-corner and GIF, each with its placeholder. */
public class GlideUtils {
    /**
     * Default corner radius in dp; at density 3.0, for example, 4 dp gives 12 px.
     */
    private static final int CORNER_DP = 4;

    public static void loadPic(Context context, String url, ImageView imageView) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder, int error,
                            RequestListener<Drawable> listener) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        // The listener sees the load succeed or fail; if it returns true, Glide does not set the
        // result on the view itself.
        Glide.with(context).load(url).placeholder(placeholder).error(error).listener(listener).into(imageView);
    }

    public static void loadItem(Context context, String url, ImageView imageView) {
        // Placeholder 0 means no resource, so Glide shows nothing while loading or on error.
        loadItem(context, url, imageView, 0);
    }

    public static void loadItem(Context context, String url, ImageView imageView, int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadItemGif(Context context, String url, ImageView imageView, int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        // asGif must come before load; a url that is not a GIF fails to decode and shows the
        // placeholder.
        Glide.with(context).asGif().load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        loadCircle(context, url, imageView, 0);
    }

    public static void loadCircle(Context context, String url, ImageView imageView, int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        // The circle crop applies to the loaded image only, so a square placeholder stays square;
        // loadCircle2 rounds it too.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** A round image whose placeholder is round too. */
    public static void loadCircle2(Context context, String url, ImageView imageView, int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        RequestOptions circle = RequestOptions.circleCropTransform();
        // The placeholder is loaded as a circle-cropped thumbnail and error request instead of
        // through .placeholder(), because Glide does not transform placeholder drawables; this
        // keeps the placeholder round as well.
        Glide.with(context).load(url).apply(circle)
                .thumbnail(Glide.with(context).load(placeholder).apply(circle))
                .error(Glide.with(context).load(placeholder).apply(circle))
                .into(imageView);
    }

    public static void loadCircleHead(Context context, String url, ImageView imageView, int placeholder) {
        // A head image loads the same way as loadCircle2.
        loadCircle2(context, url, imageView, placeholder);
    }

    public static void loadCornerPic(Context context, ImageView imageView, String url, int placeholder) {
        loadCornerPic(context, imageView, url, placeholder, CORNER_DP);
    }

    public static void loadCornerPic(Context context, ImageView imageView, String url, int placeholder, int cornerDp) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        // The radius is converted from dp to pixels; CenterCrop runs first, so the corners are cut
        // on the cropped image.
        int radius = dp(context, cornerDp);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Rounds the two top corners only. */
    public static void loadCornerTopPic(Context context, ImageView imageView, String url, int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        float r = dp(context, CORNER_DP);
        // GranularRoundedCorners takes the top-left, top-right, bottom-right and bottom-left radii
        // in that order, so only the top two corners are rounded.
        Glide.with(context).load(url).transform(new CenterCrop(), new GranularRoundedCorners(r, r, 0, 0))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadNoholder(Context context, String url, ImageView imageView, int width, int height) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        // Only a positive width and height set the decode size; otherwise Glide sizes the image
        // from the view.
        if (width > 0 && height > 0) {
            Glide.with(context).load(url).override(width, height).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, and adding 0.5 then
        // truncating gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
