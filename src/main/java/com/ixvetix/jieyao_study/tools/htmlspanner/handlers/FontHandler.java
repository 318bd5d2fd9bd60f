/*
 * When the spanner allows styling, reads the font tag's face, color and size attributes into the
 * style passed down, each one only if it is present and usable. StyledTextHandler then applies
 * that style to the node's range.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.CssParser;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.Style;
import com.ixvetix.jieyao_study.tools.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * The font tag: its face, size (1 to 7, 3 being normal) and color attributes.
 */
public class FontHandler extends StyledTextHandler {

    /**
     * Em factors for sizes 1 to 7, indexed by size minus 1.
     */
    private static final float[] SIZES = {0.6f, 0.8f, 1.0f, 1.2f, 1.5f, 2.0f, 3.0f};

    @Override
    public void handleStyledNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, SpanStack spanStack) {
        if (getSpanner().isAllowStyling()) {
            String face = node.getAttributeByName("face");
            if (!TextUtils.isEmpty(face)) {
                // The face string goes to the spanner's font lookup unchanged.
                useStyle = useStyle.setFontFamily(getSpanner().getFont(face));
            }
            Integer color = CssParser.parseColor(node.getAttributeByName("color"));
            // A null color leaves the inherited color in place.
            if (color != null) {
                useStyle = useStyle.setColor(color);
            }
            String size = node.getAttributeByName("size");
            if (!TextUtils.isEmpty(size)) {
                try {
                    String value = size.trim();
                    int parsed = Integer.parseInt(value);
                    // A signed value is relative to the normal size 3; parseInt accepts the sign,
                    // so "+2" gives 5 and "-1" gives 2.
                    if (value.startsWith("+") || value.startsWith("-")) {
                        parsed += 3;
                    }
                    // Clamped to 1..7: "+2" lands on index 4, which is 1.5em; "9" gives 3.0em; "0"
                    // or "-5" gives 0.6em.
                    int index = Math.max(1, Math.min(7, parsed)) - 1;
                    useStyle = useStyle.setFontSize(new StyleValue(SIZES[index], StyleValue.Unit.EM));
                } catch (NumberFormatException e) {
                    // a size that is not a number is left as it is
                }
            }
        }
        // Runs even when styling is off, so the style passed in is still applied.
        super.handleStyledNode(node, builder, start, end, useStyle, spanStack);
    }
}
