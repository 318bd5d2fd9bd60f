/*
 * Holds the look of a piece of text as a set of optional properties, each null until set. Every
 * setter copies all twelve fields into a new Style and changes one of them (setBorder changes
 * two). Chained calls such as new Style().setFontSize(...).setFontWeight(BOLD) build a new object
 * at each step and leave earlier ones intact. StyleCallback reads the getters and adds a span only
 * for properties that are set.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.style;

import com.ixvetix.jieyao_study.tools.htmlspanner.FontFamily;

/**
 * How a piece of text looks. A Style is never changed: each setter returns a changed copy, so one
 * handler's style can be shared by all the nodes it renders.
 */
public class Style {

    public enum FontStyle {NORMAL, ITALIC}

    public enum FontWeight {NORMAL, BOLD}

    public enum TextAlignment {LEFT, CENTER, RIGHT}

    /**
     * Handlers test for BLOCK only, so a null display style behaves as inline: no line is opened
     * or ended around the text.
     */
    public enum DisplayStyle {INLINE, BLOCK}

    private FontFamily fontFamily;
    private FontStyle fontStyle;
    private FontWeight fontWeight;
    private StyleValue fontSize;
    /**
     * Colours are packed ARGB ints as produced by CssParser.parseColor; they are drawn only when
     * the spanner uses colours from styles.
     */
    private Integer color;
    private Integer backgroundColor;
    private TextAlignment textAlignment;
    private DisplayStyle displayStyle;
    private StyleValue marginLeft;
    /**
     * A bottom margin above zero makes a block leave one blank line after it; its size does not
     * matter beyond that.
     */
    private StyleValue marginBottom;
    /**
     * A null border width means no box is drawn, while a null border colour keeps the paint's
     * colour.
     */
    private StyleValue borderWidth;
    private Integer borderColor;

    public Style() {
    }

    /**
     * Copies field references only, so the StyleValue and FontFamily objects become shared between
     * the original and the copy.
     */
    private Style copy() {
        Style style = new Style();
        style.fontFamily = fontFamily;
        style.fontStyle = fontStyle;
        style.fontWeight = fontWeight;
        style.fontSize = fontSize;
        style.color = color;
        style.backgroundColor = backgroundColor;
        style.textAlignment = textAlignment;
        style.displayStyle = displayStyle;
        style.marginLeft = marginLeft;
        style.marginBottom = marginBottom;
        style.borderWidth = borderWidth;
        style.borderColor = borderColor;
        return style;
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    public Style setFontFamily(FontFamily fontFamily) {
        Style style = copy();
        style.fontFamily = fontFamily;
        return style;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public Style setFontStyle(FontStyle fontStyle) {
        Style style = copy();
        style.fontStyle = fontStyle;
        return style;
    }

    public FontWeight getFontWeight() {
        return fontWeight;
    }

    public Style setFontWeight(FontWeight fontWeight) {
        Style style = copy();
        style.fontWeight = fontWeight;
        return style;
    }

    public StyleValue getFontSize() {
        return fontSize;
    }

    public Style setFontSize(StyleValue fontSize) {
        Style style = copy();
        style.fontSize = fontSize;
        return style;
    }

    public Integer getColor() {
        return color;
    }

    public Style setColor(Integer color) {
        Style style = copy();
        style.color = color;
        return style;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Style setBackgroundColor(Integer backgroundColor) {
        Style style = copy();
        style.backgroundColor = backgroundColor;
        return style;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public Style setTextAlignment(TextAlignment textAlignment) {
        Style style = copy();
        style.textAlignment = textAlignment;
        return style;
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public Style setDisplayStyle(DisplayStyle displayStyle) {
        Style style = copy();
        style.displayStyle = displayStyle;
        return style;
    }

    public StyleValue getMarginLeft() {
        return marginLeft;
    }

    public Style setMarginLeft(StyleValue marginLeft) {
        Style style = copy();
        style.marginLeft = marginLeft;
        return style;
    }

    public StyleValue getMarginBottom() {
        return marginBottom;
    }

    public Style setMarginBottom(StyleValue marginBottom) {
        Style style = copy();
        style.marginBottom = marginBottom;
        return style;
    }

    public StyleValue getBorderWidth() {
        return borderWidth;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    /**
     * Both border properties change at once, so a width is never paired with a colour left over
     * from an earlier setBorder call.
     */
    public Style setBorder(StyleValue borderWidth, Integer borderColor) {
        Style style = copy();
        style.borderWidth = borderWidth;
        style.borderColor = borderColor;
        return style;
    }
}
