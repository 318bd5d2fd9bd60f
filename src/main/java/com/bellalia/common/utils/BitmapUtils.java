/*
 * Helpers for photos taken or picked from storage. Callers read a file's pixel size without
 * decoding it and scale that size down to fit 4096 px. They then read the EXIF orientation and
 * rotate the decoded bitmap by that many degrees so it stands upright.
 */
package com.bellalia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/** Image sizes and rotation. */
public class BitmapUtils {
    /**
     * Longest side allowed by getSuitableSize, in pixels.
     */
    private static final int MAX_SIDE = 4096;

    /** {width, height} of the image file. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is taken; for a file that cannot be decoded
        // outWidth and outHeight come back as -1.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    /** The size scaled down to at most 4096 px a side, keeping the ratio. */
    public static int[] getSuitableSize(int width, int height) {
        int max = Math.max(width, height);
        if (max <= MAX_SIDE) return new int[]{width, height};
        // Both sides share one factor and are truncated, e.g. 8000x6000 gives f = 0.512 and
        // 4096x3072.
        float f = MAX_SIDE / (float) max;
        return new int[]{(int) (width * f), (int) (height * f)};
    }

    /** The rotation the camera wrote in the EXIF data (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable or missing file counts as not rotated.
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // The same bitmap object comes back when there is nothing to turn; otherwise the caller
        // gets a new bitmap and still owns the original.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degree);
        // For 90 or 270 degrees the result's width and height are swapped; filtering smooths the
        // resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
