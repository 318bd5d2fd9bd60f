/*
 * Hosts three topic tabs of storytelling lists, each backed by its own
 * StoryTellingListByTopicFragment in a view pager. onCreate reads the starting tab from the
 * intent. It builds the pager at once when the network is up, or defers that to the retry callback
 * of the net error view. The index mPosition ties together tab clicks, the pager page and tab
 * styling, and it decides which fragment the recharge and login events refresh. Each tab selection
 * also logs one analytics event.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_list_by_topic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.AdapterViewPager;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.widget.ViewPagerScrollControl;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 天天听书 按照主题 分类
*/
public class StoryTellingListByTopicActivity extends Mp3BaseActivity {
    private static final String PAGE_NAME = "听书列表页面";
    LinearLayout linearLayoutTab1;
    LinearLayout linearLayoutTab2;
    LinearLayout linearLayoutTab3;
    TextView textViewTab1;
    TextView textViewTab2;
    TextView textViewTab3;
    View lineTab1;
    View lineTab2;
    View lineTab3;
    ViewPagerScrollControl myViewPager;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private AdapterViewPager adapterViewPager;
    private List<LinearLayout> linearLayoutTabs = new ArrayList<>();
    private List<TextView> textViewTabs = new ArrayList<>();
    private List<View> lineTabs = new ArrayList<>();
    /**
     * Expected to be 0, 1 or 2, matching the three fragments and the three tab lists.
     */
    private int mPosition = 0;
    private boolean isFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the first tab when the intent carries no position extra.
        mPosition = getIntent().getIntExtra("position", 0);
        TrackProcessKt.trackInfo("天天听书列表", "进入页面", "", new TrackInfoEventBean().getEventParam());
        if (NetUtil.isNetworkConnected()) {
            initUI();
        } else {
            // Without a connection nothing is built until the user retries, so fragments stays
            // empty until then; the event handlers check for that.
            showNetErrorView(() -> {
                initUI();
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_storytelling_list_by_topic);
    }

    @Override
    protected void initFindView() {
        linearLayoutTab1 = findViewById(R.id.linearlayout_storytelling_list_tab1);
        linearLayoutTab2 = findViewById(R.id.linearlayout_storytelling_list_tab2);
        linearLayoutTab3 = findViewById(R.id.linearlayout_storytelling_list_tab3);
        textViewTab1 = findViewById(R.id.textview_storytelling_list_tab1);
        textViewTab2 = findViewById(R.id.textview_storytelling_list_tab2);
        textViewTab3 = findViewById(R.id.textview_storytelling_list_tab3);
        lineTab1 = findViewById(R.id.line_storytelling_list_tab1);
        lineTab2 = findViewById(R.id.line_storytelling_list_tab2);
        lineTab3 = findViewById(R.id.line_storytelling_list_tab3);
        myViewPager = findViewById(R.id.viewpager_contain);
        findViewById(R.id.view_toolbar_imageview_back).setOnClickListener(this);
    }

    /**
     * Builds the toolbar, the three topic fragments and the tab view lists, then applies mPosition
     * and wires the tab clicks.
     */
    private void initUI() {
        hideNetErrorView();
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setLeftImage(R.drawable.icon_toolbar_back_black);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.storytelling_list));
        myViewPager.setNoScroll(true);
        adapterViewPager = new AdapterViewPager(getSupportFragmentManager());

        StoryTellingListByTopicFragment storyTellingMainBanFengFragment = new StoryTellingListByTopicFragment();
        // Each fragment receives its topic string under the "topic" key, which the fragment reads
        // in initData to request its own list.
        Bundle bundle1 = new Bundle();
        bundle1.putString("topic", getResources().getString(R.string.storytelling_topic_qiye));
        storyTellingMainBanFengFragment.setArguments(bundle1);


        StoryTellingListByTopicFragment storyTellingMainQianFragment = new StoryTellingListByTopicFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("topic", getResources().getString(R.string.storytelling_topic_touzijia));
        storyTellingMainQianFragment.setArguments(bundle2);

        StoryTellingListByTopicFragment storyTellingMainBaiFragment = new StoryTellingListByTopicFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("topic", getResources().getString(R.string.storytelling_topic_kexuejia));
        storyTellingMainBaiFragment.setArguments(bundle3);

        // Adding order fixes tab order, and the three tab lists below are filled in the same
        // order, so index i in every list refers to the same tab and fragment.
        fragments.add(storyTellingMainBanFengFragment);
        fragments.add(storyTellingMainQianFragment);
        fragments.add(storyTellingMainBaiFragment);
        adapterViewPager.setBaseFragments(fragments);
        myViewPager.setAdapter(adapterViewPager);
        linearLayoutTabs.add(linearLayoutTab1);
        linearLayoutTabs.add(linearLayoutTab2);
        linearLayoutTabs.add(linearLayoutTab3);
        textViewTabs.add(textViewTab1);
        textViewTabs.add(textViewTab2);
        textViewTabs.add(textViewTab3);
        lineTabs.add(lineTab1);
        lineTabs.add(lineTab2);
        lineTabs.add(lineTab3);

        // Applies the starting tab before any click listener exists; for example, a position extra
        // of 2 shows the third fragment and highlights the third tab.
        selected(mPosition);

        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            // The loop variable is copied into a final local because the lambda cannot capture a
            // variable that keeps changing.
            final int index = i;
            linearLayoutTabs.get(index).setOnClickListener(v -> {
                selected(index);
                mPosition = index;
            });
        }

    }

    /**
     * Switches the pager page, restyles the tabs, asks the fragment to redraw its rows and logs
     * one analytics event per tab; position must be a valid index into fragments, or get() throws.
     */
    private void selected(int position) {
        myViewPager.setCurrentItem(position);
        setTabStyle(position);
        ((StoryTellingListByTopicFragment) fragments.get(position)).notifyDataChanged();
        // Each of the three tab indexes maps to its own analytics event id.
        if (position == 1) {
            MobclickAgent.onEvent(this, "UM_1039");
        } else if (position == 0) {
            MobclickAgent.onEvent(this, "UM_1040");
        } else if (position == 2) {
            MobclickAgent.onEvent(this, "UM_1041");
        }
    }

    /**
     * The selected tab shows its underline and accent text color. The others set their underline
     * to INVISIBLE, so it keeps its space and the row does not shift, and they use the darker text
     * color.
     */
    private void setTabStyle(int position) {
        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            if (i == position) {
                lineTabs.get(i).setVisibility(View.VISIBLE);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.colorAccentStudy));
            } else {
                lineTabs.get(i).setVisibility(View.INVISIBLE);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.text_find_sub_title_black_darker));
            }
        }
    }

    public void back(){
        this.finish();
    }

    /**
     * After a recharge, only the tab at mPosition reloads from offset 0; the isEmpty check covers
     * the case where initUI has not run because the network was down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        if (!fragments.isEmpty()) {
            fragments.get(mPosition).onFresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent event) {
        // Passes the event's scroll direction to the inherited scrollControlView.
        scrollControlView(event.isDown);
    }


    /**
     * After a login, the visible tab reloads, and onFresh re-reads the local user so the request
     * carries the newly logged-in account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        if (!fragments.isEmpty()) {
            fragments.get(mPosition).onFresh();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_toolbar_imageview_back) {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
