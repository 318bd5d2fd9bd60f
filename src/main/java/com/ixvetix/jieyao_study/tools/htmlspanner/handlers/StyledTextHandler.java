package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.StyleCallback;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * Shows a node's text in a Style. A block starts on a new line and ends its line; a bottom margin
 * leaves a blank line after it.
 */
public class StyledTextHandler extends TagNodeHandler {

    private final Style style;

    public StyledTextHandler() {
        this(new Style());
    }

    public StyledTextHandler(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        if (getStyle().getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            appendNewLine(builder);
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        handleStyledNode(node, builder, start, end, getStyle(), spanStack);
    }

    public void handleStyledNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        if (useStyle.getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            // The line break that opened the block belongs to the line before it.
            while (start < end && builder.charAt(start) == '\n') {
                start++;
            }
            appendNewLine(builder);
            StyleValue marginBottom = useStyle.getMarginBottom();
            int length = builder.length();
            if (marginBottom != null && marginBottom.getValue() > 0 && length > 1 && builder.charAt(length - 2) != '\n') {
                builder.append('\n');
            }
        }
        if (end > start) {
            spanStack.pushSpan(new StyleCallback(useStyle, start, end));
        }
    }
}
