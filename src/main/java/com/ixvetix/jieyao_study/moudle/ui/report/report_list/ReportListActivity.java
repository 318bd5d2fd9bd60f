/*
 * Shows research reports in one RecyclerView whose vlayout DelegateAdapter stacks, in order, a
 * header list of top reports, a subject block and a paged footer list, and appends an end-of-list
 * row when paging runs out. Startup and pull-to-refresh ask ReportListPresenter for the top list
 * and the recommended subjects. The paged request is chained from the top-list callbacks. offset,
 * limit and isLoadMore are shared by onLoadMore, onRefresh and the list callbacks: they decide
 * which page is asked for, whether it replaces or extends the footer data, and how a failed
 * load-more is rolled back.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportListOverAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportSubjectContainerAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ReportListActivity extends Mp3BaseActivity implements IReportListView, OnRefreshListener, OnLoadMoreListener {
    /*每页数量*/
    int limit = 10;
    /*分页起始位置*/
    int offset = 0;

    /*下拉刷新控件*/
    SmartRefreshLayout smartRefreshLayout;

    // 用于填充页面
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    ReportListAdapter reportHeaderListAdapter;
    ReportListAdapter reportFooterListAdapter;
    ReportListOverAdapter reportListOverAdapter;
    ReportSubjectContainerAdapter reportSubjectContainerAdapter;

    ImageButton ibtn_back;
    TextView tv_title;
    ImageView ibtn_action_right;
    RecyclerView recyclerView;

    private boolean isLoadMore = false;
    ReportListPresenter reportListPresenter;

    List<ReportBean> topReport = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI dereferences smartRefreshLayout and recyclerView, so those fields must already be
        // assigned by initFindView before this call.
        initUI();
        reportListPresenter = new ReportListPresenter(this);
        reportListPresenter.attachView(this);
        if (NetUtil.isNetworkConnected()) {
            // Only the top list and the subject block are requested here. The paged report list is
            // requested once the top list request completes, whether it succeeds or fails.
            new Handler().postDelayed(() -> {
                /*头部推荐数据*/
                reportListPresenter.subject_top_list();
                /*订阅专题模块数据*/
                reportListPresenter.reports_subjects_recommend(UserSubscribe.newInstance().getUserId());
            }, 50);
        } else {
            // With no network, both requests are deferred to the retry action of the error view;
            // hideNetErrorView runs once a list page arrives.
            showNetErrorView(() -> {
                /*头部推荐数据*/
                reportListPresenter.subject_top_list();
                /*订阅专题模块数据*/
                reportListPresenter.reports_subjects_recommend(UserSubscribe.newInstance().getUserId());
            });
        }
    }


    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_report_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.alivc_research_report_title));
        ibtn_action_right = findViewById(R.id.ibtn_action_right);
        ibtn_action_right.setOnClickListener(view -> startActivity(new Intent(this, SearchStudyActivity.class)));
        recyclerView = findViewById(R.id.recyclerview_paid);
        smartRefreshLayout = findViewById(R.id.swipe_container);
        ibtn_back.setOnClickListener(this);
    }

    private void initUI() {
        /*开启自动加载功能*/
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // 设置回收复用池大小，
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Up to 20 recycled views of item type 0 are kept in the shared pool.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        // Passing false stops DelegateAdapter from treating item types as shared across the
        // sub-adapters.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new ArrayList<>();
        reportHeaderListAdapter = new ReportListAdapter(this, new LinearLayoutHelper());
        reportHeaderListAdapter.setStick(true);
        reportSubjectContainerAdapter = new ReportSubjectContainerAdapter(this, new LinearLayoutHelper());

        reportFooterListAdapter = new ReportListAdapter(this, new LinearLayoutHelper());
        reportListOverAdapter = new ReportListOverAdapter(this, new LinearLayoutHelper());

        // The order of adds is the order on screen; the end-of-list adapter is appended after
        // these three only when paging stops.
        adapters.add(reportHeaderListAdapter);
        adapters.add(reportSubjectContainerAdapter);
        adapters.add(reportFooterListAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void report_list_success(ReportListBean reportListBean) {
        hideNetErrorView();
        // Both finish calls are made because the same callback ends either a refresh or a
        // load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        LogUtil.e(reportListBean.toString());
        List<ReportBean> reports = reportListBean.getList();
        int pageSize = reports.size();
        // Items flagged top are removed from the returned list itself, so they are left out of the
        // footer list; pageSize keeps the count from before this removal.
        Iterator<ReportBean> iterator = reports.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isTop()) {
                iterator.remove();
            }
        }
        if (!isLoadMore) {
            /*下拉刷新状态下直接替换 */
            reportFooterListAdapter.setDatas(reports);
        } else {
            /*拼每页数据*/
            Collection<ReportBean> shownReports = reportFooterListAdapter.getDatas();
            // If the footer adapter holds no data collection, the page is dropped and the
            // end-of-paging check is skipped.
            if (shownReports != null) {
                shownReports.addAll(reports);
                reportFooterListAdapter.setDatas(shownReports);
                // The size is counted before isTop removal, so a page made only of top items does
                // not end paging. A page shorter than limit does not end it.
                if (pageSize <= 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    ToastUtil.showToast(this, getResources().getString(R.string.no_more_data));
                    // After a 100 ms delay, one placeholder item gives the end-of-list adapter a
                    // single row, and it is added to both adapters and delegateAdapter. Keeping it
                    // in adapters is what lets onRefresh find it and remove it. Example: offset 20
                    // returns an empty page, so load-more is disabled and the row appears below
                    // the reports.
                    new Handler().postDelayed(() -> {
                        List<String> data = new ArrayList<>();
                        data.add("1");
                        reportListOverAdapter.setDatas(data);
                        adapters.add(reportListOverAdapter);
                        delegateAdapter.addAdapter(reportListOverAdapter);
                        delegateAdapter.notifyDataSetChanged();
                    }, 100);
                }
            }
        }
    }

    @Override
    public void report_list_fail(String errMsg) {
        // A failed load-more undoes the step taken in onLoadMore. Example: offset goes 10 to 20,
        // the request fails, offset returns to 10, and the next load-more asks for 20 again.
        if (isLoadMore) {
            offset -= limit;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void subject_list_success(SubjectListBean subjectListBean) {
        List<SubjectBean> datas = subjectListBean.getList();
        // The full subject list goes to setSubjectBeans, while the adapter's own data is only the
        // first subject, so it renders one entry. An empty list leaves the previous subject block
        // unchanged.
        if (datas.size() > 0) {
            reportSubjectContainerAdapter.setSubjectBeans(datas);
            reportSubjectContainerAdapter.setDatas(datas.subList(0, 1));
        }

    }

    @Override
    public void subject_list_fail(String errMsg) {
        // Only the indicators are ended here; the report list does not depend on this request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void subject_top_list_success(ReportListBean reportListBean) {
        // The same topReport instance is cleared and refilled, so the header adapter keeps a
        // reference to this one list across refreshes.
        topReport.clear();
        topReport.addAll(reportListBean.getList());
        reportHeaderListAdapter.setDatas(topReport);
        // 加载列表数据
        reportListPresenter.reports_list(offset, limit, null);

    }

    @Override
    public void subject_top_list_fail(String errMsg) {
        // 加载列表数据
        reportListPresenter.reports_list(offset, limit, null);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // offset is advanced before the request, so with limit 10 the second page asks for offset
        // 10, and report_list_fail rolls it back on error.
        isLoadMore = true;
        offset += limit;
        reportListPresenter.reports_list(offset, limit, null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        smartRefreshLayout.setEnableLoadMore(true);
        // The end-of-list row exists only after paging ended, so it is removed from both adapter
        // collections only when present.
        if (adapters.contains(reportListOverAdapter)) {
            adapters.remove(reportListOverAdapter);
            delegateAdapter.removeAdapter(reportListOverAdapter);
            delegateAdapter.notifyDataSetChanged();
        }
        // The list itself reloads once subject_top_list answers, success or failure, not directly here.
        isLoadMore = false;
        offset = 0;

        /*头部推荐数据*/
        reportListPresenter.subject_top_list();
        /*订阅专题模块数据*/
        reportListPresenter.reports_subjects_recommend(UserSubscribe.newInstance().getUserId());
    }

    /**
     * 退出当前界面
     * */
    public void back(){
        finish();
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_back) {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes late network responses find no view and be dropped by the presenter.
        reportListPresenter.detachView();
    }

    @Override
    public String getPageName() {
        return "研究报告";
    }

}
