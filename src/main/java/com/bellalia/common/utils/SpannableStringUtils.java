package com.bellalia.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text with parts set off in colour.
 */
public class SpannableStringUtils {

    private static final int HIGHLIGHT = 0xFF3B7CF4;

    /** text with every occurrence of keyWord (ignoring case) in the highlight colour. */
    public static SpannableString getHighString(String text, String keyWord) {
        SpannableString out = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyWord)) {
            return out;
        }
        String lower = text.toLowerCase();
        String key = keyWord.toLowerCase();
        int from = 0;
        int i;
        while ((i = lower.indexOf(key, from)) >= 0) {
            out.setSpan(new ForegroundColorSpan(HIGHLIGHT), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = i + key.length();
        }
        return out;
    }
}
