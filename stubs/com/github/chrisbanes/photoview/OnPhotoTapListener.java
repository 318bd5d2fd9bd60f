// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.OnPhotoTapListener): a tap on the picture, x and y as
// fractions (0..1) of the picture's shown size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
