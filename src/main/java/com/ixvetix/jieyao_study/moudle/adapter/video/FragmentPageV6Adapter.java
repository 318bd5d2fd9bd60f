/*
 * List-based form of the fixed fragment pager built on FragmentStatePagerAdapter. The page at
 * index i shows the fragment at index i of the given list and takes its title from the same index
 * of the titles list.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentPageV6Adapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments = null;
    private List<String> mFragmentTitles = null;
    private Context mContext;

    public FragmentPageV6Adapter(Context context, FragmentManager fm, List<Fragment> fragments,
            List<String> mFragmentTitles) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        this.mFragmentTitles = mFragmentTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone, so a shorter titles list makes
        // getPageTitle throw for the extra pages. Both lists are held by reference, not copied.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }
}
