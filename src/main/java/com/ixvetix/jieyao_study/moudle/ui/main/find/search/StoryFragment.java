/*
 * Shows the "storytelling" tab of search results. It takes keywords from EventSearch bus events,
 * requests pages from SearchPresenter and adds the results to the list given to
 * SearchResultListAdapter. The offset string controls two things: the start of the next request,
 * and whether a success callback replaces the list or appends to it. A refresh resets offset to
 * "0", and load-more continues from the current list size. The fragment is registered on the bus
 * only between onResume and onPause, so keywords posted while it is paused never reach it.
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

public class StoryFragment extends BaseFragment implements ISearchView {
    LinearLayout ll_nodata;
    TextView tv_nodata;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;

    SearchPresenter searchPresenter;
    SearchResultListAdapter searchResultListAdapter;
    /**
     * Stays null until the first EventSearch arrives, so refresh and load-more do nothing before a
     * keyword is set.
     */
    String key_words;
    /**
     * Kept as a string because it goes straight into the request; "0" also marks a first page,
     * which clears the list instead of appending.
     */
    String offset = "0";
    /**
     * Page size sent with every request; the load-more threshold of 20 in the success callbacks
     * matches it.
     */
    String limit = "20";
    /**
     * Raw list that the success callbacks fill, with notifyDataSetChanged called after each
     * change.
     */
    List list;
    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initFindView() {
        refreshLayout = contentView.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        ll_nodata = contentView.findViewById(R.id.ll_nodata);
        tv_nodata = contentView.findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initViews() {
        tv_nodata.setText(getResources().getString(R.string.str_nodata));
    }

    @Override
    protected void initData() {
        // The presenter must be created and attached here before search() can run; search()
        // attaches it again if it has come detached.
        searchPresenter = new SearchPresenter(mContext);
        searchPresenter.attachView(this);
        list = new ArrayList();
        searchResultListAdapter = new SearchResultListAdapter(mContext, list, "storytelling");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(searchResultListAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        // Without a keyword there is nothing to reload, so the spinner is stopped at once instead
        // of waiting for a callback that would never come.
        refreshLayout.setOnRefreshListener((refreshLayout1) -> {
            if (TextUtils.isEmpty(key_words)) {
                refreshLayout.finishRefresh();
                return;
            }
            // Load-more is enabled again because an earlier end-of-data result may have turned it
            // off.
            refreshLayout.setEnableLoadMore(true);
            offset = "0";
            search();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout1) -> {

            if (TextUtils.isEmpty(key_words)) {
                refreshLayout.finishLoadMore();
                return;
            }
            // Offset is not reset here, so the request starts at the list size left by the last
            // success.
            search();
        });
    }

    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        initJoinPoints();
    }

    @Override
    public void onResume() {
        // The join point is built before the body runs and is handed to the aspect in finally, so
        // the aspect runs even if registration throws.
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        try{
            super.onResume();
            MobclickAgent.onPageStart("\u542c\u4e66\u641c\u7d22");
            EventBus.getDefault().register(this);
        }
        finally {
            FragmentStartTimeTack.aspectOf().onResume(joinPoint);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u542c\u4e66\u641c\u7d22");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void search_all_success(List<SearchAllBean> allBeans) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBeans != null && allBeans.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if (offset.equals("0")) {
                list.clear();
            }
            list.addAll(allBeans);
            offset = "" + list.size();
            searchResultListAdapter.notifyDataSetChanged();

            if (list.size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // An empty first page hides the result list and shows the no-data view. An empty later
            // page leaves the existing results shown.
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
    public void search_story_success(StoryTellingsBean reports) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (reports.list != null && reports.list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if (offset.equals("0")) {
                list.clear();
            }
            list.addAll(reports.list);
            offset = "" + list.size();
            searchResultListAdapter.notifyDataSetChanged();

            if (reports.list.size() >= 20) {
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

    /**
     * This fragment only requests story results, so callbacks for other categories and hot words
     * are left empty.
     */
    @Override
    public void search_course_success(CoursesBean reports) {
    }

    @Override
    public void search_reports_success(ReportListBean reports) {
    }

    @Override
    public void search_reports_fail(String s) {
    }

    @Override
    public void search_meeting_success(IwcsListBean iwcsListBean) {
    }

    @Override
    public void search_college_success(RoadShowLiveBean registerBean) {
    }

    @Override
    public void words_hot_success(SearchHotBean hotBean) {
    }

    @Override
    public void words_hot_fail(String s) {
    }

    /**
     * Offset is left unchanged, so the next refresh or load-more requests the same page again.
     */
    @Override
    public void fail(String s) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(s);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearch event) {
        // A repeated identical keyword is ignored, so switching tabs or posting the same event
        // twice does not reload. Any new keyword clears the old results at once and restarts at
        // offset "0".
        if (!event.getKey_words().equals(key_words)) {
            list.clear();
            searchResultListAdapter.notifyDataSetChanged();

            key_words = event.getKey_words();
            refreshLayout.setEnableLoadMore(true);
            offset = "0";
            search();
        }
    }

    /**
     * Assumes the host activity is SearchStudyActivity: the cast reads its user_id and throws
     * ClassCastException in any other host. Both branches issue the same request; the else branch
     * only attaches the view first.
     */
    void search() {
        if (searchPresenter.isViewAttached()) {
            searchPresenter.search_story(key_words, "storytelling", ((SearchStudyActivity)mContext).user_id, offset, limit);
        } else {
            searchPresenter.attachView(this);
            searchPresenter.search_story(key_words, "storytelling", ((SearchStudyActivity)mContext).user_id, offset, limit);
        }
    }

    /**
     * Runs once from the static initializer and builds the static join-point descriptions for
     * onResume and onDestroy that the aspect receives.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("StoryFragment.java",StoryFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onResume","com.ixvetix.jieyao_study.moudle.ui.main.find.search.StoryFragment","","","","void"),110);
        onDestroyJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onDestroy","com.ixvetix.jieyao_study.moudle.ui.main.find.search.StoryFragment","","","","void"),258);
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint,this,this);
        // The aspect is told before super.onDestroy runs, and the presenter is detached last.
        FragmentStartTimeTack.aspectOf().onDestroy(joinPoint);
        super.onDestroy();
        searchPresenter.detachView();
    }
}
