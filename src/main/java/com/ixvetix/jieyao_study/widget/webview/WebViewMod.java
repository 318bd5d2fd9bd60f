/*
 * A WebView that keeps a transparent 1x1 EditText as a child, so focus can land on that field
 * instead of page content. It also pins its scroll position to the origin, declines touch events
 * and refuses overscroll, so the page stays fixed and touches are left to other views.
 */
package com.ixvetix.jieyao_study.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * This WebView holds a hidden EditText that can own the focus.
 */
public class WebViewMod extends WebView {

    public EditText mFocusDistraction;
    public Context mContext;


    public WebViewMod(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewMod(Context context) {
        super(context);
        init(context);
    }


    public void init(Context context) {
        // In the layout editor no EditText is created, so both fields stay null.
        if (isInEditMode()) return;
        // Save context
        this.mContext = context;

        // Create focus distraction EditText
        this.mFocusDistraction = new EditText(context);
        this.mFocusDistraction.setBackgroundResource(android.R.color.transparent);
        super.addView(mFocusDistraction);
        // addView has already given the child layout params, so they can be shrunk to one pixel
        // here.
        this.mFocusDistraction.getLayoutParams().width = 1;
        this.mFocusDistraction.getLayoutParams().height = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Force invalidation before measuring
        this.invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int dx, int dy) {
        // Any requested offset is discarded, so every scroll lands at 0,0.
        super.scrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips WebView's own touch handling.
        return false;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent) {
        return false;
    }
}
