/*
 * Serves a fixed list of CourseListFragment pages to a ViewPager and labels each tab with the
 * title at the same index.
 */
package com.bellalia.microschool.ui.myschedule;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** The three lesson lists of a mode, each under its title. */
public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    private final List<CourseListFragment> fragments;
    private final String[] titles;

    public CoursePagerAdapter(FragmentManager fm, List<CourseListFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CourseListFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or asking for a page past its end
        // throws.
        return titles[position];
    }
}
