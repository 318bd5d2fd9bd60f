package com.bellalia.common.media.utils;

import android.text.TextUtils;

/** Image addresses for the loaders: an empty address becomes the drawable given instead. */
public class ImageUtil {

    public static String checkUrlForLoader(String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            return "drawable://" + defaultRes;
        }
        return url;
    }
}
