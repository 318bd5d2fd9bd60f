package com.bellalia.itemprovider.utils;

/**
 * Cuts card texts to the length the card row has room for.
 */
public class DataTailoring {

    /** The first {@code length} characters, with "..." when the text was longer; null gives "". */
    public static String tailoring(String text, int length) {
        if (text == null) {
            return "";
        }
        if (text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }
}
