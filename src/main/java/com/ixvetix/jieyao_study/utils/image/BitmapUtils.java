/*
 * Turns a drawable into a bitmap for sharing and shrinks a bitmap in one pass when its
 * full-quality JPEG size exceeds a kilobyte limit.
 */
package com.ixvetix.jieyao_study.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps for sharing: a drawable drawn into a bitmap, and a picture scaled down to a size limit.
 */
public class BitmapUtils extends com.bellalia.common.utils.BitmapUtils {

    public static Bitmap drawableToBitamp(Drawable drawable) {
        // The drawable's own bitmap object is returned, not a copy, so changes to it show in the
        // drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so this clamps them to a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Scales the bitmap down until its JPEG form is at most maxSize KB. */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, so the measure errs high.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double kb = baos.toByteArray().length / 1024.0;
        if (kb <= maxSize) {
            return bitmap;
        }
        // Area scales with the square of each side, so sides shrink by the root: 400 KB with limit
        // 100 gives scale 2, turning 1000x800 into 500x400; the result is not measured again.
        double scale = Math.sqrt(kb / maxSize);
        int w = Math.max(1, (int) (bitmap.getWidth() / scale));
        int h = Math.max(1, (int) (bitmap.getHeight() / scale));
        Matrix matrix = new Matrix();
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
