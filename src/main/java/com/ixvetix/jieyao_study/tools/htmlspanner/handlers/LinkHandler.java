package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * A link: its text carries a URLSpan with the href, which LinkMovementMethodExt opens on a tap.
 */
public class LinkHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        String href = node.getAttributeByName("href");
        if (!TextUtils.isEmpty(href)) {
            spanStack.pushSpan(new URLSpan(href.trim()), start, end);
        }
    }
}
