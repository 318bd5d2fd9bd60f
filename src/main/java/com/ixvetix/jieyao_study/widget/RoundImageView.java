/*
 * Re-exposes the parent image view in this package with four constructors, each handing its
 * arguments straight to the matching parent constructor, so inflation from XML and creation in
 * code both work.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The study lists' rounded cover image (the same view as {@link com.ixvetix.study.widget.RoundImageView}).
 */
public class RoundImageView extends com.ixvetix.study.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context, int type, int radius) {
        super(context, type, radius);
    }
}
