/*
 * Searches circles by keyword and shows the results in a one-column list. SearchBaseActivity calls
 * forSearch with the entered text, and it runs searchText, which requests matching circles and
 * replaces searchList with them. Tapping a result opens CircleSimpleIntroductionActivity with the
 * circle under DESTAIL_TAG, and the right title button opens MUMCreateCircleActivity.
 */
package com.bellalia.mumcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.adapter.RecomendAdapter;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.activity.SearchBaseActivity;
import com.bellalia.yiyaorencommon.adapter.SearchCommonAdapter;
import com.bellalia.yiyaorenim.R;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class SearchCircleActivity extends SearchBaseActivity {

    LRecyclerView yyr_pl_recycleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listViewType, searchAdapter, searchList, mLRecyclerViewAdapter and pageIndex are not
        // declared here; they come from SearchBaseActivity and are set up before the list is
        // wired.
        listViewType = 2;
        setContentView(R.layout.activity_searchcircle_mmc);
        setTitle("搜索");
        setRightText("创建圈子");

        searchAdapter = new RecomendAdapter(mThis, searchList);
        ((RecomendAdapter) searchAdapter).setShowRecommendStr(false);
        ((RecomendAdapter) searchAdapter).setShowDividerLine(false);
        // The LRecyclerViewAdapter wraps searchAdapter, and the wrapper is what the LRecyclerView
        // gets.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(searchAdapter);
        yyr_pl_recycleview = (LRecyclerView) findViewById(R.id.yyr_pl_recycleview);
        // A GridLayoutManager with a span count of 1 lays the items out in a single column.
        yyr_pl_recycleview.setLayoutManager(new GridLayoutManager(mThis, 1));
        yyr_pl_recycleview.setAdapter(mLRecyclerViewAdapter);
        yyr_pl_recycleview.setPullRefreshEnabled(true);
        yyr_pl_recycleview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh resets pageIndex to 0 and ends the refresh state; no request is made here.
                pageIndex = 0;
                yyr_pl_recycleview.refreshComplete(20);
            }
        });

        yyr_pl_recycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more appends ten CircleEntity items named "0" to "9", refreshes the wrapper
                // adapter and ends the loading state with refreshComplete(20).
                for (int i = 0; i < 10; i++) {
                    CircleEntity entity = new CircleEntity();
                    entity.name = "" + i;
                    searchList.add(entity);
                }
                mLRecyclerViewAdapter.notifyDataSetChanged();
                yyr_pl_recycleview.refreshComplete(20);

            }
        });

        searchAdapter.setOnClickListener(new SearchCommonAdapter.setOnClickListener() {
            @Override
            public void onClick(Object item) {
                // Only CircleEntity items respond to a click; other item types are ignored.
                if (item instanceof CircleEntity) {
                    CircleEntity entity = (CircleEntity) item;
                    Intent intent = new Intent(mThis, CircleSimpleIntroductionActivity.class);
                    intent.putExtra(DESTAIL_TAG, entity);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void forSearch(String content) {
        searchText(content);
    }

    public void searchText(String content){
        showDilog();
        // Sends the token under both access-token and access_token, plus the search text as key.
        RequestParams.Builder parambuilder = RequestParams.builder();
        String access_token = DcUserDB.getToken();
        access_token = DcUserDB.getToken();
        parambuilder.putParam("access-token", access_token);
        parambuilder.putParam("access_token", access_token);
        parambuilder.putParam("key", content);

        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setParams(parambuilder)
                .setUrl("wjy-facade/circle/search");

        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<ArrayList<CircleEntity>>() {
            @Override
            public void onFailure(int fail, String msg, String tradecode, ResponseBean<ArrayList<CircleEntity>> bean){

                // On failure only the progress dialog is closed; the previous results stay on
                // screen.
                dismissDialog();
            }

            @Override
            public void onSuccessful(String msg, final ArrayList<CircleEntity> strings) {
                // Results replace the list rather than being appended, so each search shows only
                // its own matches.
                searchList.clear();
                searchList.addAll(strings);
                searchAdapter.notifyDataSetChanged();

                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title button, labelled "创建圈子" in onCreate, opens the create-circle screen.
        if (v.getId() == R.id.tv_title_save) {
            Intent intent = new Intent(mThis, MUMCreateCircleActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Intent extra key for the chosen circle; MumCircleMemberActivity reads its circle under the
     * same "DETAILCIRCLE" key.
     */
    public final static String DESTAIL_TAG = "DETAILCIRCLE";
}
