/*
 * Loads an image from a URL into one ImageView through Glide, without blocking the caller.
 */
package com.aliyun.vodplayerview.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 把网络图片（封面）异步加载到 ImageView。
 */
public class ImageLoader {
    private final ImageView mImageView;

    public ImageLoader(ImageView imageView) {
        mImageView = imageView;
    }

    public void loadAsync(String url) {
        // A null view or an empty URL loads nothing and leaves the view's current image in place.
        if (mImageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(mImageView.getContext()).load(url).into(mImageView);
    }
}
