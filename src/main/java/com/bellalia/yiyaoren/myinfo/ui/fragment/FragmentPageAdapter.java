/*
 * Pager adapter over the fragment list and a parallel title list passed to the constructor, both
 * kept without copying and read by position.
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = null;
    private List<String> mFragmentTitles = null;
    private Context mContext;

    public FragmentPageAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> fragmentTitles) {
        super(fm);
        this.mContext = context;
        this.mFragments = fragments;
        this.mFragmentTitles = fragmentTitles;
    }

    @Override
    public Fragment getItem(int arg) {
        return mFragments.get(arg);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list, so the title list must be at least as long,
        // or this throws IndexOutOfBoundsException.
        return mFragmentTitles.get(position);
    }
}
