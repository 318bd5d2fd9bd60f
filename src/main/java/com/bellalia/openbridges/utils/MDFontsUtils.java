package com.bellalia.openbridges.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The number font of the pay screens' amounts.
 */
public class MDFontsUtils {

    public static void setDinNumOcticons(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
