/*
 * replaceHtmlEntities walks the text once into a StringBuilder. At each '&' it looks for a ';'
 * close enough to end a name; if entity resolves that name from the table or as a number, it
 * appends the code point and skips past the ';'. Other characters are copied as they are, except
 * when preserveFormatting is false: then whitespace adds a space only if the output does not
 * already end in one.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import java.util.HashMap;
import java.util.Map;

/**
 * Text of HTML content nodes: entities left in the text become characters, and outside
 * preformatted text each run of whitespace becomes one space, as a browser shows it.
 */
public class TextUtil {

    /**
     * Names are matched case-sensitively, so "&AMP;" is left as it is.
     */
    private static final Map<String, Character> ENTITIES = new HashMap<>();

    static {
        ENTITIES.put("nbsp", (char) 0xa0);
        ENTITIES.put("amp", '&');
        ENTITIES.put("lt", '<');
        ENTITIES.put("gt", '>');
        ENTITIES.put("quot", '"');
        ENTITIES.put("apos", '\'');
        ENTITIES.put("copy", '\u00a9');
        ENTITIES.put("reg", '\u00ae');
        ENTITIES.put("middot", '\u00b7');
        ENTITIES.put("times", '\u00d7');
        ENTITIES.put("yen", '\u00a5');
        ENTITIES.put("ensp", '\u2002');
        ENTITIES.put("emsp", '\u2003');
        ENTITIES.put("ndash", '\u2013');
        ENTITIES.put("mdash", '\u2014');
        ENTITIES.put("lsquo", '\u2018');
        ENTITIES.put("rsquo", '\u2019');
        ENTITIES.put("ldquo", '\u201c');
        ENTITIES.put("rdquo", '\u201d');
        ENTITIES.put("hellip", '\u2026');
    }

    public static String replaceHtmlEntities(String text, boolean preserveFormatting) {
        StringBuilder result = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '&') {
                int semicolon = text.indexOf(';', i);
                // The ';' must lie within 10 characters of the '&', so only names of up to 9
                // characters are tried; in "AT&T x" the '&' is kept.
                Integer entity = semicolon > i && semicolon - i <= 10 ? entity(text.substring(i + 1, semicolon)) : null;
                if (entity != null) {
                    result.appendCodePoint(entity);
                    i = semicolon + 1;
                    continue;
                }
            }
            if (!preserveFormatting && (c == ' ' || c == '\n' || c == '\r' || c == '\t')) {
                int last = result.length() - 1;
                // Leading whitespace also becomes one space, and "a \n\t b" becomes "a b". A
                // no-break space from &nbsp; is not ' ', so a space after it is kept.
                if (last < 0 || result.charAt(last) != ' ') {
                    result.append(' ');
                }
            } else {
                result.append(c);
            }
            i++;
        }
        return result.toString();
    }

    private static Integer entity(String name) {
        if (name.startsWith("#")) {
            try {
                int code = name.startsWith("#x") || name.startsWith("#X")
                        ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
                // "#x41" and "#65" both give 65, which is 'A'. A name that is not a number returns
                // null, and the '&' is then copied literally.
                return Character.isSupplementaryCodePoint(code) ? code : (char) code;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Character c = ENTITIES.get(name);
        return c == null ? null : (int) c;
    }
}
