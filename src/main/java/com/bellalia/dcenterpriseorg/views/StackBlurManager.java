/*
 * Blurs a bitmap by averaging each pixel with its neighbours, first along rows and then along
 * columns, and runs that pair twice. process copies the pixels out, runs blur four times and
 * writes the result into a new ARGB bitmap.
 */
package com.bellalia.dcenterpriseorg.views;

import android.graphics.Bitmap;

/** Blurs a bitmap (a box blur run twice, horizontal then vertical) for the blurred header. */
public class StackBlurManager {
    private final Bitmap image;

    public StackBlurManager(Bitmap image) {
        this.image = image;
    }

    /** A blurred copy of the image with the given radius (the image itself for radius < 1). */
    public Bitmap process(int radius) {
        // A null image is returned as it is, too.
        if (image == null || radius < 1) {
            return image;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pix = new int[w * h];
        image.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            pix = blur(pix, w, h, radius, true);
            pix = blur(pix, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    private static int[] blur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer samples: with
                // radius 2 at index 0 it spans 0 to 2, three pixels.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel sum is divided by the sample count and repacked; n is at least one
                // because the window always contains i.
                out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }
}
