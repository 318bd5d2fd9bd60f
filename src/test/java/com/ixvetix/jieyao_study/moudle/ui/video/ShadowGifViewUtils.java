package com.ixvetix.jieyao_study.moudle.ui.video;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes in native code, which Robolectric cannot load: a GifImageView given a
 * resource shows it as a plain ImageView does (setResource answering "not a GIF" is the library's
 * own fallback).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
