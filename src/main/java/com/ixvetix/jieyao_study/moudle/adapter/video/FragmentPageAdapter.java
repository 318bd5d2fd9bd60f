/*
 * Serves a fixed array of ready-made fragments to a ViewPager through FragmentStatePagerAdapter.
 * The page at index i shows mFragments[i] and is titled with mFragmentTitles[i].
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentPageAdapter extends FragmentStatePagerAdapter{
    private Fragment[] mFragments = null;
    private String[] mFragmentTitles = null;
    private Context mContext;

    public FragmentPageAdapter(Context context,FragmentManager fm, Fragment[] fragments,String[] strings) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mFragmentTitles = strings;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The page count follows the fragment array only, so the titles array needs at least as
        // many entries or getPageTitle throws.
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles[position];
    }
}
