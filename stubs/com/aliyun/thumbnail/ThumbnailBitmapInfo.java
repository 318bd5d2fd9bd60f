/*
 * Stand-in for the Aliyun player SDK's com.aliyun.thumbnail.ThumbnailBitmapInfo (not served).
 */
package com.aliyun.thumbnail;

import android.graphics.Bitmap;

public class ThumbnailBitmapInfo {
    private Bitmap thumbnailBitmap;

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }
}
