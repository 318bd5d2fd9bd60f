package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download list's ring progress (the same ring as {@link com.ixvetix.study.widget.RoundProgressBar}).
 */
public class RoundProgressBar extends com.ixvetix.study.widget.RoundProgressBar {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
