// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin). NOT a real hanzi-to-pinyin
// converter: for a common (GB2312 level-1) Chinese character it gives only the upper-case first
// letter of its pinyin, found from the character's GB2312 code (level-1 characters are ordered by
// pinyin); other characters come back as they are. Callers here use only the first letter.
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;

public final class Pinyin {

    /** First GB2312 code of each initial letter's block (no I, U, V). */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final int END = 0xD7FA;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length != 2) return String.valueOf(c);
        int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
        if (code < STARTS[0] || code >= END) return String.valueOf(c);
        for (int i = STARTS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) return String.valueOf(LETTERS[i]);
        }
        return String.valueOf(c);
    }
}
