/*
 * Turns inline CSS text and HTML colour values into Style changes. apply splits the text into
 * declarations, matches each known property and calls the matching Style setter, using parseColor
 * for colours and StyleValue.parse for lengths. Because Style setters return copies, the style
 * passed in stays as it was and the result carries every change.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.style;

import android.graphics.Color;

import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;

/**
 * Reads inline CSS ("color:#333;font-size:16px") and HTML colour values into a Style.
 */
public class CssParser {

    /**
     * Returns the style with each declaration it understands applied; others are skipped.
     */
    public static Style apply(Style style, String css, HtmlSpanner spanner) {
        if (css == null) {
            return style;
        }
        // Declarations are separated by semicolons; a piece without a colon, such as the empty one
        // after a trailing ';', is skipped, and a property given twice ends with its later value.
        for (String declaration : css.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            // Only the first colon splits, so a value containing colons stays whole. Property
            // names are matched in lower case, and keywords are compared through lower.
            String property = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim();
            String lower = value.toLowerCase();
            switch (property) {
                case "color":
                    Integer color = parseColor(value);
                    if (color != null) style = style.setColor(color);
                    break;
                case "background-color":
                case "background":
                    Integer background = parseColor(value);
                    if (background != null) style = style.setBackgroundColor(background);
                    break;
                case "font-size":
                    StyleValue size = StyleValue.parse(value);
                    if (size != null) style = style.setFontSize(size);
                    break;
                case "font-weight":
                    // Only bold, bolder and numeric weights 600 to 900 count as bold; any other
                    // value, e.g. 500 or lighter, sets NORMAL rather than being skipped.
                    style = style.setFontWeight(lower.equals("bold") || lower.equals("bolder")
                            || lower.matches("[6-9]00") ? Style.FontWeight.BOLD : Style.FontWeight.NORMAL);
                    break;
                case "font-style":
                    style = style.setFontStyle(lower.equals("italic") || lower.equals("oblique")
                            ? Style.FontStyle.ITALIC : Style.FontStyle.NORMAL);
                    break;
                case "font-family":
                    style = style.setFontFamily(spanner.getFont(value));
                    break;
                case "text-align":
                    // justify has no TextAlignment of its own and becomes LEFT; other values leave
                    // the alignment unchanged.
                    if (lower.equals("center")) style = style.setTextAlignment(Style.TextAlignment.CENTER);
                    else if (lower.equals("right")) style = style.setTextAlignment(Style.TextAlignment.RIGHT);
                    else if (lower.equals("left") || lower.equals("justify")) style = style.setTextAlignment(Style.TextAlignment.LEFT);
                    break;
                case "display":
                    // Only block and inline are read; a value such as none leaves the display
                    // style as it was.
                    if (lower.equals("block")) style = style.setDisplayStyle(Style.DisplayStyle.BLOCK);
                    else if (lower.equals("inline")) style = style.setDisplayStyle(Style.DisplayStyle.INLINE);
                    break;
                case "margin-left":
                    StyleValue left = StyleValue.parse(value);
                    if (left != null) style = style.setMarginLeft(left);
                    break;
                case "margin-bottom":
                    StyleValue bottom = StyleValue.parse(value);
                    if (bottom != null) style = style.setMarginBottom(bottom);
                    break;
                default:
                    break;
            }
        }
        return style;
    }

    /**
     * "#rgb", "#rrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)" or a colour name; null when unreadable.
     */
    public static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim().toLowerCase();
        try {
            if (text.startsWith("rgb")) {
                // The text between the first '(' and the first ')' is split on commas; missing
                // brackets or fewer than three parts throw and end in null.
                String[] parts = text.substring(text.indexOf('(') + 1, text.indexOf(')')).split(",");
                // Alpha is a 0 to 1 fraction scaled to 0 to 255: 0.5 gives 127.5, which rounds to
                // 128.
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            // Three-digit hex is doubled digit by digit, so #f80 is read as #ff8800.
            if (text.matches("#[0-9a-f]{3}")) {
                text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
            }
            // Six- and eight-digit hex and the colour names Color.parseColor knows are read here;
            // anything else throws IllegalArgumentException, which the catch turns into null.
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
