/*
 * Wraps message text in a SpannableStringBuilder, with null treated as empty text, so callers
 * always get spannable text whether or not links are asked for.
 */
package com.bellalia.imsdk.utils;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/** Message text for display: links made tappable (when asked), always as a SpannableStringBuilder. */
public class HtmlUtils {

    public static CharSequence transform200SpanString(String text, boolean withLinks) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        if (withLinks) {
            Matcher m = Patterns.WEB_URL.matcher(ssb);
            while (m.find()) {
                // Each match gets a URLSpan over exactly its range; EXCLUSIVE_EXCLUSIVE keeps text
                // later typed at either edge outside the link.
                ssb.setSpan(new URLSpan(m.group()), m.start(), m.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}
