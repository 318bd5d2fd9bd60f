package com.bellalia.common.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.regex.Pattern;

/** Input checks and small string helpers. */
public class StringUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && Pattern.matches("^1\\d{10}$", text.trim());
    }

    /** A 4-digit SMS code. */
    public static boolean isFourIdentifyingCode(String text) {
        return text != null && Pattern.matches("^\\d{4}$", text.trim());
    }

    /** A password of 6 to 18 letters, digits or symbols, without spaces. */
    public static boolean isPassWord(String text) {
        return text != null && Pattern.matches("^\\S{6,18}$", text);
    }

    /** A name of 2 to 20 Chinese characters, letters, digits or underscores. */
    public static boolean isUserName(String text) {
        return text != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,20}$", text.trim());
    }

    public static String getMimeType(String suffix) {
        if (suffix == null) return "*/*";
        String ext = suffix.startsWith(".") ? suffix.substring(1) : suffix;
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /** Turns the HTML specials of a text into plain characters. */
    public static String replaceSpecialChar(String text) {
        if (text == null) return "";
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    public static boolean strEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
