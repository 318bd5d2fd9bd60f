/*
 * A bar whose max is fixed at 100 at construction, so progress is set as a percent.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The download and upload dialogs' horizontal progress bar (0-100).
 */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // Both constructors pass the horizontal style attribute, giving a bar rather than a
        // spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
