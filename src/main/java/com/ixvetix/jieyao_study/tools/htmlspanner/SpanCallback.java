/*
 * Callback that applies a span to a builder, given the HtmlSpanner.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.text.SpannableStringBuilder;

public interface SpanCallback {
    void applySpan(HtmlSpanner spanner, SpannableStringBuilder builder);
}
