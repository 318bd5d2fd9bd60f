package com.ixvetix.jieyao_study.widget.gallerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A banner gallery: a ViewPager in a frame that can turn its pages on its own (startAutoCycle),
 * one page every setDuration milliseconds, each turn sliding for setSliderTransformDuration
 * milliseconds.
 */
public class GallerViewPager extends FrameLayout {
    private final ViewPager viewPager;
    private long duration = 3000;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (!cycling || adapter == null || adapter.getCount() == 0) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, duration);
        }
    };

    public GallerViewPager(Context context) {
        this(context, null);
    }

    public GallerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    /** Time between two automatic page turns. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * How long one page turn slides; a null interpolator gives the scroller's default curve.
     */
    public void setSliderTransformDuration(int slideDuration, Interpolator interpolator) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, slideDuration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own slide time
        }
    }

    public void startAutoCycle() {
        stopAutoCycle();
        cycling = true;
        postDelayed(nextPage, duration);
    }

    private void stopAutoCycle() {
        cycling = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }
}
