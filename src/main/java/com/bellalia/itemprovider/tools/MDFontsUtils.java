package com.bellalia.itemprovider.tools;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The icon font of the post texts (octicons, from the app's assets when it has them).
 */
public class MDFontsUtils {
    private static Typeface octicons;

    public static Typeface getOcticons(Context context) {
        if (octicons == null) {
            try {
                octicons = Typeface.createFromAsset(context.getAssets(), "octicons.ttf");
            } catch (RuntimeException e) {
                octicons = Typeface.DEFAULT;
            }
        }
        return octicons;
    }
}
