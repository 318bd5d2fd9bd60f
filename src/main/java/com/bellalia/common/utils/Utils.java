package com.bellalia.common.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

/** Image fitting for the big-image viewers. */
public class Utils {

    /** The zoom that fits the image at path to the screen's width. */
    public static float getImageScale(Context context, String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0) return 1f;
        return context.getResources().getDisplayMetrics().widthPixels / (float) o.outWidth;
    }
}
