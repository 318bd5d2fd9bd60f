/*
 * Hosts two team-invitation tabs. Each tab is a fragment shown in a NoScrollerViewPager that is
 * created in code, with its tab view in a bottom bar. initView fills tabList with MainItemModel
 * entries that pair a fragment with a title, builds the tab views from them, sets up the pager and
 * selects tab 0. tabList is the shared state that ties the bar to the pager: a tab click moves the
 * pager, and a page change calls onTabChange to update which tab is selected. onActivityResult
 * passes any returned record to the first tab's fragment through msgFragment.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.DcThreadPool;
import com.bellalia.common.widget.NoScrollerViewPager;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.ixvetix.jieyao.ui.adapter.ProxyTabPagerAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.FragmentTextSelectState;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.teaminvite.YyrPlInviteMeToTeamFragment;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.teaminvite.YyrPlMyInviteToTeamFragment;
import com.bellalia.yiyaorenProfessionLibrary.utils.MainItemModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YyrPlAllInviteToTeamActivity extends PlBaseActivity {
    /**
     * Join point descriptor for onCreate, passed to the ActivityStartTimeTrack aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    protected LinearLayout llButtomBarContent;
    /**
     * List order is tab order. Tab i matches pager page i because getModelFragment walks this list
     * in order to build the adapter.
     */
    private List<MainItemModel> tabList = new ArrayList<MainItemModel>();
    protected ViewGroup rlFragmentContent;
    private ViewPager mFragmentPages;
    /**
     * Kept as a field so onActivityResult can reach the first tab's fragment.
     */
    YyrPlMyInviteToTeamFragment msgFragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("YyrPlAllInviteToTeamActivity.java", YyrPlAllInviteToTeamActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToTeamActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 78);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_allinvitetoteam);
        getIntent().getSerializableExtra("pageInfo");
        initView();
    }
    @Override
    protected boolean isStatusBarCustomizeEnable() {
        return true;
    }

    /**
     * The order matters. resetTabData must fill tabList before resetTabView and resetFragments
     * read it, and get(0) needs at least one tab.
     */
    private void initView() {
        setTitle(R.string.yyr_pl_my_invite);
        resetTabData();
        resetTabView();
        resetFragments();
        tabList.get(0).select(true);
    }

    /**
     * Selects only the tab at tabIndex. An index outside the list deselects every tab.
     */
    private void onTabChange(int tabIndex) {
        for(int i = 0 ; i < tabList.size(); i++){
            tabList.get(i).select(i == tabIndex);
        }
    }
    private void resetTabData() {
        // Runs before tabList is replaced, so it still sees and removes the fragments from any
        // earlier tab list.
        clearFragments(getSupportFragmentManager());
        tabList = new ArrayList<MainItemModel>();
        msgFragment = new YyrPlMyInviteToTeamFragment();
        MainItemModel item = new MainItemModel(msgFragment, 0,
                getString(R.string.yyr_pl_my_receive_invite));
        // Both tabs share this one text-state object, so a change to it affects both.
        FragmentTextSelectState fragmentTextSelect = new FragmentTextSelectState();
        fragmentTextSelect.notSelectTextColor = getResources().getColor(R.color.color_666666);
        fragmentTextSelect.selectTextColor = getResources().getColor(R.color.color_030303);
        fragmentTextSelect.selectTextSize = 16;
        fragmentTextSelect.notSelectTextSize = 16;
        item.setTextState(fragmentTextSelect);
        // msgFragment was just created with new, so this check always passes.
        if(msgFragment != null){
            tabList.add(item);
        }

        YyrPlInviteMeToTeamFragment fragment = new YyrPlInviteMeToTeamFragment();
        MainItemModel item2 = new MainItemModel(fragment, 0,
                getString(R.string.yyr_pl_my_send_invite));
        item2.setTextState(fragmentTextSelect);
        tabList.add(item2);
    }


    /**
     * Gathers the fragments from tabList and from the manager into a set so each is removed once,
     * then removes them all in one transaction. Exceptions in either step are swallowed, and when
     * that happens the fragments are left in place without any notice.
     */
    private void clearFragments(FragmentManager manager) {
        Set<Fragment> fragmentSet = new HashSet<>(getModelFragment());
        try {
            List<Fragment> fragments = manager.getFragments();
            if(fragments != null){
                fragmentSet.addAll(fragments);
            }
        }catch(Exception e){
        }
        try {
            FragmentTransaction trans = manager.beginTransaction();
            for(Fragment fragment : fragmentSet){
                trans.remove(fragment);
            }
            trans.commit();
        }catch(Exception e){
        }
    }
    private void resetTabView() {
        llButtomBarContent = (LinearLayout) this.findViewById(R.id.ll_buttom_bar_content);
        // Clears the old tab views so that a repeated call does not add duplicates.
        llButtomBarContent.removeAllViews();
        for (int i = 0 ; i < tabList.size(); i++){
            final int tabIndex = i;
            // tabIndex is a final copy that the lambda captures. When the pager exists,
            // setCurrentItem leads to onPageSelected and then onTabChange. Without a pager, the
            // tab is selected directly.
            tabList.get(i).generatorView(llButtomBarContent, true).setOnClickListener(view -> {
                if(mFragmentPages != null){
                    mFragmentPages.setCurrentItem(tabIndex, true);
                }else{
                    onTabChange(tabIndex);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateBottomUnRead runs on a DcThreadPool thread, not the main thread. Anything it does
        // must not touch views directly.
        DcThreadPool.excute(() -> {
            updateBottomUnRead();
        });
    }
    private void updateBottomUnRead() {
        updateMsgUpRead();
    }

    private void updateMsgUpRead() {
    }

    /**
     * Returns a new list each time, in tabList order, skipping null models and models with no
     * fragment.
     */
    private List<Fragment> getModelFragment() {
        List<Fragment> mFragments = new ArrayList<>();
        for (MainItemModel modelTemp : tabList) {
            if(modelTemp != null && modelTemp.mFragment!= null){
                mFragments.add(modelTemp.mFragment);
            }
        }
        return mFragments;
    }

    /**
     * The pager is created only once and later calls return early, so resetFragments can run again
     * safely. An offscreen limit of 10 keeps both tab fragments alive, and setId gives the pager,
     * which is created in code, a view id.
     */
    private void initPagerView() {
        if(mFragmentPages != null){
            return;
        }
        rlFragmentContent = (ViewGroup) this.findViewById(R.id.rl_fragment_content);
        mFragmentPages = new NoScrollerViewPager(this.getApplicationContext());
        mFragmentPages.setEnabled(true);
        mFragmentPages.setOffscreenPageLimit(10);
        mFragmentPages.setId(R.id.viewpagers);
        rlFragmentContent.addView(mFragmentPages, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected void resetFragments() {
        initPagerView();
        // Old listeners and views are cleared first so a repeated call does not stack a second
        // listener.
        mFragmentPages.clearOnPageChangeListeners();
        mFragmentPages.removeAllViews();
        ProxyTabPagerAdapter adapter =  new ProxyTabPagerAdapter(getSupportFragmentManager(), mFragmentPages);
        adapter.setFragments(getModelFragment());
        mFragmentPages.setAdapter(adapter);
        mFragmentPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                onTabChange(arg0);
            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            public void onPageScrollStateChanged(int arg0) {}
        });
        // The pager's listener does not fire for the starting page, so the adapter is told about
        // page 0 directly.
        adapter.onPageSelected(0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result carries a pageInfo extra. The cast requires that extra to be a
        // YyrPlBasePersonData. The record always goes to the first tab's fragment.
        if(data != null&&data.getSerializableExtra("pageInfo")!= null) {
            YyrPlBasePersonData newPatient = (YyrPlBasePersonData)data.getSerializableExtra("pageInfo");
            msgFragment.update(newPatient);
        }
    }
}
