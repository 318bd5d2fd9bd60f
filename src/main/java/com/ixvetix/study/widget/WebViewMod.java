package com.ixvetix.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Extends WebView and ignores scrolling, overscrolling and touch events.
 * <p/>
 * provides an accessor object an EditText for the purpose of controlling
 * Focus -- allowing removal of focus from an EditText elsewhere in the view,
 * which can otherwise trigger auto-popup of the keyboard on certain view
 * transitions.
 */
public class WebViewMod extends WebView {
    public EditText mFocusDistraction;
    public Context mContext;

    public WebViewMod(Context context) {
        super(context);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs, int defStyle, boolean incognito) {
        super(context, attrs, defStyle, incognito);
        init(context);
    }

    /**
     * In the layout preview this returns early, leaving mFocusDistraction and mContext null.
     */
    public void init(Context context) {
        if (isInEditMode())
            return; // skip setup in the layout preview

        mContext = context;

        // # mFocusDistraction allows for annoyance-free removal of
        // # focus from whatever text box is holding it.. i.e. to keep
        // # the IME from inopportunely popping up at key moments.
        mFocusDistraction = new EditText(mContext);
        mFocusDistraction.setBackgroundResource(android.R.color.transparent);
        addView(mFocusDistraction);
        // Size is set after addView, which supplies the layout params; the 1x1 transparent box can
        // take focus without showing.
        mFocusDistraction.getLayoutParams().width = 1;
        mFocusDistraction.getLayoutParams().height = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a redraw on every measure pass.
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public void scrollTo(int x, int y) {
        // IGNORE SCROLL CALLS: always stay at the origin.
        super.scrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false consumes no touches, so they fall through to the parent.
        return false;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY,
                                int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent) {
        // Reporting no overscroll keeps the content pinned, matching scrollTo.
        return false;
    }

}
