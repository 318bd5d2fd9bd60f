/*
 * Lays out every adapter item as a child in one left-to-right row and scrolls by moving the view's
 * own scroll offset. setAdapter and adapter change notifications both call rebuild, which
 * recreates all children, wires each child's click to performItemClick and clamps the offset.
 * Touches reach the children until a move passes the touch slop; from then on
 * onInterceptTouchEvent takes the gesture and onTouchEvent scrolls it, kept between 0 and
 * maxScroll.
 */
package com.bellalia.common.media.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list whose items stand side by side in a row (the picked people above a people picker);
 * dragging scrolls it sideways, a tap on an item reaches the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // A null convert view means nothing is reused: every rebuild asks the adapter for
                // a fresh view for each item.
                View child = adapter.getView(i, null, this);
                // position is copied into a final local so each listener reports its own index.
                child.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Children without layout params get their natural width and the row's height.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Adding with preventRequestLayout true avoids one layout request per child; the
                // single requestLayout after the loop lays them all out.
                addViewInLayout(child, -1, lp, true);
            }
        }
        scrollTo(Math.max(0, Math.min(getScrollX(), maxScroll())), 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured at its natural width, with the row's height as an upper
            // bound, or unbounded when the parent gives no limit.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The row takes the full width offered and the tallest child's height resolved against the
        // height spec; for example, children 40 and 56 px tall under AT_MOST 100 give 56.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each left edge is the sum of the widths before it, e.g. widths 80 and 120 give lefts
            // 0 and 80; scrollX then shifts them all.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScroll() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        // Total child width minus the visible width: 300 px of items in a 200 px row can scroll up
        // to 100, and a row that fits gives 0.
        return Math.max(0, width - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the drag flag and records its start; lastX also seeds the first
            // scroll step.
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            // Once the finger is past the slop from its down point, the gesture is taken from the
            // child, which then gets no click.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving left lowers x and raises scrollX, so the content follows the finger;
            // e.g. scrollX 50, lastX 200 and x 180 give 70.
            int target = (int) (getScrollX() + lastX - ev.getX());
            scrollTo(Math.max(0, Math.min(target, maxScroll())), 0);
        }
        lastX = ev.getX();
        // Returning true keeps the rest of the gesture, also when the touch began on empty space
        // after the last child.
        return true;
    }

    @Override
    public View getSelectedView() {
        // No item is ever selected, so setSelection below does nothing either.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
