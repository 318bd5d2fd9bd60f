/*
 * Pages for a ViewPager backed by the adapter's own list of fragments. setBaseFragments replaces
 * the list and refreshes the pager, and ids and positions come from fragment identity.
 */
package com.ixvetix.jieyao_study.moudle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager pages from a list of fragments given with setBaseFragments.
 */
public class AdapterViewPager extends FragmentPagerAdapter {
    /**
     * A private copy, so later changes to the caller's list don't reach the pager until
     * setBaseFragments is called again.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public AdapterViewPager(FragmentManager fm) {
        super(fm);
    }

    public void setBaseFragments(List<? extends Fragment> baseFragments) {
        fragments.clear();
        if (baseFragments != null) {
            fragments.addAll(baseFragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the fragment's identity hash, so a new fragment at the same position gets a
        // new id and FragmentPagerAdapter doesn't reuse the old one under the same tag.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments still in the list move to their new index; removed ones get POSITION_NONE and
        // are dropped on notifyDataSetChanged.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
