/*
 * Loads images into ImageViews with Glide: rounded-corner loads through static methods, and
 * placeholder and circle loads through the shared instance. Each method first asks
 * AndroidLifecycleUtils.canLoadImage and returns without loading when the answer is no, so the
 * view keeps its current image.
 */
package com.bellalia.common.media.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bellalia.common.utils.AndroidLifecycleUtils;

/** Image loading of the pay and mini-app screens (Glide). */
public class CustomImagerLoader {
    private static final CustomImagerLoader instance = new CustomImagerLoader();
    /**
     * The corner radius is in pixels, not dp, so the same value looks smaller on denser screens.
     */
    private static final int DEFAULT_RADIUS_PX = 12;

    public static CustomImagerLoader getInstance() {
        return instance;
    }

    public static void loadImageFillet(ImageView imageView, String url, int placeholder) {
        loadImageFillet(imageView, url, placeholder, DEFAULT_RADIUS_PX);
    }

    /** Rounded corners of radius px. */
    public static void loadImageFillet(ImageView imageView, String url, int placeholder, int radius) {
        Context context = imageView.getContext();
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap that
        // fills the view; the placeholder also serves as the error image.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** With a placeholder and an error image; circle crops the picture round. */
    public void loadImage(ImageView imageView, String url, int placeholder, int error, boolean circle) {
        Context context = imageView.getContext();
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        if (circle) {
            Glide.with(context).load(url).circleCrop().placeholder(placeholder).error(error).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
        }
    }

    /**
     * Sets placeholder and error images as loadImage does, but takes the context from the caller
     * instead of from the view.
     */
    public void loadNoholder(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
