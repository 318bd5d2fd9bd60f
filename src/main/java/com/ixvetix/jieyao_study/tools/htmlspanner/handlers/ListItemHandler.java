/*
 * Writes a list item's marker before its children and ends its line after them, numbering items of
 * an ol by their position among its li children.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * A list item on its own line: "1. " and on in an ordered list, a bullet otherwise.
 */
public class ListItemHandler extends TagNodeHandler {

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        appendNewLine(builder);
        TagNode parent = node.getParent();
        if (parent != null && "ol".equals(parent.getName())) {
            int number = 0;
            // The number is the count of li siblings up to and including this node, so other tags
            // between items don't shift it: the third li of an ol gets "3. ".
            for (TagNode item : parent.getChildTagList()) {
                if ("li".equals(item.getName())) {
                    number++;
                }
                if (item == node) {
                    break;
                }
            }
            builder.append(number + ". ");
        } else {
            builder.append("\u2022 ");
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        appendNewLine(builder);
    }
}
