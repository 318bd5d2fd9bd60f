/*
 * Shows a paged list of search results inside a SmartRefreshLayout, driven by EventSearch keyword
 * events from the EventBus. A new keyword clears the list, resets offset to "0" and calls
 * search(). Pull-to-refresh resets offset the same way, while load-more keeps the current offset.
 * Results come back through the ISearchView callbacks search_all_success and
 * search_college_success, which merge the page into the shared list, move offset to the new list
 * size and switch load-more and the no-data panel. EventBus registration follows onResume/onPause,
 * and onResume and onDestroy also report to the FragmentStartTimeTack aspect through prebuilt
 * AspectJ join points.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.analysis.track.FragmentStartTimeTack;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment extends BaseFragment implements ISearchView {

    /**
     * Built once in the static initializer and reused by Factory.makeJP on every
     * onResume/onDestroy call.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    RecyclerView mRecyclerView;

    LinearLayout ll_nodata;
    TextView tv_nodata;

    SmartRefreshLayout refreshLayout;

    SearchPresenter searchPresenter;

    /**
     * The adapter holds this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    List list;
    SearchResultListAdapter searchResultListAdapter;

    /**
     * Stays null until the first EventSearch arrives, so refresh and load-more finish at once
     * until then.
     */
    String key_words;

    /**
     * Kept as a string; "0" is the only value the success callbacks treat as a first page that
     * replaces the list.
     */
    String offset = "0";
    /**
     * The success callbacks compare against the literal 20, not against this field.
     */
    String limit = "20";


    static {
        initJoinPoints();

    }

    /**
     * Creates one static join point per advised method, each describing a public void, no-argument
     * method on this class.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ReportFragment.java", ReportFragment.class);
        onResumeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onResume", "com.ixvetix.jieyao_study.moudle.ui.main.find.search.ReportFragment", "", "", "", "void"), 109);
        onDestroyJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.main.find.search.ReportFragment", "", "", "", "void"), 255);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        // tv_nodata is only set in initFindView, so that method has to run before this one.
        tv_nodata.setText(getResources().getString(R.string.str_nodata));
    }

    @Override
    protected void initData() {
        searchPresenter = new SearchPresenter(mContext);
        searchPresenter.attachView(this);

        list = new ArrayList();

        searchResultListAdapter = new SearchResultListAdapter(mContext, list, "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(searchResultListAdapter);

        setRecyclerViewOnScrollListener(mRecyclerView);

        // Load-more runs only on an explicit pull-up, and the content is locked while a refresh or
        // load is in progress.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // With no keyword yet, the header is closed right away instead of spinning with
            // nothing to load.
            if (TextUtils.isEmpty(key_words)) {
                refreshLayout.finishRefresh();
                return;
            }
            // The last page may have turned load-more off, so refresh turns it back on and
            // restarts at "0" so that the next success replaces the list.
            refreshLayout.setEnableLoadMore(true);
            offset = "0";
            search();
        });

        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (TextUtils.isEmpty(key_words)) {
                refreshLayout.finishLoadMore();
                return;
            }
            // Offset is left as the last success set it, so the next page starts after the items
            // already shown.
            search();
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
        // The join point is made first so that the aspect's advice in finally runs even if
        // super.onResume or registering throws.
        JoinPoint makeJP = Factory.makeJP(onResumeJoinPoint, this, this);
        try {
            super.onResume();
            MobclickAgent.onPageStart("商学院搜索");
            // This pairs with the unregister in onPause, so events arrive only while the fragment
            // is resumed. EventBus rejects registering the same subscriber twice.
            EventBus.getDefault().register(this);
        } finally {
            FragmentStartTimeTack.aspectOf().onResume(makeJP);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商学院搜索");
        EventBus.getDefault().unregister(this);
    }


    //更新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearch eventSearch) {
        // A repeated keyword is ignored. getKey_words() must not be null, because equals is called
        // on it.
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
     * Attaches this fragment to the presenter again if it is no longer attached, so that presenter
     * callbacks can reach it.
     */
    void search(){
        if (!searchPresenter.isViewAttached()) {
            searchPresenter.attachView(this);
        }
    }

    @Override
    public void search_all_success(List<SearchAllBean> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Worked example: a first page of 20 at offset "0" clears the list, adds 20, sets offset
        // to "20" and keeps load-more on. A next page of 5 makes the list 25 and offset "25", and
        // since 25 >= 20 load-more stays on until an empty page comes back.
        if (data != null && data.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if (offset.equals("0")) {
                list.clear();
            }
            list.addAll(data);
            offset = list.size() + "";
            searchResultListAdapter.notifyDataSetChanged();
            if (list.size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // An empty first page hides the list and shows the no-data panel. An empty later page
            // means the end was passed, so load-more is turned off and a toast is shown.
            if (offset.equals("0")) {
                refreshLayout.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            } else {//最后一页
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }

        }
    }

    @Override
    public void search_course_success(CoursesBean data) {

    }

    @Override
    public void search_meeting_success(IwcsListBean data) {

    }

    @Override
    public void search_story_success(StoryTellingsBean data) {

    }

    @Override
    public void search_college_success(RoadShowLiveBean data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Uses the same paging as search_all_success but reads items from data.getList(), so data
        // itself must not be null.
        if (data.getList() != null && data.getList().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if (offset.equals("0")) {
                list.clear();
            }
            list.addAll(data.getList());
            offset = list.size() + "";
            searchResultListAdapter.notifyDataSetChanged();
            if (list.size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (offset.equals("0")) {
                refreshLayout.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            } else {//最后一页
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void search_reports_success(ReportListBean data) {

    }

    @Override
    public void search_reports_fail(String msg) {

    }


    @Override
    public void fail(String msg) {
        // Both animations are stopped, whichever one is running. Offset and the list are left as
        // they were, so a retry asks for the same page again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(msg);
    }

    @Override
    public void words_hot_success(SearchHotBean data) {

    }

    @Override
    public void words_hot_fail(String msg) {

    }

    @Override
    public void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The aspect's advice runs before super.onDestroy.
        FragmentStartTimeTack.aspectOf().onDestroy(makeJP);
        super.onDestroy();
        // After this, the presenter's callbacks see a null view and return without touching this
        // fragment.
        searchPresenter.detachView();
    }
}
