/*
 * Ties one progress bar to an image load. The image loader calls onLoadingStarted to show the bar,
 * and any one of the three ending callbacks hides it again. The image itself is left entirely to
 * the loader.
 */
package com.bellalia.imsdk.lisener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Shows the progress bar while a picture loads from its url and hides it when done or failed. */
public class ImageLoadingFromUrlListener extends SimpleImageLoadingListener {
    private final ProgressBar progressBar;

    public ImageLoadingFromUrlListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The bar may be null; every callback checks for that and then does nothing.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE, not INVISIBLE, so the bar gives up its space in the layout once loading ends.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
