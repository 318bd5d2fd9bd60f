package com.bellalia.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A round image (the same view as media.view.CircleImageView). */
public class CircleImageView extends com.bellalia.common.media.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
