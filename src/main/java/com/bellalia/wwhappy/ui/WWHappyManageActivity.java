/*
 * Lists the activities the current user manages and loads them from the server in a
 * pull-to-refresh RecyclerView. initView builds the list and adapter once. requestMyManageWWH runs
 * on every onStart and on each pull-down, and hands the result to setupMyManageWWH, which replaces
 * the adapter's items. Tapping an item opens WWHappyWelcomeActivity with that item's id.
 */
package com.bellalia.wwhappy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.DisplayUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.adapter.ManageActivityAdapter;
import com.bellalia.wwhappy.data.HappyItemModel;
import com.bellalia.wwhappy.data.MyManageHappyResponse;
import com.bellalia.wwhappy.utils.HappyConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 我管理的活动
 */
public class WWHappyManageActivity extends BellaLiaBaseActivity {

    /**
     * Created in initView, and used by the request callback to end the refresh spinner, so
     * initView must run before any request.
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private ManageActivityAdapter manageActivityAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwh_activity_my_manage_activity);
        initView();

    }

    /**
     * Loading happens here rather than in onCreate so the list is fetched again each time the
     * screen becomes visible, for example after returning from the welcome screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestMyManageWWH();

    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rv_my_manage_activity);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestMyManageWWH();
            }

            // Pull-up does nothing because the whole list arrives in one request, with no paging.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // With clipToPadding off, the 5dp padding only insets the first and last items, and rows
        // still scroll under the edges; for example, on a 2x density screen dip2px gives about 10
        // pixels.
        recyclerView.setClipToPadding(false);
        int padding = DisplayUtil.dip2px(this, 5.0f);
        recyclerView.setPadding(padding, padding, padding, padding);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        manageActivityAdapter = new ManageActivityAdapter();
        manageActivityAdapter.setOnItemClickListener(new ManageActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(HappyItemModel happyItemModel) {
                Intent intent=new Intent();
                // Only the id is sent; the welcome screen must look up the rest of the item
                // itself.
                intent.putExtra("wwhappy_id",happyItemModel.id);
                intent.setClass(WWHappyManageActivity.this, WWHappyWelcomeActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(manageActivityAdapter);
    }

    private void requestMyManageWWH() {
        String url = HappyConstants.getUrlHappyManage();
        QuiclyHttpUtils.createMap()
                   .get()
                .request(url,
                        MyManageHappyResponse.class,
                        new QuiclyHttpUtils.Callback<MyManageHappyResponse>() {
                            @Override
                            public void call(boolean succ,
                                             MyManageHappyResponse myManageHappyResponse,
                                             String s) {
                                // The spinner is stopped before the result checks, so it ends on
                                // both success and failure.
                                pullToRefreshRecyclerView.onRefreshComplete();
                                if (succ && myManageHappyResponse != null) {
                                    List<HappyItemModel> data = myManageHappyResponse.getData();
                                    setupMyManageWWH(data);
                                    return;
                                }
                                // A failed call and a null response body both pass null to the
                                // adapter.
                                setupMyManageWWH(null);
                            }
                        });
    }

    private void setupMyManageWWH(List<HappyItemModel>  data) {
        manageActivityAdapter.setHappyItemModels(data);

    }
}
