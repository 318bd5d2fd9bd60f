package com.bellalia.common.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * A horizontally scrolling row of tabs; the host is handed the tab views once they are built.
 */
public class ScrollTabView extends HorizontalScrollView {

    /** Receives the tab views once they are built. */
    public interface OnInitView {
        void onInit(ArrayList<View> tabs);
    }

    public ScrollTabView(Context context) {
        super(context);
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
