/*
 * Shows a paged list of reports for one column id, with pull-to-refresh, load-more and a
 * tap-to-retry placeholder. newInstance puts the column id in the arguments, onCreate reads it
 * back and registers with EventBus, and onCreateView builds the list and requests the first page
 * through ReportListPresenter. The presenter answers through report_list_success or
 * report_list_fail, which stop the spinners and then either merge the page into list or show the
 * placeholder. The offset field is shared by the listeners and these callbacks: 0 means the next
 * reply replaces the list, and any other value means it is appended.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.report.report_list.IReportListView;
import com.ixvetix.jieyao_study.moudle.ui.report.report_list.ReportListPresenter;
import com.ixvetix.jieyao_study.widget.NetErrorView;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.TabFreshEvent;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportClassifyFragment extends Fragment implements IReportListView {
    private static final String COLUMNID = "columnId";

    private String columnId;
    List<ReportBean> list;
    ReportClassifyListAdapter mReportClassifyListAdapter;
    View mView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    NetErrorView netErrorView;
    FrameLayout contentView;
    ReportListPresenter reportListPresenter;
    /**
     * Start index of the page being requested, where 0 marks a refresh whose reply replaces the
     * list. After each non-empty page it becomes the list size, e.g. 10 after a first page of 10
     * rows.
     */
    int offset = 0;
    int limit = 10;
    String user_id = "";

    /**
     * Builds a new placeholder each call for the adapter's empty view; the RecyclerView only
     * supplies layout parameters and the view is not attached to it. Tapping the placeholder
     * starts an automatic refresh, which runs the refresh listener and so requests from offset 0.
     */
    private View getErrorView() {

        View inflate = getLayoutInflater().inflate(R.layout.empty_data_nobackground, mRecyclerView, false);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSmartRefreshLayout.autoRefresh();
            }
        });
        return inflate;
    }

    public static ReportClassifyFragment newInstance(String columnId){
        ReportClassifyFragment fragment = new ReportClassifyFragment();
        Bundle args = new Bundle();
        args.putString(COLUMNID, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page-entry tracking event each time the fragment is created.
        TrackProcessKt.trackInfo("研报主页", "进入页面", "", new TrackInfoEventBean().getEventParam());
        if (getArguments()!=null)
            columnId = getArguments().getString(COLUMNID);
        // Registered here and unregistered in onDestroy, so tab refresh events reach the fragment
        // for its whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_report_classify,container,false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        user_id = UserSubscribe.newInstance().getUserId();
        reportListPresenter = new ReportListPresenter(getActivity());
        reportListPresenter.attachView(this);

        list = new ArrayList();

        mReportClassifyListAdapter = new ReportClassifyListAdapter(list);
        mReportClassifyListAdapter.setOnItemClickListener(((adapter, view1, position) -> {
        }));
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setAdapter(mReportClassifyListAdapter);
        mSmartRefreshLayout.setEnableLoadMore(true);
        // The content takes no touches while a refresh or load-more is running.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);

        // Pull-to-refresh resets offset so the reply replaces the whole list.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            offset=0;
            reportListPresenter.reports_list(offset,limit,columnId);
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the rows after those shown, even if a failed refresh left offset at 0.
            offset = list.size();
            reportListPresenter.reports_list(offset,limit,columnId);
        });

        // With a connection the first page of limit rows is requested; without one the placeholder
        // is shown, and tapping it retries.
        if (NetUtil.isNetworkConnected()) {
            offset=0;
            reportListPresenter.reports_list(offset,limit,columnId);
        }else {
            mReportClassifyListAdapter.setEmptyView(getErrorView());
        }
    }
    public void showNetErrorView(NetErrorView.OnClickRetryListener retryListener){
        if (netErrorView == null) {
            netErrorView = new NetErrorView(getActivity());
            netErrorView.setOnClickRetryListener(retryListener);
            contentView = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(netErrorView);
        }
    }

    @Override
    public void report_list_success(ReportListBean bean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (bean != null &&  bean.getList()!=null && bean.getList().size()>0) {
            if (offset==0){
                list.clear();
            }
            list.addAll(bean.getList());
            mReportClassifyListAdapter.notifyDataSetChanged();
            offset = list.size();
        } else if(offset==0) {
            list.clear();
            mReportClassifyListAdapter.notifyDataSetChanged();
            mReportClassifyListAdapter.setEmptyView(getErrorView());
        }
    }

    @Override
    public void report_list_fail(String msg) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
            KLog.i("========================="+offset);
        if (offset==0) {
            mReportClassifyListAdapter.setEmptyView(getErrorView());
        }
    }

    @Override
    public void subject_list_success(SubjectListBean bean) {

    }

    @Override
    public void subject_list_fail(String msg) {

    }

    @Override
    public void subject_top_list_success(ReportListBean bean) {

    }

    @Override
    public void subject_top_list_fail(String msg) {

    }

    public void hideNetErrorView(){
        if (netErrorView != null && netErrorView.getParent() != null) {
            contentView.removeView(netErrorView);
            netErrorView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabFreshEvent fresh) {
        if(fresh.tabIndex == 2){
            mRecyclerView.scrollToPosition(0);
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reportListPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
