/*
 * Places a ViewPager and a bottom-centred row of indicator dots in a FrameLayout. setPages
 * installs a new adapter that inflates one page per data item from the creator's layout and has
 * the creator's holder bind it. setPageIndicator builds one dot per item, and a page-change
 * listener recolours the dots. Automatic turning is a Runnable that reposts itself and moves one
 * page forward, wrapping around, while the turning flag is set. stopTurning and detaching from the
 * window clear the flag and drop the pending post.
 */
package com.ixvetix.jieyao.views.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao.views.convenientbanner.holder.CBViewHolderCreator;
import com.ixvetix.jieyao.views.convenientbanner.holder.Holder;
import com.ixvetix.jieyao.views.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages: one page per data item, made by a CBViewHolderCreator, with an optional dot
 * indicator and automatic turning.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mDots = new ArrayList<>();
    private List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    /**
     * Stays null until setPageIndicator is called; while it is null, updateDots does nothing.
     */
    private int[] mIndicatorRes;
    private long mTurningTime;
    /**
     * mTurn checks this before each step and before it reposts itself, so clearing the flag ends
     * the cycle.
     */
    private boolean mTurning;
    private OnItemClickListener mListener;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mTurning) {
                if (mData.size() > 1) {
                    // Wraps from the last page to the first: with 3 items, page 2 goes to (2 + 1)
                    // % 3 = 0. A single page is never moved, but the timer keeps reposting.
                    mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size(), true);
                }
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 10dp converted to pixels using the screen density.
        lp.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        // A null list becomes empty, so the adapter reports zero pages.
        mData = data == null ? new ArrayList<>() : data;
        // A fresh adapter on each call makes the pager discard its old pages and build new ones
        // from the current data.
        mPager.setAdapter(new BannerAdapter());
        // If an indicator was set earlier, its dots are rebuilt to match the new item count.
        if (mIndicatorRes != null) {
            setPageIndicator(mIndicatorRes);
        }
        return this;
    }

    /**
     * res[0] is the dot of the current page, res[1] the dot of the others.
     */
    public ConvenientBanner setPageIndicator(int[] res) {
        mIndicatorRes = res;
        mIndicator.removeAllViews();
        mDots.clear();
        // Each dot is 8dp square, and size / 2 gives a 4dp margin on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
        // Colours the dots for the page already showing, because onPageSelected fires only on
        // later page changes.
        updateDots(mPager.getCurrentItem());
        return this;
    }

    private void updateDots(int position) {
        if (mIndicatorRes == null) {
            return;
        }
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? mIndicatorRes[0] : mIndicatorRes[1]);
        }
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Cancels any earlier post, so repeated calls leave only one timer running.
        stopTurning();
        mTurningTime = turningTime;
        mTurning = true;
        // The first step comes after one full interval, not at once.
        postDelayed(mTurn, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }

    public boolean isTurning() {
        return mTurning;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting Runnable once the view leaves the window.
        stopTurning();
        super.onDetachedFromWindow();
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page view is inflated anew for its position; the holder is built on this view,
            // and updateUI binds the item at the same index of mData.
            View view = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            // The listener is read only when a page is built, so setting it later leaves existing
            // pages without a click handler.
            if (mListener != null) {
                view.setOnClickListener(v -> mListener.onItemClick(position));
            }
            holder.updateUI(view, mData.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
