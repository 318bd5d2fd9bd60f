/*
 * Shows a vertical picker of VISIBLE_ITEMS rows as equal-weight children, with the current item in
 * the middle at full opacity and the others at half. rebuild discards and recreates every row from
 * the adapter whenever the adapter, the cyclic flag or the current item changes. Touch drags
 * become whole-row steps passed to setCurrentItem, which ignores or wraps out-of-range indices and
 * notifies change listeners. Scroll listeners hear when a touch begins and when it ends.
 */
package com.ixvetix.jieyao.views.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvetix.jieyao.views.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the current item in the middle with its neighbours above and
 * below; dragging moves the current item one row per row height. A cyclic wheel wraps around.
 */
public class WheelView extends LinearLayout {
    /**
     * An odd count, so half = 2 rows sit above and two below the current one.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean isCyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items, the index stays as it is and no listener is told.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Out of range, a non-cyclic wheel ignores the request while a cyclic one wraps: with
            // 10 items, -1 becomes ((-1 % 10) + 10) % 10 = 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // The same index causes no rebuild and no callbacks.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Loops over a copy, so a listener may add or remove listeners during its callback.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int half = VISIBLE_ITEMS / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            // A cyclic wheel wraps the row indices: with current item 0 of 10, rows -2..2 map to
            // 8, 9, 0, 1, 2.
            if (isCyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            // Rows past the ends of a non-cyclic wheel, and null views from the adapter, become
            // empty views, so there are always five rows and the middle row stays centred.
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new View(getContext());
            }
            item.setAlpha(i == currentItem ? 1f : 0.5f);
            // Height 0 with weight 1 gives every row an equal share of the wheel's height.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    private int rowHeight() {
        // At least 1, so the drag arithmetic never divides by zero before layout gives the wheel a
        // height.
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the child rows, so drags always reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = true;
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // An upward drag gives a positive count and moves to later items: with 40px rows,
                // dragging up 90px gives 2 rows.
                int rows = (int) ((lastY - event.getY()) / rowHeight());
                if (rows != 0) {
                    // Only the whole rows used are taken off lastY, so in that example the
                    // leftover 10px carries into the next move.
                    lastY -= rows * rowHeight();
                    // On a non-cyclic wheel, a step past either end is ignored, so dragging stops
                    // at the first or last item.
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finished is reported only after a down started scrolling, once per gesture.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
