/*
 * Screen that shows the current user's report subjects in one list and opens a report detail
 * screen when one is tapped. onCreate builds the adapter over a shared mutable list, wires the
 * refresh gestures and sends the first request through SubjectListPresenter, which answers on
 * subject_list_success or subject_list_fail. The offset field links both sides: it is reset to 0
 * before a refresh, and the success callback uses it to choose between replacing and appending
 * rows, then sets it to the new row count.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.report.SubjectListAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

public class SubjectListListActivity extends Mp3BaseActivity implements ISubjectListView {

    TextView tv_title;
    ImageView ibtn_back;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;
    /**
     * Start index of the next request; 0 marks a fresh load whose results replace the list rather
     * than extend it.
     */
    int offset = 0;
    int limit = 1000;
    /**
     * Raw list backing the adapter; the adapter and the click handler read this same instance, so
     * it is changed in place and only assigned once in onCreate.
     */
    List list;
    SubjectListPresenter subjectListPresenter;
    SubjectListAdapter subjectListAdapter;

    String user_id = "";

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_subject_list);
    }

    @Override
    protected void initFindView() {
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackProcessKt.trackInfo("研报-专题列表", "进入页面", "", new TrackInfoEventBean().getEventParam());

        tv_title = findViewById(R.id.tv_title);

        ibtn_back = findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText("专题列表");

        // The user id is read once here and reused by every later request, including refreshes and
        // the retry action.
        user_id = UserSubscribe.newInstance().getUserId();
        subjectListPresenter = new SubjectListPresenter(this);
        subjectListPresenter.attachView(this);

        list = new ArrayList<>();
        subjectListAdapter = new SubjectListAdapter(this, list);

        // The click position indexes straight into list, whose elements are SubjectBean items from
        // the responses; the subject's _id is passed on as the subject_id extra.
        subjectListAdapter.setOnItemClickListener(potation -> {
            SubjectBean subjectBean =  (SubjectBean)list.get(potation);

            Intent mintent = new Intent(this, ReportDetailActivity.class);
            mintent.putExtra("subject_id", subjectBean.get_id());
            startActivity(mintent);

        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(subjectListAdapter);

        setRecyclerViewOnScrollListener(mRecyclerView);
        //关闭Footer
        refreshLayout.setEnableLoadMore(false);
        //关闭自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        //刷新的时候内容不能操作
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        //关闭拖动的时候超出回弹
        refreshLayout.setEnableOverScrollBounce(false);

        // Pull-to-refresh resets offset to 0 so the success callback clears the old rows before
        // adding the new page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            subjectListPresenter.subject_list(user_id, offset, limit);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more starts from the current row count, e.g. 12 rows loaded means offset 12.
            offset = list.size();
            subjectListPresenter.subject_list(user_id, offset, limit);
        });

        // Without a connection the first request is not sent now but handed to the net-error view
        // as a retry action that repeats the same call.
        if (NetUtil.isNetworkConnected()) {
            subjectListPresenter.subject_list(user_id, offset, limit);
        } else {
            showNetErrorView(() -> subjectListPresenter.subject_list(user_id, offset, limit));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subjectListPresenter.detachView();
    }

    @Override
    public void subject_list_success(SubjectListBean listBean) {
        hideNetErrorView();
        // Both spinners are finished whichever gesture started the request, since one callback
        // serves refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (listBean!=null&&listBean.getList()!=null&&listBean.getList().size()>0){
            ll_nodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Example: a refresh yields 12 subjects; offset is 0, so old rows are cleared, 12 are
            // added, offset becomes 12, and because 12 >= 10 auto load-more is switched on.
            if (offset==0){
                list.clear();
            }
            list.addAll(listBean.getList());
            subjectListAdapter.notifyDataSetChanged();
            offset = list.size();

            if (list.size()>=10){
                refreshLayout.setEnableAutoLoadMore(true);
            }
        } else {
            // A null bean, null list or empty list only shows the no-data panel on a fresh load;
            // on a later page the rows already shown stay visible.
            if (offset==0){
                ll_nodata.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void subject_list_fail(String error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(error);
    }

    @Override
    public void subject_detail_success(SubjectDetailBean bean) {

    }

    @Override
    public void subject_detail_fail(String error) {

    }

    @Override
    public String getPageName() {
        return "专题列表";
    }
}
