package com.bellalia.common.media.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bellalia.common.BellaLiaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/** Image compression before upload, and readable file sizes. */
public class FileUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the image scaled down to at most 1280 px a side and writes it as JPEG at the given
     * quality into the cache folder; returns that file (the original when it cannot be decoded).
     */
    public static File compressImageToFile2(String path, int quality) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) return new File(path);
        File out = new File(BellaLiaApplication.getUniqueInstance().getCacheDir(),
                "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            return new File(path);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** 1536 bytes gives "1.5KB"; units B, KB, MB, GB, TB. */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
