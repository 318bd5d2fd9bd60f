package com.bellalia.pinyin;

import java.util.Locale;

/**
 * Pinyin of Chinese text for sorting names.
 */
public class PinyinHelper {

    /**
     * The pinyin initials of text in lower case ("李明" gives "lm"); Latin letters stay
     * themselves, anything else is '#' (GB2Alpha's rule).
     */
    public static String getShortPinyin(String text) {
        return new GB2Alpha().String2Alpha(text).toLowerCase(Locale.ROOT);
    }
}
