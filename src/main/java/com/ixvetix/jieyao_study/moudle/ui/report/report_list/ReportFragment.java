/*
 * Shows the report tab as one RecyclerView built from vlayout sub-adapters: pinned reports, a
 * subject card, the paged report list and, once paging runs out, an end-of-list marker. Loading is
 * chained: subject_top_list fills the pinned section, and its callback, on success or failure,
 * then requests a report page. That page replaces the list or is appended to it depending on
 * isLoadMore. offset and limit track the paging position; onLoadMore advances it and a failed load
 * rolls it back. Scrolling is turned into ScrollEvents, and a delayed Handler message marks when
 * scrolling stops.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportListOverAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportSubjectContainerAdapter;
import com.ixvetix.jieyao_study.moudle.event.OnliveDoubleClickEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.TabFreshEvent;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment extends BaseFragment implements IReportListView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Start of the next page to request. It moves only in steps of limit and is reset to 0 on
     * refresh.
     */
    int offset = 0;
    int limit = 10;
    /**
     * True while the latest report request came from onLoadMore. It decides whether a returned
     * page replaces the list or extends it, and whether a failure rolls offset back.
     */
    private boolean isLoadMore = false;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout titleBarlayout;
    List<ReportBean> topReport = new ArrayList<>();
    private DelegateAdapter delegateAdapter;
    /**
     * Records which sub-adapters are installed in delegateAdapter, so onRefresh can check whether
     * the end marker is present before removing it.
     */
    private List<DelegateAdapter.Adapter> adapters;
    ReportListAdapter reportHeaderListAdapter;

    ReportListAdapter reportFooterListAdapter;

    ReportSubjectContainerAdapter reportSubjectContainerAdapter;

    ReportListOverAdapter reportListOverAdapter;
    ReportListPresenter reportListPresenter;

    private int reportType;
    @Override
    protected void initData() {

    }
    /**
     * Creates and attaches the presenter and starts the first top-list and subject requests before
     * any views are found. The EventBus registration here is paired with unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrackProcessKt.trackInfo("研报主页", "进入页面", "", new TrackInfoEventBean().getEventParam());

        reportListPresenter = new ReportListPresenter(getActivity());
        reportListPresenter.attachView(this);
        reportListPresenter.subject_top_list();

        reportListPresenter.reports_subjects_recommend(UserSubscribe.newInstance().getUserId());

        reportType = 1;
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initViews() {

    }


    public static ReportFragment newInstance(String reportType) {

        ReportFragment reportFragment = new ReportFragment();
        Bundle args = new Bundle();
        reportFragment.setArguments(args);

        return reportFragment;

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_report_list;
    }


    @Override
    protected void initFindView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_paid);
        smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.swipe_container);
        titleBarlayout = (LinearLayout)contentView.findViewById(R.id.title_bar);
        initUI();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the vertical change since the last callback. 25 or more posts isDown
                // false, below -25 posts isDown true, and anything from -25 to 24 posts nothing.
                // For example, dy 30 posts an event and dy -25 does not.
                if(dy >= 25){
                    //scrollChanged up
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }else if(dy < -25){
                    //scrollChanged down
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }

                // message 1 marks the scroll as stopped after 2 s without movement
                mHandler.removeCallbacksAndMessages(null);
                // Every callback clears pending messages first, so only the timer from the last
                // movement survives and isStop is posted 2 s after that movement.
                mHandler.sendEmptyMessageDelayed(1,2000);

            }
        });
    }

    /**
     * Runs on the thread that created the fragment. Message 1 posts an isStop ScrollEvent straight
     * to EventBus rather than through postScrollListener.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };

    /**
     * Builds the adapter chain once the views exist. The order in adapters sets the order on
     * screen: pinned header, subject card, report list; the end marker is appended after them
     * later. Content is disabled during refresh and loading, so taps do not land on a list that is
     * being replaced.
     */
    private void initUI() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_paid);
        smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.swipe_container);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in a pool that belongs to this
        // RecyclerView.
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new ArrayList<>();

        reportHeaderListAdapter = new ReportListAdapter(getActivity(), new LinearLayoutHelper());
        reportHeaderListAdapter.setStick(true);
        reportSubjectContainerAdapter = new ReportSubjectContainerAdapter(getActivity(), new LinearLayoutHelper());

        reportFooterListAdapter = new ReportListAdapter(getActivity(), new LinearLayoutHelper());

        reportListOverAdapter = new ReportListOverAdapter(getActivity(), new LinearLayoutHelper());
        adapters.add(reportHeaderListAdapter);
        adapters.add(reportSubjectContainerAdapter);

        adapters.add(reportFooterListAdapter);

        delegateAdapter.setAdapters(adapters);

    }

    @Override
    public void report_list_success(ReportListBean reportListBean) {

        // Both spinners are finished because either a refresh or a load more may have started this
        // request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        /**
         * 如果是刷新瞎掉了吧，如果是下拉加载更多则是往后加
         */

        LogUtil.e(reportListBean.toString());

        List<ReportBean> reportList = reportListBean.getList();

        /**
         * 刷新过滤出来
         */
        int pageSize = reportList.size();
        // Removes pinned reports from the page in place, so the footer list holds only reports
        // whose isTop is false.
        Iterator<ReportBean> iterator = reportList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isTop())
                iterator.remove();
        }

        // On refresh the filtered page replaces the footer data. On load more it is appended to
        // the adapter's current collection, which is then set back; nothing is appended when
        // getDatas returns null.
        if (!isLoadMore) {
            reportFooterListAdapter.setDatas(reportList);

        } else {

            Collection<ReportBean> oldCollection = reportFooterListAdapter.getDatas();
            if (oldCollection != null) {
                oldCollection.addAll(reportList);
                reportFooterListAdapter.setDatas(oldCollection);
                // An empty page ends paging. A page made only of pinned reports does not, since
                // its size is taken before filtering.
                if (pageSize <= 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more_data));
                    // The end marker is added after 100 ms. Its single placeholder item only gives
                    // the adapter one row to draw, and it is also tracked in adapters so onRefresh
                    // can take it out.
                    new Handler().postDelayed(() -> {//加载完了，添加显示结束的adapter
                        List<String> list = new ArrayList<>();
                        list.add("1");//为了显示ui
                        reportListOverAdapter.setDatas(list);
                        adapters.add(reportListOverAdapter);
                        delegateAdapter.addAdapter(reportListOverAdapter);
                        delegateAdapter.notifyDataSetChanged();
                    }, 100);

                }
            }
        }

    }

    @Override
    public void report_list_fail(String msg) {

        // Undoes the step taken in onLoadMore, so the next load more asks for the same page again;
        // for example, offset 20 goes back to 10. A failed refresh leaves offset at 0.
        if (isLoadMore) {
            offset = offset - limit;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void subject_list_success(SubjectListBean subjectListBean) {

        List<SubjectBean> subjectBeanList = subjectListBean.getList();
        // Only the first subject is shown: the full list goes to setSubjectBeans and a one-item
        // subList view goes to setDatas. The size check keeps subList(0,1) in range, and an empty
        // list leaves the card unchanged.
        if(subjectBeanList.size() > 0){
            if(reportSubjectContainerAdapter != null){
                /**
                 * 设置原始list和可见list
                 */
                reportSubjectContainerAdapter.setSubjectBeans(subjectBeanList);

                reportSubjectContainerAdapter.setDatas(subjectBeanList.subList(0,1));
            }

        }
    }

    @Override
    public void subject_list_fail(String msg) {

        // Finishes the spinners so that a refresh does not keep spinning after this failure.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void subject_top_list_success(ReportListBean reportTopListBean) {
        // Clearing and refilling keeps topReport as the same list object that was handed to the
        // header adapter. The report page is requested only after this, at the current offset,
        // which a refresh has already set to 0.
        topReport.clear();
        topReport.addAll(reportTopListBean.getList());
        reportHeaderListAdapter.setDatas(topReport);

        reportListPresenter.reports_list(offset, limit, null);

    }

    @Override
    public void subject_top_list_fail(String msg) {
        // Logged, and the report list is still requested so the refresh can finish.
        KLog.i("===================================================" + msg);
        reportListPresenter.reports_list(offset, limit, null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;


        // Advances by one page before requesting: with limit 10, offset goes from 0 to 10 and the
        // request asks for offset 10, limit 10.
        offset = offset + limit;

        reportListPresenter.reports_list(offset, limit, null);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Turns load more back on and removes the end marker, so a list that reached its end can
        // page again.
        smartRefreshLayout.setEnableLoadMore(true);
        if (adapters.contains(reportListOverAdapter)) {
            adapters.remove(reportListOverAdapter);
            delegateAdapter.removeAdapter(reportListOverAdapter);
            delegateAdapter.notifyDataSetChanged();
        }

        // The list itself reloads once subject_top_list answers, success or failure.
        isLoadMore = false;
        offset = 0;

        reportListPresenter.subject_top_list();

        reportListPresenter.reports_subjects_recommend(UserSubscribe.newInstance().getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabFreshEvent event) {
        // Tab index 2 scrolls to the top and calls autoRefresh, which shows the refresh header and
        // leads to onRefresh.
        if(event.tabIndex == 2){
            //the 3rd tab is click

            recyclerView.scrollToPosition(0);
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Scrolls to the top both when the fragment is hidden and when it is shown, since hidden
        // is not checked.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, unregisters from EventBus to match onCreate and drops any
        // pending stop message, so no isStop event is posted after destruction.
        reportListPresenter.detachView();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnliveDoubleClickEvent event) {
        // Each OnliveDoubleClickEvent does the same as reselecting tab 2: scroll to the top and
        // refresh.
        recyclerView.scrollToPosition(0);
        smartRefreshLayout.autoRefresh();
    }

}
