package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.graphics.Typeface;

/**
 * Resolves font names to the typefaces of the system: the generic families by their CSS names,
 * any other name through Typeface.create.
 */
public class SystemFontResolver implements FontResolver {

    private final FontFamily defaultFont = new FontFamily("default", Typeface.DEFAULT);
    private final FontFamily serifFont = new FontFamily("serif", Typeface.SERIF);
    private final FontFamily sansSerifFont = new FontFamily("sans-serif", Typeface.SANS_SERIF);
    private final FontFamily monoSpaceFont = new FontFamily("monospace", Typeface.MONOSPACE);

    @Override
    public FontFamily getFont(String name) {
        if (name == null || name.trim().isEmpty()) {
            return defaultFont;
        }
        // A CSS list such as "Arial, sans-serif": the first name is used.
        String first = name.split(",")[0].trim().replace("\"", "").replace("'", "");
        switch (first.toLowerCase()) {
            case "serif":
                return serifFont;
            case "sans-serif":
                return sansSerifFont;
            case "monospace":
                return monoSpaceFont;
            default:
                return new FontFamily(first, Typeface.create(first, Typeface.NORMAL));
        }
    }

    @Override
    public FontFamily getDefaultFont() {
        return defaultFont;
    }

    @Override
    public FontFamily getSerifFont() {
        return serifFont;
    }

    @Override
    public FontFamily getSansSerifFont() {
        return sansSerifFont;
    }

    @Override
    public FontFamily getMonoSpaceFont() {
        return monoSpaceFont;
    }
}
