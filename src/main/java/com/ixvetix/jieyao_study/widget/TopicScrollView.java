package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The find and live tabs' scrolling page (a NestedScrollView that holds the topic lists).
 */
public class TopicScrollView extends NestedScrollView {

    public TopicScrollView(Context context) {
        super(context);
    }

    public TopicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
