/*
 * Searches teams by keyword through a paged JSON request and shows the results in a
 * pull-to-refresh list that only loads more from the bottom. A typed search runs forSearch, then
 * getSearchResult, then requestDoctor. A pull-up calls requestDoctor again with the current text.
 * Both paths share pageIndex, which each reply advances, and doctorsSelect, which the adapter
 * displays. Tapping a result either returns a Doctor to the caller or opens a team's detail
 * screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.request.SeachTeamList;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlSerchTeamResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class YyrSearchTeamActivity extends SearchRecordActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_activitysearchteam);
        et_search.setHint(R.string.yyr_pl_searchteamname);
        initEmptyView(true);
        initView();
        showSearchHistory = false;

    }

    @Override
    public void itemClick(final BaseSearch item) {
        super.itemClick(item);
        // A Doctor result is handed back with RESULT_OK under "data" and closes the screen. A
        // TeamHomePageResponse instead starts YyrPlDepartmentDetailActivity and this screen stays
        // open.
        if (item != null && item instanceof Doctor) {
            Doctor doctor = (Doctor) item;
            Intent data = new Intent();
            data.putExtra("data", doctor);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (item instanceof TeamHomePageResponse) {
            TeamHomePageResponse doctor = (TeamHomePageResponse) item;
            Intent it = new Intent(this, YyrPlDepartmentDetailActivity.class);
            it.putExtra("pageInfo", doctor);
            startActivity(it);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // PULL_FROM_END allows only the pull-up gesture, so onPullUpToRefresh is the only refresh
        // callback that fires and onPullDownToRefresh can stay empty.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void getRecord() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up reuses the current search text with the next pageIndex; unlike getSearchResult,
        // it does not skip an empty keyword.
        requestDoctor(et_search.getText().toString());
    }

    @Override
    public void forSearch(String keyword) {
        getSearchResult(keyword);
        super.forSearch(keyword);
    }

    @Override
    public void getSearchResult(String keyword) {
        // An empty keyword sends nothing, so the list keeps its previous results.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        requestDoctor(keyword);
    }

    public void requestDoctor(final String keyword) {
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        // pageIndex and a fixed page size of 20 go both into the query parameters and into the
        // JSON body.
        builder.putParam("pageIndex", pageIndex);
        builder.putParam("pageSize", 20);
        SeachTeamList request = new SeachTeamList();
        request.pageIndex = pageIndex;
        request.pageSize = 20;
        request.searchKey=keyword+"";
        String jsonGet =GsonUtil.getGson().toJson(request);
        RequestBean.Builder rbuilder = RequestBean.builder().setMethod("JSON")
                .setParams(builder).setUrl("/company/team/queryTeamByPage")
                .putParamJson(jsonGet);
        DcNet.with(this).doAsynRequest(rbuilder, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String message, String exMessage, ResponseBean<Object> response) {
                dismissDialog();
                // The refresh indicator is stopped on failure too, or the list would stay in its
                // loading state. pageIndex is unchanged, so the next pull-up asks for the same
                // page.
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccessful(String json, Object data) {
                dismissDialog();
                listview.onRefreshComplete();
                // Page 0 replaces the earlier results; later pages are appended.
                if (pageIndex == 0) {
                    doctorsSelect.clear();
                }
                // The reply is parsed from the raw json string. Its top level carries pageIndex
                // and pageCount, while the rows sit in data.pageData.
                YyrPlSerchTeamResponse response = GsonUtil.getGson().fromJson(json, YyrPlSerchTeamResponse.class);

                if (response != null && response.data!=null && response.data.pageData != null) {
                    if (!doctorsSelect.contains(response.data.pageData)) {
                        doctorsSelect.addAll(response.data.pageData);
                        adapter.setKey(keyword);
                        adapter.notifyDataSetChanged();
                    }
                }

                // The index moves to the page after the one the server returned, but only while
                // the current index is within pageCount. Example: with pageIndex 0, a reply of
                // pageIndex 0 and pageCount 3 sets pageIndex to 1.
                if (response != null && pageIndex <= response.pageCount) {
                    pageIndex = response.pageIndex + 1;
                }
                // Runs after every successful reply, even one with no rows, using the current list
                // and keyword.
                showEmptyView(doctorsSelect, keyword);
            }
        });
    }

}
