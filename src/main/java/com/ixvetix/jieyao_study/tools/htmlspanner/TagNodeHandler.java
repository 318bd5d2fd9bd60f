package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Renders one kind of tag. HtmlSpanner calls beforeChildren, then walks the children (unless the
 * handler renders the content itself), then handleTagNode with the range the node's text took.
 */
public abstract class TagNodeHandler {

    private HtmlSpanner spanner;

    public void setSpanner(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    protected HtmlSpanner getSpanner() {
        return spanner;
    }

    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
    }

    /**
     * True when the handler appends the node's content itself, so its children are not walked.
     */
    public boolean rendersContent() {
        return false;
    }

    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack);

    /**
     * Ends the current line, unless the text is empty or already ends a line.
     */
    protected static void appendNewLine(SpannableStringBuilder builder) {
        int length = builder.length();
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }
}
