/*
 * Feeds a tabbed pager whose tab count and titles come from the static
 * CourseClassificationActivity.TAB_TITLES list, so that list must be filled before the pager asks
 * for pages. Each page is a ColumnFragment, created once per position and cached. The two update
 * methods push checkbox and data refreshes to every cached fragment.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassificationPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    /**
     * Cache of fragments keyed by tab position; only fragments created through getItem are in it,
     * so only those receive broadcast updates.
     */
    HashMap<Integer, ColumnFragment> fragments = new HashMap<>();

    public ClassificationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        ColumnFragment fragment = fragments.get(position);
        if (fragment == null) {
            // The tab's int type is turned into a String by concatenation and passed with its
            // name; both lookups throw if position is outside TAB_TITLES.
            fragment = ColumnFragment.newInstance(CourseClassificationActivity.TAB_TITLES.get(position).type + "", CourseClassificationActivity.TAB_TITLES.get(position).name);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CourseClassificationActivity.TAB_TITLES.get(position).name;
    }

    @Override
    public int getCount() {
        return CourseClassificationActivity.TAB_TITLES.size();
    }

    public void upDataCheckBox() {
        // Null entries are skipped, although getItem never stores one.
        for (ColumnFragment collectionFragment : fragments.values()) {
            if (collectionFragment != null) {
                collectionFragment.upDataCheckBox();
            }
        }
    }

    public void upDataCollention(ArrayList<ClassificationItemModel> datas) {
        for (ColumnFragment collectionFragment : fragments.values()) {
            if (collectionFragment != null) {
                collectionFragment.upData(datas);
            }
        }
    }

}
