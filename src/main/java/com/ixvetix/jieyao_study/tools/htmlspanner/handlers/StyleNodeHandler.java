package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * A style element: its style sheet is not text, so nothing of it is shown.
 */
public class StyleNodeHandler extends TagNodeHandler {

    @Override
    public boolean rendersContent() {
        return true;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
    }
}
