/*
 * Appends a fixed number of line breaks after a node's content, then lets the wrapped handler
 * style the node as usual.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;

import org.htmlcleaner.TagNode;

/**
 * Breaks the line a given number of times (the br tag).
 */
public class NewLineHandler extends WrappingStyleHandler {

    private final int numberOfNewLines;

    public NewLineHandler(int numberOfNewLines, StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
        this.numberOfNewLines = numberOfNewLines;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        for (int i = 0; i < numberOfNewLines; i++) {
            builder.append('\n');
        }
        // start and end were taken before the breaks were appended, so the style range never
        // covers them; a count of zero appends nothing.
        super.handleTagNode(node, builder, start, end, spanStack);
    }
}
