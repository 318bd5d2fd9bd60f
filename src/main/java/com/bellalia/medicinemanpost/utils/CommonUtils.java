package com.bellalia.medicinemanpost.utils;

import com.bellalia.itemprovider.utils.SearchLightUtils;

/**
 * Search words as the search screens show them: the server marks the matched words with
 * &lt;em&gt; tags.
 */
public class CommonUtils {

    /** The text with its marked words highlighted. */
    public static CharSequence highlightKeywordByTag(String text) {
        return SearchLightUtils.highlightKeywordByTag(text);
    }

    /** The text without the marking tags (what the user picked, to search for). */
    public static String clearUselessLabel(String text) {
        return text == null ? null : text.replace("<em>", "").replace("</em>", "");
    }
}
