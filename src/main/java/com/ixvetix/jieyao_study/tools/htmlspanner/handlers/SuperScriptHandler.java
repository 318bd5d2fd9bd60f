/*
 * Marks a sup node's text as superscript and shrinks it to 70% of the surrounding size.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * Smaller text above the baseline (sup).
 */
public class SuperScriptHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        // Both spans cover the same range: the first raises the baseline and the 0.7 factor turns
        // 20-pixel text into 14-pixel text.
        spanStack.pushSpan(new SuperscriptSpan(), start, end);
        spanStack.pushSpan(new RelativeSizeSpan(0.7f), start, end);
    }
}
