/*
 * Sets the text alignment from a node's align attribute before handing the node to the wrapped
 * handler.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers.attributes;

import android.text.SpannableStringBuilder;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.StyledTextHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.handlers.WrappingStyleHandler;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * The align attribute (left, center, right) as the text alignment.
 */
public class AlignmentAttributeHandler extends WrappingStyleHandler {

    public AlignmentAttributeHandler(StyledTextHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    public void handleStyledNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        // Matching ignores case, so align="CENTER" gives CENTER. A missing attribute or another
        // value such as justify leaves the incoming alignment as it was.
        String align = node.getAttributeByName("align");
        if ("center".equalsIgnoreCase(align)) {
            // setTextAlignment returns a copy, so the wrapped handler's own style, shared by other
            // nodes, keeps its alignment.
            useStyle = useStyle.setTextAlignment(Style.TextAlignment.CENTER);
        } else if ("right".equalsIgnoreCase(align)) {
            useStyle = useStyle.setTextAlignment(Style.TextAlignment.RIGHT);
        } else if ("left".equalsIgnoreCase(align)) {
            useStyle = useStyle.setTextAlignment(Style.TextAlignment.LEFT);
        }
        super.handleStyledNode(node, builder, start, end, useStyle, spanStack);
    }
}
