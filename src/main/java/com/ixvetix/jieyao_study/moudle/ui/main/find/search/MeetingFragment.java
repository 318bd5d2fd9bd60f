/*
 * Lists meeting search results for the keyword carried by EventSearch, in pages of 20 requested
 * through SearchPresenter's search_meeting. A changed keyword empties the rows and starts again at
 * offset "0"; pull-to-refresh also restarts at "0" but keeps the old rows until the reply, and
 * pull-up asks for the rows after those already held. Replies come back through ISearchView:
 * search_meeting_success merges them into the adapter's list and moves the offset, while fail only
 * closes the indicators and reports the message.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveBean;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsListBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.moudle.adapter.main.find.SearchResultListAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.find.EventSearch;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行业大会搜索
 */
public class MeetingFragment extends BaseFragment implements ISearchView {

    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    SearchPresenter searchPresenter;
    /**
     * Backing rows for SearchResultListAdapter, built with the "meeting" type; emptied when the
     * keyword changes or a first-page reply arrives.
     */
    List list;
    /**
     * Offset text; "0" makes the callbacks replace rows instead of appending, and otherwise it
     * equals the number of rows already held.
     */
    String offset = "0";
    String limit = "20";
    /**
     * Null until an EventSearch arrives; with an empty keyword, refresh and load more finish at
     * once and send nothing.
     */
    String key_words;
    SearchResultListAdapter searchResultListAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        tv_nodata.setText(getResources().getString(R.string.str_nodata));
    }

    @Override
    protected void initData() {
        searchPresenter = new SearchPresenter(mContext);
        // Attached before any search can run; onDestroy detaches it and search() attaches it again
        // when needed.
        searchPresenter.attachView(this);

        list = new ArrayList();
        searchResultListAdapter = new SearchResultListAdapter(mContext, list, "meeting");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(searchResultListAdapter);

        setRecyclerViewOnScrollListener(mRecyclerView);

        // Pull-up is the only way to load more, and touches on the list are blocked while
        // refreshing or loading.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(ref -> {
            if (TextUtils.isEmpty(key_words)) {
                refreshLayout.finishRefresh();
            } else {
                // Turned back on because an earlier short or empty page may have switched it off.
                refreshLayout.setEnableLoadMore(true);
                offset = "0";
                search();
            }
        });
        refreshLayout.setOnLoadMoreListener(ref -> {
            if (TextUtils.isEmpty(key_words)) {
                refreshLayout.finishLoadMore();
            } else {
                search();
            }
        });
    }

    @Override
    protected void initFindView() {
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        ll_nodata = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) contentView.findViewById(R.id.tv_nodata);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("行业大会搜索");//统计该Fragment
        // The subscription lasts from onResume to onPause, so keyword changes posted while paused
        // are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("行业大会搜索");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void words_hot_success(SearchHotBean searchHotBean) {

    }

    @Override
    public void words_hot_fail(String msg) {

    }

    @Override
    public void search_all_success(List<SearchAllBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if (offset.equals("0")) {
                this.list.clear();
            }
            this.list.addAll(list);
            offset = this.list.size() + "";
            searchResultListAdapter.notifyDataSetChanged();

            // Counts all rows held, not the last page: a second page of 3 after 20 gives 23 and
            // keeps load more enabled.
            if (this.list.size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }

        } else {
            if (offset.equals("0")) {
                refreshLayout.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void search_college_success(RoadShowLiveBean roadShowLiveBean) {

    }

    @Override
    public void search_course_success(CoursesBean coursesBean) {

    }

    @Override
    public void search_story_success(StoryTellingsBean storyTellingsBean) {

    }

    @Override
    public void search_meeting_success(IwcsListBean iwcsListBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // For a non-empty page, show the list and hide the no-data view, then replace or append
        // depending on the offset.
        if (iwcsListBean.getList() != null && iwcsListBean.getList().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if (offset.equals("0")) {
                list.clear();
            }
            list.addAll(iwcsListBean.getList());
            // E.g. after 20 rows the offset becomes "20", so the next pull-up requests rows from
            // 20 onward with limit 20.
            offset = list.size() + "";
            searchResultListAdapter.notifyDataSetChanged();

            // Compares the size of the last page, not the total rows held.
            if (iwcsListBean.getList().size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }

        } else {
            // No rows on a first page means no results at all; no rows on a later page means
            // paging is done, so load more is turned off and a toast says so.
            if (offset.equals("0")) {
                refreshLayout.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void search_reports_success(ReportListBean reportListBean) {

    }

    @Override
    public void search_reports_fail(String msg) {

    }

    @Override
    public void fail(String msg) {
        // Both indicators are closed so a failed refresh or load more does not keep spinning; the
        // list and offset stay as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearch eventSearch) {
        // Only a different keyword restarts the search; posting the same keyword again leaves the
        // results and offset untouched.
        if (!eventSearch.getKey_words().equals(key_words)) {
            list.clear();
            searchResultListAdapter.notifyDataSetChanged();
            key_words = eventSearch.getKey_words();
            refreshLayout.setEnableLoadMore(true);
            offset = "0";
            search();
        }
    }

    /**
     * Requests the meeting search with type "meeting", the host's user_id, the offset and the
     * limit; the host must be a SearchStudyActivity or the cast throws ClassCastException.
     */
    void search() {
        if (searchPresenter.isViewAttached()) {
            searchPresenter.search_meeting(key_words, "meeting", ((SearchStudyActivity) mContext).user_id, offset, limit);
        } else {
            searchPresenter.attachView(this);
            searchPresenter.search_meeting(key_words, "meeting", ((SearchStudyActivity) mContext).user_id, offset, limit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchPresenter.detachView();
    }
}
