// Stand-in for youth Banner 2.x (com.youth.banner.Banner): a ViewPager2 of the adapter's pages with an indicator at the
// bottom, paging on by itself every loop time while auto loop is on and its owner is resumed.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner<T, BA extends BannerAdapter> extends FrameLayout {

    private final ViewPager2 mViewPager2;
    private BA mAdapter;
    private Indicator mIndicator;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private boolean mIsAutoLoop = true;
    private long mLoopTime = 3000;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }
    };

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (mIsAutoLoop && count > 1) {
                // With no extra pages in this stub, the last page wraps to the first by scrolling
                // back: with 3 pages, item 2 goes to (2 + 1) % 3 = 0. youth Banner's infinite loop
                // keeps scrolling forward instead.
                mViewPager2.setCurrentItem((mViewPager2.getCurrentItem() + 1) % count, true);
                postDelayed(this, mLoopTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // The AttributeSet only goes to FrameLayout in this stub; youth Banner also reads its own XML
    // attributes, such as loop time and auto loop.
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        addView(mViewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : mListeners) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : mListeners) l.onPageSelected(position);
                if (mIndicator != null) mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : mListeners) l.onPageScrollStateChanged(state);
                if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    public Banner setAdapter(BA adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mObserver);
        mViewPager2.setAdapter(adapter);
        updateIndicator();
        start();
        return this;
    }

    public BA getAdapter() {
        return mAdapter;
    }

    public ViewPager2 getViewPager2() {
        return mViewPager2;
    }

    public int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    public int getCurrentItem() {
        return mViewPager2.getCurrentItem();
    }

    public Banner setCurrentItem(int position) {
        mViewPager2.setCurrentItem(position, true);
        return this;
    }

    public Banner setDatas(List<T> datas) {
        if (mAdapter != null) mAdapter.setDatas(datas);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (mIndicator != null) removeView(mIndicator.getIndicatorView());
        mIndicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = BannerUtils.dp2px(10);
        addView(indicator.getIndicatorView(), lp);
        updateIndicator();
        return this;
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public Banner setIndicatorSpace(int space) {
        if (mIndicator != null) mIndicator.setIndicatorSpace(space);
        return this;
    }

    public Banner setIndicatorWidth(int normalWidth, int selectedWidth) {
        if (mIndicator != null) mIndicator.setIndicatorWidth(normalWidth, selectedWidth);
        return this;
    }

    public Banner setIndicatorHeight(int height) {
        if (mIndicator != null) mIndicator.setIndicatorHeight(height);
        return this;
    }

    private void updateIndicator() {
        if (mIndicator != null) mIndicator.onPageChanged(getRealCount(), mViewPager2.getCurrentItem());
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener<T> listener) {
        if (mAdapter != null) mAdapter.setOnBannerListener(listener);
        return this;
    }

    public Banner isAutoLoop(boolean isAutoLoop) {
        mIsAutoLoop = isAutoLoop;
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        mLoopTime = loopTime;
        return this;
    }

    public Banner start() {
        stop();
        if (mIsAutoLoop) postDelayed(mLoopTask, mLoopTime);
        return this;
    }

    public Banner stop() {
        removeCallbacks(mLoopTask);
        return this;
    }

    /** Starts paging when the owner resumes and stops it when the owner pauses. */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) start();
                    else if (event == Lifecycle.Event.ON_STOP) stop();
                    else if (event == Lifecycle.Event.ON_DESTROY) stop();
                }
            });
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
