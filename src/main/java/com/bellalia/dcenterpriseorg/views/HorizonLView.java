package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of views side by side (a horizontal LinearLayout), as the circle introduction shows. */
public class HorizonLView extends LinearLayout {

    public HorizonLView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HorizonLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
