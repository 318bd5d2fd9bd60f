/*
 * Shows a paged, pull-to-refresh list of live subjects. onCreate binds a SubjectListPresenter to
 * this activity, sets the adapter over a shared list and requests the first page. Refresh and
 * load-more gestures request further pages, and the presenter answers through the ISubjectListView
 * callbacks, which replace or extend the list. pageIndex is the shared paging state: refresh
 * resets it to 0, each non-empty page advances it by one, and a failure or an empty page leaves it
 * unchanged.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveMainSubjectListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.SubjectListItemAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActivity extends Mp3BaseActivity implements ISubjectListView, OnRefreshListener, OnLoadMoreListener {
    View shadowView;
    ImageButton ibtn_back;
    TextView tv_title;
    ImageButton ibtn_action_right;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Sent as pagestart; it grows by one per page received, not by pageSize.
     */
    int pageIndex = 0;
    int pageSize = 20;
    private static final String PAGE_NAME = "专题列表";
    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);
        ibtn_action_right = findViewById(R.id.ibtn_action_right);
        shadowView = findViewById(R.id.shadowView);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    SubjectListItemAdapter subjectRecommendItemAdapter;
    List<LiveSubjectRecommendBean> list;
    SubjectListPresenter subjectListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackProcessKt.trackInfo("直播专题列表", "进入页面", "", new TrackInfoEventBean().getEventParam());
        shadowView.setVisibility(View.GONE);
        tv_title.setText("专题列表");
        subjectListPresenter = new SubjectListPresenter(this);
        // Attached before the first request below; detachView in onDestroy undoes it.
        subjectListPresenter.attachView(this);
        initClick();
        list = new ArrayList<>();
        // The adapter holds this same list instance, so the callbacks change list in place and
        // then notify the adapter rather than replacing the list.
        subjectRecommendItemAdapter = new SubjectListItemAdapter(this, list);
        subjectRecommendItemAdapter.setOnItemClickListener(position -> {
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(subjectRecommendItemAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        if (NetUtil.isNetworkConnected()) {
            subjectListPresenter.app_live_subjects_list(pageIndex, pageSize);
        } else {
            // The retry action repeats the first-page request with pageIndex, which is still 0 at
            // this point.
            showNetErrorView(() -> {
                subjectListPresenter.app_live_subjects_list(pageIndex, pageSize);
            });
        }
    }

    void initClick() {
        ibtn_back.setOnClickListener(v -> {
            finish();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        subjectListPresenter.detachView();
    }

    @Override
    public void app_live_subjects_list_success(LiveMainSubjectListBean liveMainSubjectListBean) {
        // Both finish calls run whichever gesture started the request, so the refresh and
        // load-more indicators stop either way.
        hideNetErrorView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (liveMainSubjectListBean.getPageData().size() > 0) {
            // Page 0 means a first load or a refresh, so old items are dropped first. Example with
            // pageSize 20: the first load returns 20 items, list holds 20 and pageIndex becomes 1;
            // a load-more then requests page 1 and appends its items.
            if (pageIndex == 0) {
                list.clear();
            }
            if (liveMainSubjectListBean.getPageData() != null && liveMainSubjectListBean.getPageData().size() > 0) {
                list.addAll(liveMainSubjectListBean.getPageData());
            }

            subjectRecommendItemAdapter.notifyDataSetChanged();
            pageIndex++;
        } else {
            // An empty first page clears the list so no stale items remain. An empty later page
            // keeps the items and pageIndex, so the next load-more asks for the same page again.
            if (pageIndex == 0) {
                list.clear();
                subjectRecommendItemAdapter.notifyDataSetChanged();
            }
            ToastUtil.showToast(this, "已经到底啦~");
        }
    }

    @Override
    public void app_live_subjects_list_fail(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(msg);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without network the indicator is stopped here at once, because no presenter callback
        // will arrive to finish it.
        if (NetUtil.isNetworkConnected()) {
            subjectListPresenter.app_live_subjects_list(pageIndex, pageSize);
        } else {
            refreshLayout.finishLoadMore();
            ToastUtil.showToast(this, getString(R.string.net_toast_tip));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the success callback clear the list before it adds the fresh first
        // page.
        pageIndex = 0;
        subjectListPresenter.app_live_subjects_list(pageIndex, pageSize);
    }

}
