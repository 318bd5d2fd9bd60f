/*
 * Lists the user's report subjects with pull-to-refresh, load-more and a no-data panel, and opens
 * ReportDetailActivity with the subject id when a row is tapped. SubjectListPresenter fetches
 * pages for the stored user id and answers through subject_list_success or subject_list_fail, and
 * the offset field tells the success path whether to replace or append. Scrolling posts
 * ScrollEvent objects on EventBus. A stop event follows through mHandler two seconds after the
 * last scroll. An OnliveDoubleClickEvent scrolls back to the top and refreshes.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.report.SubjectListAdapter;
import com.ixvetix.jieyao_study.moudle.event.OnliveDoubleClickEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_list.ISubjectListView;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_list.SubjectListPresenter;
import com.ixvetix.jieyao_study.widget.NetErrorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportColumnFragment extends Fragment implements ISubjectListView {
    private static final String COLUMNID = "columnId";

    private String columnId;
    List list;
    SubjectListAdapter subjectListAdapter;
    View mView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    NetErrorView netErrorView;
    FrameLayout contentView;
    SubjectListPresenter subjectListPresenter;
    /**
     * Index of the next page; 0 makes the next successful reply replace the list instead of
     * appending to it.
     */
    int offset = 0;
    /**
     * Each request asks for at most 1000 rows.
     */
    int limit = 1000;
    String user_id = "";
    /**
     * Panel shown in place of the refresh layout when the first page comes back empty.
     */
    private LinearLayout llNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    public static ReportColumnFragment newInstance(String columnId){
        ReportColumnFragment fragment = new ReportColumnFragment();
        Bundle args = new Bundle();
        args.putString(COLUMNID, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null)
            columnId = getArguments().getString(COLUMNID);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_report_column,container,false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        llNodata = view.findViewById(R.id.ll_nodata);
        ivNodata = view.findViewById(R.id.iv_nodata);
        tvNodata = view.findViewById(R.id.tv_nodata);
        user_id = UserSubscribe.newInstance().getUserId();
        subjectListPresenter = new SubjectListPresenter(getActivity());
        subjectListPresenter.attachView(this);

        list = new ArrayList();

        subjectListAdapter = new SubjectListAdapter(getActivity(), list);
        // The adapter reports only a position, so the row is read from list and cast to
        // SubjectBean; list must hold SubjectBean items in the adapter's order.
        subjectListAdapter.setOnItemClickListener(((position) -> {
            SubjectBean reportBean = (SubjectBean) list.get(position);
            Intent intent_report = new Intent(getActivity(), ReportDetailActivity.class);
            intent_report.putExtra("subject_id",reportBean.get_id());
            startActivity(intent_report);

        }));
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setAdapter(subjectListAdapter);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            offset=0;
            subjectListPresenter.subject_list(user_id,offset,limit);
        });
        // Load-more asks from the current row count, so a failed refresh that left offset at 0
        // still continues after the rows shown.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            offset = list.size();
            subjectListPresenter.subject_list(user_id,offset,limit);
        });
        // The first request is sent only with a connection; without one nothing is requested and
        // the list stays empty until a refresh.
        offset=0;
        if (NetUtil.isNetworkConnected()) {
            subjectListPresenter.subject_list(user_id,offset,limit);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A step of 25 pixels or more toward the end of the list posts isDown=false, and a
                // step of more than 25 toward the top posts isDown=true. Smaller steps post
                // nothing but still restart the stop timer; for example dy=30 posts isDown=false
                // and dy=-10 posts nothing.
                if (dy >= 25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                } else if (dy < -25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);

                }
                // report a stop once no scrolling happened for two seconds
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1,2000);
            }
        });
    }

    public void postScrollListener(ScrollEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Handler bound to the thread that creates the fragment. Message what=1 is the stop message
     * scheduled by the scroll listener, and it posts a ScrollEvent with isStop=true and isDown not
     * set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };

    /**
     * Adds a NetErrorView over the whole activity content. While one is already present, further
     * calls do nothing, so the first retry listener stays in effect.
     */
    public void showNetErrorView(NetErrorView.OnClickRetryListener retryListener){
        if (netErrorView == null) {
            netErrorView = new NetErrorView(getActivity());
            netErrorView.setOnClickRetryListener(retryListener);
            contentView = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(netErrorView);
        }
    }

    @Override
    public void subject_list_success(SubjectListBean bean) {
        hideNetErrorView();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (bean != null &&  bean.getList()!=null && bean.getList().size()>0) {
            llNodata.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            if (offset==0){
                list.clear();
            }
            list.addAll(bean.getList());
            subjectListAdapter.notifyDataSetChanged();
            offset = list.size();
            // Auto load-more is switched on again once the list holds at least 10 rows.
            if (list.size() >= 10) {
                mSmartRefreshLayout.setEnableAutoLoadMore(true);
            }
        } else if(offset==0) {
            llNodata.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void subject_list_fail(String msg) {
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void subject_detail_success(SubjectDetailBean bean) {

    }

    @Override
    public void subject_detail_fail(String msg) {

    }

    /**
     * Removes the overlay only while it is attached, then clears the field so the next
     * showNetErrorView builds a new one.
     */
    public void hideNetErrorView(){
        if (netErrorView != null && netErrorView.getParent() != null) {
            contentView.removeView(netErrorView);
            netErrorView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subjectListPresenter.detachView();
        EventBus.getDefault().unregister(this);
        // Drops any pending stop message so none is posted after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnliveDoubleClickEvent fresh) {
        mRecyclerView.scrollToPosition(0);
        mSmartRefreshLayout.autoRefresh();
    }
}
