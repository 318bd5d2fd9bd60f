/*
 * Defers setting spans: each push stores a callback, and applySpans pops them all against the
 * finished builder.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Collects the spans of a parse; HtmlSpanner applies them once the whole text is built.
 */
public class SpanStack {

    private final Deque<SpanCallback> callbacks = new ArrayDeque<>();

    public void pushSpan(final Object span, final int start, final int end) {
        // An empty or reversed range pushes nothing.
        if (end > start) {
            callbacks.push((spanner, builder) -> builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
    }

    public void pushSpan(SpanCallback callback) {
        callbacks.push(callback);
    }

    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        // Pops in reverse push order and leaves the stack empty, so a second call applies nothing.
        while (!callbacks.isEmpty()) {
            callbacks.pop().applySpan(spanner, builder);
        }
    }
}
