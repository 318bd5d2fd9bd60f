/*
 * Adds a box to a node's style from its border and bordercolor attributes, then hands the node to
 * the wrapped handler.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers.attributes;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.StyledTextHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.WrappingStyleHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.CssParser;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * The border attribute (its width in pixels) and bordercolor: a box drawn around the block.
 */
public class BorderAttributeHandler extends WrappingStyleHandler {

    public BorderAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    public void handleStyledNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        StyleValue width = StyleValue.parse(node.getAttributeByName("border"));
        // Only a readable width above zero adds a box, so border="0" or no border attribute leaves
        // the style as it is.
        if (width != null && width.getValue() > 0) {
            // A missing or unreadable bordercolor gives a null colour, and BorderSpan then draws
            // with the paint's own colour.
            useStyle = useStyle.setBorder(width, CssParser.parseColor(node.getAttributeByName("bordercolor")));
        }
        super.handleStyledNode(node, builder, start, end, useStyle, spanStack);
    }
}
