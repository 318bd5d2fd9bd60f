/*
 * Builds a three-tab people screen for the same-trade, colleague and customer lists. Tab views are
 * built from MainItemModel entries, and the child fragments sit in a ViewPager that is created in
 * code. Tapping a tab moves the pager, and the page-change listener calls onTabChange, which
 * updates the tab highlight, the plus-button icon and currentTabIndex. onClick then uses
 * currentTabIndex to decide what the plus button opens. A guest banner is shown or hidden from the
 * common UserInfo on create, on resume and when the fragment becomes visible.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.widget.NoScrollerViewPager;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.ixvetix.jieyao.ui.adapter.ProxyTabPagerAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.SearchDoctorHospitalActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAddSameTradeActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlCreateColleaguesTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlQRCodeScannerActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrSearchTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlColleagueFragment;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlCustomerFragment;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlSameTradeFragment;
import com.bellalia.yiyaorenProfessionLibrary.utils.MainItemModel;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;
import com.bellalia.yiyaorencommon.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YiyaorenBaseAppPeopleFragment extends BaseFragment implements View.OnClickListener, YyrPlRightPopWindow.OnItemClickListener {
    /**
     * Index order matters: 0 is same trade, 1 is colleague and 2 is customer, which must match the
     * currentTabIndex checks in onClick and the tab == 1 icon test.
     */
    private List<MainItemModel> tabList = new ArrayList<MainItemModel>();
    private View fragmentView;
    public LinearLayout yiraoren_ll_buttom_bar_content;
    public ImageView yyr_pl_iv_scan;
    public ImageView yyr_pl_addselect;
    public String loginUserToken;
    RelativeLayout yyr_common_guest_layout;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.yiyaoren_pl_main, null);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The order is required. The views must exist before onTabChange touches yyr_pl_addselect, and
     * tabList must be rebuilt before the bar and pager read it. The first tab is then marked
     * selected directly, which matches currentTabIndex starting at 0.
     */
    private void initView() {
        initChildrenView();
        resetTabData();
        resetTabView();
        resetFragments();
        tabList.get(0).select(true);
    }

    /**
     * 上面title部分
     */
    public void initChildrenView() {
        yyr_pl_iv_scan = (ImageView) fragmentView.findViewById(R.id.yyr_pl_iv_scan);
        yyr_pl_addselect = (ImageView) fragmentView.findViewById(R.id.yyr_pl_addselect);
        yyr_common_guest_layout = fragmentView.findViewById(R.id.yyr_common_guest_layout);
        fragmentView.findViewById(R.id.yyr_pl_iv_scan).setOnClickListener(this);
        fragmentView.findViewById(R.id.yyr_common_tv_login).setOnClickListener(this);
        yyr_pl_addselect.setOnClickListener(this);
        if (UserInfo.isGuest()) {
            yyr_common_guest_layout.setVisibility(View.VISIBLE);
        } else {
            yyr_common_guest_layout.setVisibility(View.GONE);
        }
    }

    //点击切换到当前tab所在位置
    int currentTabIndex = 0;

    /**
     * For example, tab 1 selects item 1, clears items 0 and 2, and shows the black plus icon. Tabs
     * 0 and 2 show the add-friend icon instead.
     */
    private void onTabChange(int tab) {
        for (int i = 0; i < tabList.size(); i++) {
            MainItemModel item = tabList.get(i);
            item.select(i == tab);
            currentTabIndex = tab;
        }
        if (tab == 1) {
            yyr_pl_addselect.setBackgroundResource(R.drawable.yyr_pl_black_plus_icon);
        } else {
            yyr_pl_addselect.setBackgroundResource(R.drawable.yyr_pl_addfriendicon);
        }
    }

    /**
     * The token is taken from the library's utils UserInfo, while the guest check uses the
     * yiyaorencommon UserInfo, so the two can disagree.
     */
    public void showGuest() {
        if (!TextUtils.equals(loginUserToken, com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo.getToken())) {
            loginUserToken = com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo.getToken();
        }
        if (UserInfo.isGuest()) {
            yyr_common_guest_layout.setVisibility(View.VISIBLE);
        } else {
            yyr_common_guest_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        showGuest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may be called before the view exists, so the null check skips showGuest until
        // initChildrenView has found the layout.
        if (yyr_common_guest_layout != null) {
            showGuest();
        }
    }

    /**
     * These are kept as fields so onItemClick can read colleagueFragment.teamHome for the invite
     * screen.
     */
    YiYaoRenPlSameTradeFragment sameTradeFragment;//同行
    YiYaoRenPlColleagueFragment colleagueFragment;//同事
    YiYaoRenPlCustomerFragment customerFragment;//客户


    /**
     * Old child fragments are removed before new instances are made, so running this again does
     * not leave stale pages in the child manager. The add order below sets the tab indexes.
     */
    private void resetTabData() {
        loginUserToken = com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo.getToken();
        clearFragments(getChildFragmentManager());
        tabList = new ArrayList<MainItemModel>();
        colleagueFragment = new YiYaoRenPlColleagueFragment();
        sameTradeFragment = new YiYaoRenPlSameTradeFragment();
        customerFragment = new YiYaoRenPlCustomerFragment();
        tabList.add(new MainItemModel(sameTradeFragment, 0, getString(R.string.fraternity)));
        tabList.add(new MainItemModel(colleagueFragment, 0, getString(R.string.colleague)));
        tabList.add(new MainItemModel(customerFragment, 0, getString(R.string.customer)));
    }

    /**
     * Joins the tab model fragments and every fragment in the manager into one set, so each is
     * removed once in a single transaction. Any exception is swallowed, and commit only schedules
     * the removal. On the first run tabList is still empty, so only the manager's own fragments
     * are removed.
     */
    private void clearFragments(FragmentManager fm) {
        Set<Fragment> fragmentSet = new HashSet<Fragment>(getModelFragment());
        try {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                fragmentSet.addAll(fragments);
            }
        } catch (Exception e) {
        }
        try {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for (Fragment fragment : fragmentSet) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the bar from scratch, with one generated view per tab. tabPos_ is a final copy so
     * each listener keeps its own index.
     */
    private void resetTabView() {
        yiraoren_ll_buttom_bar_content = (LinearLayout) fragmentView.findViewById(R.id.yiraoren_ll_buttom_bar_content);
        yiraoren_ll_buttom_bar_content.removeAllViews();
        for (int tabPos = 0; tabPos < tabList.size(); tabPos++) {
            final int tabPos_ = tabPos;
            View barView = tabList.get(tabPos).generatorView(yiraoren_ll_buttom_bar_content, true);
            barView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // With a pager, the smooth scroll fires onPageSelected, which then calls
                        // onTabChange. Without a pager, the tab is switched directly.
                        if (mFragmentPages != null) {
                            mFragmentPages.setCurrentItem(tabPos_, true);
                        } else {
                            onTabChange(tabPos_);
                        }
                }
            });
        }
    }

    /**
     * Models with a null model or null fragment are skipped, so the pager may get fewer pages than
     * there are tabs.
     */
    private List<Fragment> getModelFragment() {
        List<Fragment> frg = new ArrayList<Fragment>();
        for (MainItemModel model : tabList) {
            if (model == null || model.mFragment == null) {
                continue;
            }
            frg.add(model.mFragment);
        }
        return frg;
    }

    private ViewPager mFragmentPages;
    protected ViewGroup yiraoren_rl_fragment_content;

    /**
     * Runs only once per fragment instance, because later calls return on the existing pager.
     */
    private void initPagerView() {
        if (mFragmentPages != null) {
            return;
        }
        yiraoren_rl_fragment_content = (ViewGroup) fragmentView.findViewById(R.id.yiraoren_rl_fragment_content);
        mFragmentPages = new NoScrollerViewPager(mContext.getApplicationContext());
        mFragmentPages.setEnabled(true);
        // A limit of 4 is above the page count of 3, so all three child fragments stay alive when
        // the user switches pages.
        mFragmentPages.setOffscreenPageLimit(4);
        // A pager built in code has no id of its own, so it is given a fixed resource id here.
        mFragmentPages.setId(R.id.viewpagers);
        yiraoren_rl_fragment_content.addView(mFragmentPages, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The old listeners and views are cleared first, so a repeat call does not stack listeners or
     * leave old pages. A new adapter is then built on the child fragment manager with the current
     * model fragments.
     */
    protected void resetFragments() {
        initPagerView();
        mFragmentPages.clearOnPageChangeListeners();
        mFragmentPages.removeAllViews();
        ProxyTabPagerAdapter pagerAdapter = new ProxyTabPagerAdapter(getChildFragmentManager(), mFragmentPages);
        pagerAdapter.setFragments(getModelFragment());
        mFragmentPages.setAdapter(pagerAdapter);
        mFragmentPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                onTabChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pagerAdapter.onPageSelected(0);
    }

    /**
     * For the plus button, 0 opens the add-same-trade screen, 1 opens the team popup and 2 opens
     * the doctor/hospital search. The scanner opens only after the camera permission request
     * reports success. The login text opens the login route.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.yyr_pl_addselect) {    //点击加号
            if (currentTabIndex == 0) {  //同行
                startActivity(new Intent(mContext, YyrPlAddSameTradeActivity.class));
            } else if (currentTabIndex == 1) {  //同事
                onMoreClick();
            } else if (currentTabIndex == 2) {   //客户
                startActivity(new Intent(mContext, SearchDoctorHospitalActivity.class));
            }
        } else if (id == R.id.yyr_pl_iv_scan) {   //扫一扫
            RequesPermission.requsetCamera(mContext, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean is, boolean isBannedPermisiion, boolean allGranted) {
                    if (is) {
                        Intent intent = new Intent(mContext, YyrPlQRCodeScannerActivity.class);
                        startActivity(intent);
                    }
                }
            }, true, true, mContext.getPackageName());
        } else if (id == R.id.yyr_common_tv_login) {
            CommonPaths.Activity_Login.create().start(getContext());
        }
    }

    /**
     * The item order sets the positions 0 to 2 that onItemClick tests. The popup drops down under
     * the plus button and is returned so callers can adjust it further.
     */
    protected YyrPlRightPopWindow onMoreClick() {
        ArrayList<YyrPlRightPopWindow.Item> items = new ArrayList<>();
        items.add(new YyrPlRightPopWindow.Item("加入团队", R.drawable.yyr_pl_people_invite_icon));
        items.add(new YyrPlRightPopWindow.Item("创建团队", R.drawable.yyr_pl_level_icon));
        items.add(new YyrPlRightPopWindow.Item("团队邀请", R.drawable.yyr_pl_message_icon));
        YyrPlRightPopWindow rightPopWindow = new YyrPlRightPopWindow(mContext, items);
        rightPopWindow.setOnItemClickListener(this)
                .showAsDropDown(yyr_pl_addselect);
        return rightPopWindow;
    }

    @Override
    public void onItemClick(int position, YyrPlRightPopWindow.Item item) {
        // Position 1 first asks for file read/write permission and opens team creation only if it
        // is granted. Position 2 passes the colleague fragment's teamHome as "pageInfo" when that
        // fragment exists.
        if (position == 0) {//加入团队
            startActivity(new Intent(mContext, YyrSearchTeamActivity.class));
        }
        if (position == 1) {  //创建团队
            RequesPermission.requsetFileRW(mContext, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean is, boolean isBannedPermisiion, boolean allGranted) {
                    if (is) {
                        Intent intent = new Intent(mContext, YyrPlCreateColleaguesTeamActivity.class);
                        startActivity(intent);
                    }
                }
            }, false, false, mContext.getPackageName());
        } else if (position == 2) {//团队邀请
            Intent intent = new Intent(mContext, YyrPlAllInviteToTeamActivity.class);
            if (colleagueFragment != null) {
                intent.putExtra("pageInfo", colleagueFragment.teamHome);
            }
            mContext.startActivity(intent);
        }
    }
}
