/*
 * Chained highlighter: the colour setters must run before setHighlight, because each span takes
 * the colour current at that moment, and into must run after it, because mSpan is null until
 * setHighlight builds it.
 */
package com.bellalia.wwhappy.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Marks every occurrence of a keyword in a text (case ignored) with a text and a background colour,
 * and sets the result on a TextView.
 */
public class WordToSpan {
    private int backgroundHighlight = Color.TRANSPARENT;
    private int colorHighlight = Color.BLUE;
    private SpannableString mSpan;

    public WordToSpan setBackgroundHIGHLIGHT(int color) {
        backgroundHighlight = color;
        return this;
    }

    public WordToSpan setColorHIGHLIGHT(int color) {
        colorHighlight = color;
        return this;
    }

    public WordToSpan setHighlight(String text, String keyword) {
        mSpan = new SpannableString(text);
        // An empty key would match at every index without advancing, so the loop would never end;
        // in that case the text is set without highlights.
        if (keyword == null || keyword.isEmpty()) {
            return this;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int from = lower.indexOf(key);
        while (from >= 0) {
            int end = from + key.length();
            mSpan.setSpan(new ForegroundColorSpan(colorHighlight), from, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpan.setSpan(new BackgroundColorSpan(backgroundHighlight), from, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at end, so matches never overlap: key "aa" in "aaaa" marks
            // 0-2 and 2-4, and in "aaa" only 0-2.
            from = lower.indexOf(key, end);
        }
        return this;
    }

    public void into(TextView textView) {
        textView.setText(mSpan);
    }
}
