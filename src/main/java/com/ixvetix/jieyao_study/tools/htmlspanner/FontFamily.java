/*
 * Immutable pairing of a font name with its Typeface, the kind SystemFontResolver returns for a
 * name.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.graphics.Typeface;

/**
 * A named font and its typeface.
 */
public class FontFamily {

    private final String name;
    private final Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
