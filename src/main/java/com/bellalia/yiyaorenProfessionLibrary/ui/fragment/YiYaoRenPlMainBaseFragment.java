/*
 * Base for the people/app grid pages. It inflates the shared layout, binds a four-column grid to
 * the public peopleList through a single adapter, and registers itself as the pull-to-refresh and
 * click listener. Subclasses fill peopleList in their network callbacks, call initEmptyView after
 * adding their empty view, and override refreshData and onClick. The EventBus registration lasts
 * from onCreate to onDestroy, and each RefreshDataEvent is passed to refreshData on the main
 * thread. getAppList prepends a fixed "应用" header and one app row to whatever the subclass has
 * loaded.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YiyaorenProfessionAppAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YiYaoRenPlMainBaseFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    RecyclerView rv_people;

    public static final String TAG = "TAG";
    /**
     * Subclasses change this same list in place, clearing and refilling it, and then notify or
     * reset the adapter built on it.
     */
    public List<YyrPlBasePersonData> peopleList = new ArrayList<>();
    public YiyaorenProfessionAppAdapter peopleAdapter;
    /**
     * 同事 好友 客户控件
     */
    LinearLayout yyr_pl_rl_emptyView, yyr_pl_empty_nocustomer;
    TextView yiyaoren_pl_tv_allpeople, yye_pl_tv_empty;
    LinearLayout yyr_pl_addempty, yyr_pl_addemptylist;
    ImageView yyr_pl_iv_empty;
    PullToRefreshScrollView yyr_pl_main_pullrefresh;
    public View fragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册Eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.yiyaoren_pl_base_peopleandapp, null);
        // The adapter is created before any data exists; peopleList is still empty here and is
        // filled later by the subclass callback.
        peopleAdapter = new YiyaorenProfessionAppAdapter(mContext,peopleList);
        fragmentView.findViewById(R.id.yyl_pl_allfriend).setOnClickListener(this);
        rv_people =  fragmentView.findViewById(R.id.rv_people);
        yyr_pl_main_pullrefresh = fragmentView.findViewById(R.id.yyr_pl_main_pullrefresh);
        yyr_pl_addempty = fragmentView.findViewById(R.id.yyr_pl_addempty);
        yyr_pl_addemptylist = fragmentView.findViewById(R.id.yyr_pl_addemptylist);
        // Only pulling from the top is enabled.
        yyr_pl_main_pullrefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        yyr_pl_main_pullrefresh.setOnRefreshListener(this);
        yiyaoren_pl_tv_allpeople = (TextView) fragmentView.findViewById(R.id.yiyaoren_pl_tv_allpeople);
        // Four columns. Vertical scrolling is turned off, so the grid itself never scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes one cell, so four such items share a row. Any other type, or
                // an exception from the adapter, spans the full row of 4.
                try {
                    int viewType = peopleAdapter.getItemViewType(position);
                    return viewType == 1 ? 1 : 4;
                }catch (Exception e){
                }
                return 4;
            }
        });
        rv_people.setLayoutManager(gridLayoutManager);
        rv_people.setFocusableInTouchMode(false);
        rv_people.requestFocus();
        rv_people.setAdapter(peopleAdapter);
        return fragmentView;
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The spinner closes after a fixed 3000 ms, whether or not the subclass's reload has
        // finished.
        yyr_pl_main_pullrefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                yyr_pl_main_pullrefresh.onRefreshComplete();
            }
        }, 3000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onClick(View view) {
        // No cases here; subclasses call super and then match their own ids.
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refreshData can touch views even
     * when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDataEvent refreshDataEvent) {
        refreshData(refreshDataEvent);
    }

    /**
     * Empty hook; subclasses override it to clear the list and reload.
     */
    public void refreshData(RefreshDataEvent refreshDataEvent) {
    }

    /**
     * 界面初始化
     * @param emptyView
     */
    public void initEmptyView(View emptyView) {
        // Only this view is looked up from emptyView; the rest are found from fragmentView, which
        // works because callers add emptyView into yyr_pl_addemptylist first. fragmentView must
        // already exist, so this is called from onViewCreated or later.
        yyr_pl_rl_emptyView = (LinearLayout) emptyView.findViewById(R.id.yyr_pl_rl_emptyView);
        yye_pl_tv_empty = (TextView) fragmentView.findViewById(R.id.yye_pl_tv_empty);
        yyr_pl_empty_nocustomer = (LinearLayout) fragmentView.findViewById(R.id.yyr_pl_empty_nocustomer);
        yyr_pl_iv_empty = (ImageView) fragmentView.findViewById(R.id.yyr_pl_iv_empty);
        yye_pl_tv_empty.setOnClickListener(this);
    }

    public void getAppList(){
        // Builds a section header of type -101, followed by the app rows.
        ArrayList<YyrPlBasePersonData> myappList = new ArrayList<YyrPlBasePersonData>();
        YyrPlBasePersonData personData = new YyrPlBasePersonData();
        personData.type = -101;
        personData.name = "应用";
        myappList.add(personData);
        // The loop runs once (i = 0), and since 0 % 2 == 0, that single app row gets status "1".
        for (int i = 0; i < 1; i++) {
            YyrPlBasePersonData app = new YyrPlBasePersonData();
            app.appId = "1";
            app.name = "会议室";
            app.type = 3;
            if(i % 2 == 0){
                app.status = "1";
            }
            myappList.add(app);
        }
        // Inserting at index 0 puts the app section above everything already loaded: [header, A,
        // B] becomes [应用, 会议室, header, A, B]. Calling this twice without clearing adds the section
        // twice.
        peopleList.addAll(0, myappList);
        if(rv_people != null){
            // Setting the adapter again, instead of notifying, makes the grid rebind every row
            // including the two inserted ones. If the view does not exist yet, only the list
            // changes.
            rv_people.setAdapter(peopleAdapter);
        }
    }
}
