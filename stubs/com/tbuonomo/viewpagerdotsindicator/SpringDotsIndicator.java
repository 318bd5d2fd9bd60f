// Stand-in for dotsindicator (com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator): one dot per
// page of a ViewPager, the current page's dot filled; a tap on a dot goes to its page.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class SpringDotsIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private int mDotColor = 0xff2594ff;
    private int mStrokeColor = 0x882594ff;
    private final int mDotSize;

    public SpringDotsIndicator(Context context) {
        this(context, null);
    }

    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mDotSize = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }
            });
        }
        refreshDots();
    }

    public void setDotIndicatorColor(int color) {
        mDotColor = color;
        refreshDots();
    }

    public void setStrokeDotsIndicatorColor(int color) {
        mStrokeColor = color;
        refreshDots();
    }

    /**
     * The dots are rebuilt with only the current page's dot filled, and there is no animation,
     * whereas the library's SpringDotsIndicator moves a filled dot between the stroked dots with a
     * spring effect as pages scroll.
     */
    private void refreshDots() {
        removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        int count = mViewPager.getAdapter().getCount();
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            final int page = i;
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? mDotColor : 0);
            d.setStroke(Math.max(1, mDotSize / 4), i == current ? mDotColor : mStrokeColor);
            dot.setBackground(d);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page, true);
                }
            });
            LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
            lp.leftMargin = lp.rightMargin = mDotSize / 2;
            addView(dot, lp);
        }
    }
}
