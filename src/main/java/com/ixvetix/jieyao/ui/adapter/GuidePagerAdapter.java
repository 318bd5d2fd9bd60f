/*
 * Shows a caller-supplied list of ready-made views as ViewPager pages. The pager takes the page
 * total from getCount, instantiateItem attaches the view at a position and returns that view
 * itself as the page key, isViewFromObject matches keys by identity, and destroyItem detaches the
 * view again.
 */
package com.ixvetix.jieyao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the first-run guide: one ready-made view per page.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private List<View> mViews;
    private Context mContext;

    public GuidePagerAdapter(List<View> views, Context context) {
        this.mViews = views;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for one.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // Views are reused as they are, so a view must have no parent when it is added;
        // destroyItem's removeView ensures that before the page comes back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
