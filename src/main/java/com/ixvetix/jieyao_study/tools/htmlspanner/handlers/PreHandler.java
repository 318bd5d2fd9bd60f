/*
 * Renders a pre node itself. beforeChildren starts a new line and copies the node's whole text,
 * and handleTagNode then sets a monospace TypefaceSpan over it and ends the line.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.TextUtil;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

/**
 * Preformatted text: its own block, in the monospace font, with spaces and line breaks kept.
 */
public class PreHandler extends TagNodeHandler {

    /**
     * Returning true marks this handler as writing the node's content itself, which appendText
     * does.
     */
    @Override
    public boolean rendersContent() {
        return true;
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        appendNewLine(builder);
        appendText(node, builder);
    }

    private void appendText(TagNode node, SpannableStringBuilder builder) {
        // Text nodes are copied with entities replaced, br becomes a line break and any other tag
        // is entered recursively, so nested text is kept but nested tags get no styling of their
        // own.
        for (Object child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                builder.append(TextUtil.replaceHtmlEntities(((ContentNode) child).getContent(), true));
            } else if (child instanceof TagNode) {
                if ("br".equals(((TagNode) child).getName())) {
                    builder.append('\n');
                } else {
                    appendText((TagNode) child, builder);
                }
            }
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        // Leading line breaks in the range are skipped so the monospace span starts at the first
        // character of the text.
        while (start < end && builder.charAt(start) == '\n') {
            start++;
        }
        spanStack.pushSpan(new TypefaceSpan(getSpanner().getFontResolver().getMonoSpaceFont().getTypeface()), start, end);
        appendNewLine(builder);
    }
}
