package com.bellalia.medicinecomments.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Makes the web addresses in a comment's text into links.
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = Patterns.WEB_URL.matcher(builder);
        while (m.find()) {
            builder.setSpan(new URLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
