package com.bellalia.pinyin;

import java.nio.charset.Charset;

/**
 * First letters of Chinese text for sorting and the A–Z side bar: each GB2312 hanzi becomes the
 * initial of its pinyin (by the GB2312 code ranges, which run in pinyin order), Latin letters
 * become upper case, anything else becomes '#'.
 */
public class GB2Alpha {

    private static final Charset GB2312 = Charset.forName("GB2312");
    /** the first hanzi of each initial, in pinyin order; a repeat marks a letter no hanzi has */
    private static final char[] CHAR_TABLE = {'啊', '芭', '擦', '搭', '蛾', '发', '噶', '哈', '击',
            '击', '喀', '垃', '妈', '拿', '哦', '啪', '期', '然', '撒', '塌', '挖', '挖', '挖', '昔', '压', '匝', '座'};
    private static final char[] ALPHA_TABLE = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
            'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    private static final int[] TABLE = new int[27];

    static {
        for (int i = 0; i < 27; i++) {
            TABLE[i] = gbValue(CHAR_TABLE[i]);
        }
    }

    public String String2Alpha(String text) {
        StringBuilder out = new StringBuilder();
        if (text == null) {
            return out.toString();
        }
        for (int i = 0; i < text.length(); i++) {
            out.append(char2Alpha(text.charAt(i)));
        }
        return out.toString();
    }

    private static char char2Alpha(char ch) {
        if (ch >= 'a' && ch <= 'z') {
            return (char) (ch - 'a' + 'A');
        }
        if (ch >= 'A' && ch <= 'Z') {
            return ch;
        }
        int gb = gbValue(ch);
        if (gb < TABLE[0]) {
            return '#';
        }
        for (int i = 0; i < 26; i++) {
            if (gb >= TABLE[i] && gb < TABLE[i + 1]) {
                return ALPHA_TABLE[i];
            }
        }
        return gb == TABLE[26] ? 'Z' : '#';
    }

    private static int gbValue(char ch) {
        byte[] bytes = String.valueOf(ch).getBytes(GB2312);
        if (bytes.length < 2) {
            return 0;
        }
        return ((bytes[0] & 0xff) << 8) + (bytes[1] & 0xff);
    }
}
