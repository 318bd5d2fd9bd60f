package com.ixvetix.jieyao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.dcAppPlatform.fragment.CompanyCenterFragment;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.router.DcRouter;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.router.simpleImpl.Event;
import com.bellalia.router.RouterDispatch;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.app.PushHelper;
import com.ixvetix.jieyao.model.AdModel;
import com.ixvetix.jieyao.model.MainItemModel;
import com.ixvetix.jieyao.ui.adapter.ProxyTabPagerAdapter;
import com.ixvetix.jieyao.utils.AdUtiles;
import com.ixvetix.jieyao.utils.CacheUtil;
import com.ixvetix.jieyao.views.MainAdPopup;
import com.ixvetix.jieyao.views.UserChooseTgasPopup;
import com.ixvetix.jieyao.wxapi.WeiXinShareUtils;
import com.ixvetix.study.bean.InterestTagsDataBean;
import com.ixvetix.study.moudle.ui.TabFreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: bottom tabs (live, find, reports, meetings, messages, contacts, posts, work,
 * me), each tab's page reached through its route and shown by a ProxyFragment once first selected.
 * A tab whose module is not there stays an empty page.
 */
public class MainActivity extends BellaLiaBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * True while a main screen exists, so the splash and link screens do not launch the app again.
     */
    public static boolean startMainActivity;

    public static final int TAB_LIVE = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_REPORT = 2;
    public static final int TAB_MEETING = 3;
    public static final int TAB_MESSAGE = 4;
    public static final int TAB_CONTACTS = 5;
    public static final int TAB_POSTS = 6;
    public static final int TAB_WORK = 7;
    public static final int TAB_ME = 8;

    private ViewPager mPager;
    private LinearLayout mTabBar;
    private ProxyTabPagerAdapter mAdapter;
    private final List<MainItemModel> mItems = new ArrayList<>();
    private int mCurrent = -1;
    private MainAdPopup mAdPopup;
    private UserChooseTgasPopup mTagsPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startMainActivity = true;
        setContentView(R.layout.helper_activity_main);
        mPager = findViewById(R.id.main_pager);
        mTabBar = findViewById(R.id.main_tab_bar);

        mItems.add(new MainItemModel(page(MumstudyapiPaths.STUDY_LIVE_NEW.create().start(this)), R.drawable.helper_tab_live, getString(R.string.helper_tab_live)));
        mItems.add(new MainItemModel(page(MumstudyapiPaths.STUDY_FRAGMENT_NEW.create().start(this)), R.drawable.helper_tab_find, getString(R.string.helper_tab_find)));
        mItems.add(new MainItemModel(page(MumstudyapiPaths.STUDY_REPORT.create().start(this)), R.drawable.helper_tab_report, getString(R.string.helper_tab_report)));
        mItems.add(new MainItemModel(page(DcRouter.build("/main/meeting_fragment").navigation(this)), R.drawable.helper_tab_meeting, getString(R.string.helper_tab_meeting)));
        mItems.add(new MainItemModel(page(newFragment("com.bellalia.yiyaorenim.fragment.MessageFragment")), R.drawable.helper_tab_message, getString(R.string.helper_tab_message)));
        mItems.add(new MainItemModel(page(YiyaorenIMapiPaths.CircleMainFragment.create().start(this)), R.drawable.helper_tab_contacts, getString(R.string.helper_tab_contacts)));
        mItems.add(new MainItemModel(page(MedicineManPostapiPaths.FragmentColumn.create().start(this)), R.drawable.helper_tab_posts, getString(R.string.helper_tab_posts)));
        mItems.add(new MainItemModel(new CompanyCenterFragment(), R.drawable.helper_tab_work, getString(R.string.helper_tab_work)));
        mItems.add(new MainItemModel(page(YiyaorenMyInfoLibraryapiPaths.ME_FRAGMENT.create().start(this)), R.drawable.helper_tab_me, getString(R.string.helper_tab_me)));

        mAdapter = new ProxyTabPagerAdapter(getSupportFragmentManager(), mPager);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            final int index = i;
            MainItemModel item = mItems.get(i);
            fragments.add(item.mFragment);
            View tab = item.generatorView(mTabBar, false);
            mTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(v -> selectTab(index));
        }
        mAdapter.setFragments(fragments);
        mPager.setOffscreenPageLimit(mItems.size());
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        selectTab(TAB_LIVE);
        // setCurrentItem(0) on a fresh pager reports no page change, so the first page is set up
        // here.
        mAdapter.onPageSelected(TAB_LIVE);

        PushHelper.register(this);
        openTeam();
        openPendingLinks();
        showAds();
        showInterestTags();
    }

    /**
     * The fragment that a route or class name gave, or an empty page when there is none.
     */
    private Fragment page(Object routed) {
        return routed instanceof Fragment ? (Fragment) routed : new Fragment();
    }

    private Fragment newFragment(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * A tap on the current tab asks its page to refresh; a tap on another tab switches to it.
     */
    public void selectTab(int index) {
        if (index == mCurrent) {
            TabFreshEvent event = new TabFreshEvent();
            event.tabIndex = index;
            EventBus.getDefault().post(event);
            return;
        }
        mPager.setCurrentItem(index, false);
        updateTabs(index);
    }

    private void updateTabs(int index) {
        mCurrent = index;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).select(i == index);
        }
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A shared team page link opens main with the team's id ("id"): the team opens on top.
     */
    private void openTeam() {
        String teamId = RoutePaths.MainActivity.with(getIntent()).getId();
        if (!TextUtils.isEmpty(teamId)) {
            YiyaorenProfessionLibraryapiPaths.TEAM_DETAIL_ACTIVITY.create().setTeamId(teamId).start(this);
        }
    }

    /**
     * A mum:// link or a copied link that started the app, and a start ad that was tapped, open
     * once the main screen is there.
     */
    private void openPendingLinks() {
        String scheme = SharedPreferenceUtil.getString(this, "MumSchemeInfo", "");
        if (!TextUtils.isEmpty(scheme)) {
            SharedPreferenceUtil.putString(this, "MumSchemeInfo", "");
            if (!RouterDispatch.onEventDispatch(Event.URL, scheme)) {
                openSharedPage(scheme);
            }
        }
        Object copied = CacheUtil.readObject("MumSchemeInfo");
        if (copied instanceof String) {
            CacheUtil.remove("MumSchemeInfo");
            RouterDispatch.onEventDispatch(Event.URL, (String) copied);
        }
        if (SplashActivity.mainAd) {
            SplashActivity.mainAd = false;
            List<AdModel> startAds = AdUtiles.getStartAd();
            if (!startAds.isEmpty()) {
                AdUtiles.adToGo(this, startAds.get(0));
            }
        }
    }

    /**
     * A mum:// link to a shared page (its host the Base64 of "teamPage/<id>") opens that page; any
     * other link leaves the main screen as it is.
     */
    private void openSharedPage(String link) {
        getIntent().setData(Uri.parse(link));
        try {
            WeiXinShareUtils.getUriData(this);
        } catch (IllegalArgumentException e) {
            // the host is no Base64: not a shared page
        }
    }

    /**
     * The pop-up ads show over the main screen once its window is there.
     */
    private void showAds() {
        mAdPopup = new MainAdPopup(this);
        if (mAdPopup.isEnable()) {
            mTabBar.post(() -> {
                if (!isFinishing()) {
                    mAdPopup.showAtLocation(mTabBar, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    /**
     * A signed-in user with an open interest-tag activity chooses tags over the main screen.
     */
    private void showInterestTags() {
        if (UserInfo.isGuest()) {
            return;
        }
        RequestParams.Builder params = new RequestParams.Builder();
        params.addHeader("userId", UserInfo.getUserId());
        RequestBean.Builder builder = new RequestBean.Builder()
                .setParams(params)
                .setMethod(RequestBean.Method.GET)
                .setUrl("wjy-study/app/activity/interestTags/get");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<InterestTagsDataBean.DataBean>() {
            @Override
            public void onSuccessful(String msg, InterestTagsDataBean.DataBean data) {
                if (isFinishing() || data == null || data.getInterestTagsList() == null || data.getInterestTagsList().isEmpty()) {
                    return;
                }
                InterestTagsDataBean bean = new InterestTagsDataBean();
                bean.data = data;
                mTagsPopup = new UserChooseTgasPopup(MainActivity.this, bean);
                mTagsPopup.showAtLocation(mTabBar, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<InterestTagsDataBean.DataBean> responseBean) {
            }
        });
    }

    /**
     * The 消息 tab starts its contact picker from this activity: the people picked go on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mItems.get(TAB_MESSAGE).mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBadges();
    }

    /**
     * Unread messages show as a count on the message tab; new contact requests as a dot on the
     * contacts tab.
     */
    private void updateBadges() {
        int unread = 0;
        boolean contactDot = false;
        try {
            unread = YiyaorenIMapiPaths.IImServices.navigation().getUnReadCount(null, null, null);
            contactDot = YiyaorenIMapiPaths.IImServices.navigation().getUnReadCount(
                    new String[]{"3_3"}, null, new String[]{"GROUP_0001"}) > 0;
        } catch (Exception e) {
            // no IM module
        }
        MainItemModel message = mItems.get(TAB_MESSAGE);
        message.tabItemNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        message.tabItemNum.setText(unread > 99 ? "99+" : String.valueOf(unread));
        mItems.get(TAB_CONTACTS).tabItemSmall.setVisibility(contactDot ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        startMainActivity = false;
        if (mAdPopup != null && mAdPopup.isShowing()) {
            mAdPopup.dismiss();
        }
        if (mTagsPopup != null && mTagsPopup.isShowing()) {
            mTagsPopup.dismiss();
        }
        super.onDestroy();
    }
}
