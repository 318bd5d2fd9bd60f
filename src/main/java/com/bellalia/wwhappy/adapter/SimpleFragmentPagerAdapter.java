/*
 * Feeds a ViewPager from a replaceable list of fragments and an optional array of titles matched
 * by index. The page count follows the fragments alone.
 */
package com.bellalia.wwhappy.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages over a list of fragments, each with the title of the same index. */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept as given and must not be null, since getCount calls size on it.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        // This does not notify, so new titles only show when the pager next asks for them.
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or too few titles give null instead of an index error. For example, 3 fragments
        // with 2 titles leaves the third page untitled.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
