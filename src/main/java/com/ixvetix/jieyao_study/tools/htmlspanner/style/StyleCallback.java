/*
 * Turns a Style into Android spans over a fixed range when the spanner calls applySpan, adding one
 * span per property that is set and skipping the rest.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.style;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.tools.htmlspanner.SpanCallback;

/**
 * Puts the spans that show a Style on one range of the text.
 */
public class StyleCallback implements SpanCallback {

    private final Style style;
    private final int start;
    /**
     * start and end bound every span this callback sets, and BorderSpan also gets them to find the
     * block's first and last lines.
     */
    private final int end;

    public StyleCallback(Style style, int start, int end) {
        this.style = style;
        this.start = start;
        this.end = end;
    }

    @Override
    public void applySpan(HtmlSpanner spanner, SpannableStringBuilder builder) {
        if (style.getFontFamily() != null) {
            set(builder, new TypefaceSpan(style.getFontFamily().getTypeface()));
        }
        boolean bold = style.getFontWeight() == Style.FontWeight.BOLD;
        boolean italic = style.getFontStyle() == Style.FontStyle.ITALIC;
        // Bold and italic are merged into one StyleSpan, which is BOLD_ITALIC when both are set.
        if (bold || italic) {
            set(builder, new StyleSpan(bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC));
        }
        StyleValue fontSize = style.getFontSize();
        if (fontSize != null) {
            // px sizes become density-independent pixels and are truncated: 15.8px gives a 15dp
            // AbsoluteSizeSpan, which scales with screen density.
            if (fontSize.getUnit() == StyleValue.Unit.PX) {
                set(builder, new AbsoluteSizeSpan((int) fontSize.getValue(), true));
            } else {
                // em is used as a factor as it stands, so 1.5em gives 1.5 times the size; any
                // other unit is taken as a percentage, so 150 gives 1.5.
                float factor = fontSize.getUnit() == StyleValue.Unit.EM ? fontSize.getValue() : fontSize.getValue() / 100f;
                set(builder, new RelativeSizeSpan(factor));
            }
        }
        // Colours are dropped entirely when the spanner is told not to use colours from styles.
        if (spanner.isUseColoursFromStyle()) {
            if (style.getColor() != null) {
                set(builder, new ForegroundColorSpan(style.getColor()));
            }
            if (style.getBackgroundColor() != null) {
                set(builder, new BackgroundColorSpan(style.getBackgroundColor()));
            }
        }
        if (style.getTextAlignment() != null) {
            // RIGHT maps to ALIGN_OPPOSITE and LEFT maps to ALIGN_NORMAL, which mean right and
            // left for left-to-right text.
            Layout.Alignment alignment = style.getTextAlignment() == Style.TextAlignment.CENTER ? Layout.Alignment.ALIGN_CENTER
                    : style.getTextAlignment() == Style.TextAlignment.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            set(builder, new AlignmentSpan.Standard(alignment));
        }
        StyleValue marginLeft = style.getMarginLeft();
        // Percentage margins are ignored. em is converted with HtmlSpanner.HORIZONTAL_EM_WIDTH per
        // em, and anything else is used as pixels, truncated to an int.
        if (marginLeft != null && marginLeft.getUnit() != StyleValue.Unit.PERCENTAGE) {
            float width = marginLeft.getUnit() == StyleValue.Unit.EM
                    ? marginLeft.getValue() * HtmlSpanner.HORIZONTAL_EM_WIDTH : marginLeft.getValue();
            set(builder, new LeadingMarginSpan.Standard((int) width));
        }
        if (style.getBorderWidth() != null) {
            set(builder, new BorderSpan(style.getBorderWidth().getValue(), style.getBorderColor(), start, end));
        }
    }

    private void set(SpannableStringBuilder builder, Object span) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range outside
        // the span.
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
