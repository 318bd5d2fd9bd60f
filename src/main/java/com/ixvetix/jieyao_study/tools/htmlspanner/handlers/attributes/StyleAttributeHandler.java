/*
 * Layers a node's inline CSS over the style the wrapped handler would use. beforeChildren and
 * handleStyledNode both run the style attribute through CssParser before the wrapped handler sees
 * it.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers.attributes;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.StyledTextHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.WrappingStyleHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.CssParser;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * Adds a node's inline CSS (its style attribute) to the style, when the spanner allows styling.
 */
public class StyleAttributeHandler extends WrappingStyleHandler {

    public StyleAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    /**
     * Returns the given style unchanged when the node has no style attribute or the spanner has
     * styling turned off; otherwise it returns a copy with the CSS applied.
     */
    private Style styleOf(TagNode node, Style style) {
        String css = node.getAttributeByName("style");
        if (css == null || !getSpanner().isAllowStyling()) {
            return style;
        }
        return CssParser.apply(style, css, getSpanner());
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        super.beforeChildren(node, builder, spanStack);
        // The wrapped handler only opens a new line for its own block style, so this covers an
        // inline tag whose CSS says display:block.
        if (styleOf(node, getStyle()).getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            appendNewLine(builder);
        }
    }

    @Override
    public void handleStyledNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        // The CSS goes on top of useStyle, so an inline declaration overrides what the wrapped
        // handler and outer wrappers set; a color in the style attribute wins over a default
        // colour.
        super.handleStyledNode(node, builder, start, end, styleOf(node, useStyle), spanStack);
    }
}
