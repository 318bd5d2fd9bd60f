/*
 * Builds a styled text in one pass: it copies the plain parts and the tagged words in order,
 * colours each tagged word, and drops the tags. A null text gives an empty builder.
 */
package com.bellalia.itemprovider.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Search results mark the matched words as &lt;em&gt;word&lt;/em&gt;; the tags are dropped and
 * the words shown in the highlight colour.
 */
public class SearchLightUtils {
    private static final String START = "<em>";
    private static final String END = "</em>";
    private static final int HIGHLIGHT = Color.parseColor("#3F7CE8");

    public static CharSequence highlightKeywordByTag(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        int from = 0;
        while (true) {
            int start = text.indexOf(START, from);
            // A start tag with no closing tag after it ends the loop, so that tag and everything
            // after it are kept as literal text.
            int end = start < 0 ? -1 : text.indexOf(END, start + START.length());
            if (start < 0 || end < 0) {
                builder.append(text.substring(from));
                return builder;
            }
            builder.append(text, from, start);
            int spanStart = builder.length();
            builder.append(text, start + START.length(), end);
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT), spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: "a<em>b</em>c" gives "abc" with only b coloured, spanning 1 to 2. from then
            // points past the end tag, and the next search finds no tag and appends "c".
            from = end + END.length();
        }
    }
}
