/*
 * Shows the user's courses in two modes, switched by a top tab: signed-up courses and hosted
 * courses. Each mode has three child tabs in a ViewPager, one CourseListFragment per course state.
 * Choosing a mode asks the presenter to load its data only the first time. The presenter's load
 * callbacks store the data and rebuild the pager while their mode's tab is selected, and later
 * switches reuse the stored data and fragments.
 */
package com.bellalia.microschool.ui.myschedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.microschool.R;
import com.bellalia.microschool.base.BaseMvpFragment;
import com.bellalia.microschool.data.net.ListModeHostedCourseResponse;
import com.bellalia.microschool.data.net.ListModeSignedCourseResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ListModeFragment extends BaseMvpFragment<ListModePresenter> implements ListModeContract.View {

    /**
     * Page titles for the three hosted lists, in the order used by resetViewPagerAndTab: not
     * started, in progress, ended.
     */
    private static final String[] HOSTED = {"未开始", "进行中", "已结束"};
    /**
     * Page titles for the three signed lists, matching the signup, learning and already-learned
     * lists in that order.
     */
    private static final String[] SIGNED = {"已报名", "听课中", "已学习"};
    private CoursePagerAdapter hostedAdapter;
    private CoursePagerAdapter signedAdapter;

    public static ListModeFragment newInstance() {

        Bundle args = new Bundle();

        ListModeFragment fragment = new ListModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected ListModePresenter createPresenter() {
        return new ListModePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is discarded; only this layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.wxt_fragment_my_course_list_mode, container, false);
    }

    private TabLayout titleTabLayout;
    private TabLayout childTabLayout;
    private ViewPager viewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTabLayout = view.findViewById(R.id.title_tablayout);
        viewPager = view.findViewById(R.id.view_pager);

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Tab position 0 maps to SIGNED and position 1 to HOSTED in the listener below.
        titleTabLayout.addTab(titleTabLayout.newTab().setText("我报名的"));
        titleTabLayout.addTab(titleTabLayout.newTab().setText("我主持的"));
        // The tab is selected before the listener is attached, so no callback fires; the initial
        // mode is loaded explicitly at the end of this method.
        titleTabLayout.getTabAt(0).select();
        titleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    setSelectedMode(Mode.SIGNED);
                } else {
                    setSelectedMode(Mode.HOSTED);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // childTabLayout must be assigned before setSelectedMode runs, because
        // resetViewPagerAndTab links it to the pager.
        childTabLayout = view.findViewById(R.id.childTabLayout);
        setSelectedMode(Mode.SIGNED);
    }

    /**
     * A null stored response means the mode has never loaded, so the presenter is asked to query.
     * Its callback then rebuilds the pager. Otherwise the pager is rebuilt at once from cached
     * data.
     */
    private void setSelectedMode(Mode mode) {
        if (mode == Mode.SIGNED) {
            if (signedCourseData == null) {
                getPresenter().querySignedCourse();
            } else {
                resetViewPagerAndTab(mode);
            }
        } else {
            if (hostedCourseData == null) {
                getPresenter().queryHostedCourse();
            } else {
                resetViewPagerAndTab(mode);
            }
        }
    }

    /**
     * Each mode's three fragments are built once and then reused until that mode's data loads. The
     * data stored at the time they are built decides their contents. If that data is still null,
     * each fragment gets a null list and shows its empty state.
     */
    private void resetViewPagerAndTab(Mode selectedMode) {
        if (selectedMode == Mode.SIGNED) {
            if (signedFragments == null) {
                signedFragments = new ArrayList<>();
                signedFragments.add(CourseListFragment.newInstance(SIGNED[0], signedCourseData == null ? null : signedCourseData.getSignupList(), selectedMode));
                signedFragments.add(CourseListFragment.newInstance(SIGNED[1], signedCourseData == null ? null : signedCourseData.getLearningList(), selectedMode));
                signedFragments.add(CourseListFragment.newInstance(SIGNED[2], signedCourseData == null ? null : signedCourseData.getAlreadyList(), selectedMode));
            }
            // A new pager adapter is created on every switch, so the ViewPager and child tabs
            // always show the selected mode's three pages.
            signedAdapter = new CoursePagerAdapter(getChildFragmentManager(), signedFragments, SIGNED);
            viewPager.setAdapter(signedAdapter);
            // Relinking after setAdapter makes the child tabs follow the new adapter's pages.
            childTabLayout.setupWithViewPager(viewPager);
            viewPager.getAdapter().notifyDataSetChanged();
        } else {
            if (hostedFragments == null) {
                hostedFragments = new ArrayList<>();
                hostedFragments.add(CourseListFragment.newInstance(HOSTED[0], hostedCourseData == null ? null : hostedCourseData.getNoStartList(), selectedMode));
                hostedFragments.add(CourseListFragment.newInstance(HOSTED[1], hostedCourseData == null ? null : hostedCourseData.getLearningList(), selectedMode));
                hostedFragments.add(CourseListFragment.newInstance(HOSTED[2], hostedCourseData == null ? null : hostedCourseData.getEndList(), selectedMode));
            }
            hostedAdapter = new CoursePagerAdapter(getChildFragmentManager(), hostedFragments, HOSTED);
            viewPager.setAdapter(hostedAdapter);
            childTabLayout.setupWithViewPager(viewPager);
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSignedLoadFinish() {
        if (titleTabLayout.getSelectedTabPosition() == 0) {
            resetViewPagerAndTab(Mode.SIGNED);
        }
    }

    @Override
    public void onSignedLoadFinish(ListModeSignedCourseResponse.Data data) {
        // Storing the data first means the next switch back to SIGNED skips the network query.
        signedCourseData = data;
        signedFragments = null;
        if (titleTabLayout.getSelectedTabPosition() == 0) {
            resetViewPagerAndTab(Mode.SIGNED);
        }
    }

    @Override
    public void onHostedLoadFinish(ListModeHostedCourseResponse.Data data) {
        hostedCourseData = data;
        hostedFragments = null;
        if (titleTabLayout.getSelectedTabPosition() == 1) {
            resetViewPagerAndTab(Mode.HOSTED);
        }
    }

    @Override
    public void onHostedLoadFinish() {
        if (titleTabLayout.getSelectedTabPosition() == 1) {
            resetViewPagerAndTab(Mode.HOSTED);
        }
    }

    public enum Mode {SIGNED, HOSTED}

    /**
     * Loaded response per mode; null means not loaded yet and triggers a query in setSelectedMode.
     */
    private ListModeHostedCourseResponse.Data hostedCourseData;
    private List<CourseListFragment> hostedFragments;
    private ListModeSignedCourseResponse.Data signedCourseData;
    private List<CourseListFragment> signedFragments;
}
