/*
 * Delegates styling to another StyledTextHandler: its style, beforeChildren, rendersContent and
 * handleStyledNode all go to the wrapped handler. handleTagNode is inherited, so it calls
 * handleStyledNode with the wrapped style, and subclasses can alter that style before calling
 * super. Since the wrapped handler may itself be a wrapper, such handlers can be chained.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * Hands a node on to another StyledTextHandler; subclasses change the style on the way.
 */
public class WrappingStyleHandler extends StyledTextHandler {

    private final StyledTextHandler wrappedHandler;

    public WrappingStyleHandler(StyledTextHandler wrappedHandler) {
        this.wrappedHandler = wrappedHandler;
    }

    @Override
    public void setSpanner(HtmlSpanner spanner) {
        super.setSpanner(spanner);
        // The wrapped handler calls getSpanner itself, so it needs the same spanner as this one.
        wrappedHandler.setSpanner(spanner);
    }

    @Override
    public Style getStyle() {
        return wrappedHandler.getStyle();
    }

    @Override
    public boolean rendersContent() {
        return wrappedHandler.rendersContent();
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        wrappedHandler.beforeChildren(node, builder, spanStack);
    }

    @Override
    public void handleStyledNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        wrappedHandler.handleStyledNode(node, builder, start, end, useStyle, spanStack);
    }
}
