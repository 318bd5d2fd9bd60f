/*
 * Lets a user search their contacts by name and pick one to invite into a team. onCreate builds
 * the view and binds the adapter, and forSearch refills the shared doctorsSelect list from
 * peopleList on each query. itemClick then hands the chosen person and the page info to the invite
 * detail screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 添加成员，小组（搜索联系人）
 */
public class YyrPlSearchFriendToTeamActivity extends YyrPlIAddColleagueActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_searchteammember);
        initView();
        // The empty view is set up before the adapter is bound, so a search with no hits can show
        // it through showEmptyView.
        initEmptyView(true);
        adapter.setType(2);
        listview.setAdapter(adapter);
    }

    @Override
    public void itemClick(BaseSearch item) {
        if (item instanceof YyrPlBasePersonData) {
            YyrPlBasePersonData data = (YyrPlBasePersonData) item;
            // Only people whose status is "1" or "2" open the invite screen; a tap on anyone else
            // does nothing.
            if (TextUtils.equals("1", data.status) || TextUtils.equals("2", data.status)) {
                Intent intent = new Intent(mThis, YyrPlInviteApplyToTeamOneDetailActivity.class);
                intent.putExtra("inviteType", YyrPlInviteOneDetailActivity.inviteTypeEnum.MANAGER_INVITE_OTHER_TYPE.getInviteType());
                intent.putExtra("datadetail", data);
                // applyId is written into the shared info object before it is put in the extras,
                // so the detail screen gets the tapped person's id.
                info.applyId = data.id;
                intent.putExtra("pageInfo", info);
                startActivityForResult(intent, 0x12c);
                finish();
            }
        }
    }

    @Override
    public void forSearch(String inputContent) {
        // The result list is rebuilt on every query. Matching is a case-sensitive substring test,
        // so "Li" matches "Li Wei", and an empty query matches everyone.
        doctorsSelect.clear();
        for (int k = 0; k < peopleList.size(); k++) {
            if (peopleList.get(k).name.contains(inputContent)) {
                peopleList.get(k).userType = "16";
                doctorsSelect.add(peopleList.get(k));
            }
        }
        showEmptyView(doctorsSelect, inputContent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        super.initView();
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is turned off, so the empty refresh callbacks below are never reached
        // from a gesture.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setOnRefreshListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        et_search.setHint(R.string.yyr_pl_inputname);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
