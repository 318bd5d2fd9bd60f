/*
 * A Glide transformation that centre-crops a bitmap to a square, draws it as a circle, and strokes
 * a ring around the edge. The ring is hoopWidth wide, and the circle's radius is shrunk by that
 * width so the picture stays inside the ring. equals, hashCode and updateDiskCacheKey all depend
 * only on ID, so Glide treats every instance as the same transformation in memory and disk
 * caching.
 */
package com.bellalia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Cuts a picture to a circle inside a thin light ring (the frame of group avatars).
 */
public class GlideCircleHoopTransform extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk cache key; changing it invalidates results cached under the
     * old key.
     */
    private static final String ID = "com.bellalia.common.glide.GlideCircleHoopTransform";
    private final float hoopWidth;

    public GlideCircleHoopTransform(Context context) {
        // 2 dp in pixels; for example 6 px at density 3.
        hoopWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Centre crop: a 200x300 source gives size 200, x 0 and y 50, keeping the middle 200 rows.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The output is size x size; outWidth and outHeight are not used.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The shader samples the squared bitmap, so the circle shows the picture. The radius
        // leaves a band of hoopWidth at the edge for the ring.
        canvas.drawCircle(r, r, r - hoopWidth, paint);
        Paint hoop = new Paint(Paint.ANTI_ALIAS_FLAG);
        hoop.setStyle(Paint.Style.STROKE);
        hoop.setStrokeWidth(hoopWidth);
        hoop.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        // A stroke is centred on its path, so radius r - hoopWidth/2 makes the ring run from r -
        // hoopWidth to r and stay inside the bitmap.
        canvas.drawCircle(r, r, r - hoopWidth / 2f, hoop);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Does not compare hoopWidth, to match hashCode and the cache key.
        return o instanceof GlideCircleHoopTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
