/*
 * Builds one TextView tab per adapter page inside a horizontal scroll view and draws a moving
 * underline beneath them. setViewPager registers a page listener that stores the current position
 * and scroll offset, recolours the tabs when a page is selected and forwards every callback to the
 * optional delegate. onDraw then moves the underline between the current tab and the next one by
 * that offset. Tabs are rebuilt only through setViewPager, setShouldExpand and setTabBackground,
 * and none are built until a pager with an adapter is set.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab row of a ViewPager: one tab per page (the adapter's page titles); tapping a tab opens
 * its page and a line under the current tab follows the paging. With shouldExpand the tabs share
 * the width; with the indicator following the text the line is as wide as the title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF3B7CF4;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private boolean shouldExpand;
    /**
     * Whether lineBounds narrows the underline to the measured title width instead of the whole
     * tab.
     */
    private boolean indicatorFollowsText;
    private int tabBackground;
    /**
     * Index of the page the pager reports; onDraw and updateTabColors both read it, and onDraw
     * checks it against the tab count before use.
     */
    private int currentPosition;
    /**
     * How far the pager has scrolled toward page currentPosition + 1, as a fraction from
     * onPageScrolled.
     */
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport makes the container at least as wide as the strip, which lets
        // weighted tabs share that width when shouldExpand is on.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is drawn there, so drawing has to
        // be turned on.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before a pager is set, this only stores the flag, because notifyDataSetChanged returns
        // early.
        notifyDataSetChanged();
    }

    public void setIndicatorinFollowerTv(boolean followsText) {
        this.indicatorFollowsText = followsText;
        invalidate();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabColors();
                invalidate();
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        // Read before the tabs are built, so the first colouring marks the pager's current page.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Old tabs are removed first, so the strip is emptied even when there is no adapter.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null title gives an empty tab rather than no tab, which keeps tab indices equal to
            // page indices.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(pad, 0, pad, 0);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // With shouldExpand, each tab gets width 0 and weight 1, so all tabs are equally wide;
            // otherwise each tab is as wide as its text plus 12 dp on each side.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private float[] lineBounds(int index) {
        View tab = tabsContainer.getChildAt(index);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorFollowsText && tab instanceof TextView) {
            TextView tv = (TextView) tab;
            // The underline is centred on the tab and spans the title width: a tab from 100 to 220
            // with 60 px of text gives 130 to 190.
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no tabs or when the pager's position lies past the last
        // tab.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        float[] cur = lineBounds(currentPosition);
        // Moves both edges toward the next tab by the offset, so going from 100..200 toward
        // 200..320 at offset 0.5 gives 150..260; the last tab has no next tab and is drawn as is.
        if (currentOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            float[] next = lineBounds(currentPosition + 1);
            cur[0] += (next[0] - cur[0]) * currentOffset;
            cur[1] += (next[1] - cur[1]) * currentOffset;
        }
        int height = getHeight();
        // The line is indicatorHeight (2 dp) tall and sits along the bottom edge of the strip.
        canvas.drawRect(cur[0], height - indicatorHeight, cur[1], height, indicatorPaint);
    }
}
