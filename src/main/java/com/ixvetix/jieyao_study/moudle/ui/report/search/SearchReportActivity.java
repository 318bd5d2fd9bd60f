/*
 * Screen for searching reports by keyword, with a tag list of past searches kept in a local
 * database. Submitting the field, tapping a history tag, pulling to refresh and loading more all
 * call the presenter with the shared keywords, offset and limit fields. Its callbacks append pages
 * to reportBeanList and switch among the history panel, the no-data panel and the result list.
 * Emptying the field resets keywords and offset, so results that arrive late are dropped. History
 * queries and the upsert in search run on background threads, which post tag updates back to the
 * UI thread.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.common.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportSearchAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.MyFlexboxLayout;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.SearchHistoryDaoManager;
import com.ixvetix.study.db.table.SearchHistoryBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the presenter's view and as the refresh and load-more listener, so every paging call and
 * its result land in this instance.
 */
public class SearchReportActivity extends BaseActivity implements ISearchReportView, OnRefreshListener, OnLoadMoreListener {
    
    LinearLayout ll_content;
    FrameLayout fl_top_bar;
    LinearLayout ll_search;
    EditText et_search;
    ImageView iv_clear;
    TextView tv_cancel;
    
    RelativeLayout rl_history;
    //标签流式布局
    MyFlexboxLayout mFlexboxLayout;
    ImageView iv_del_history;
    
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    DelegateAdapter delegateAdapter;
    List<DelegateAdapter.Adapter> adapters;
    ReportSearchAdapter reportSearchAdapter;
    
    LinearLayout ll_nodata;
    ImageView iv_nodata;
    TextView tv_nodata;
    
    SearchReportPresenter searchReportPresenter;
    
    List<ReportBean> reportBeanList;
    
    /**
     * offset is the number of results already loaded and is sent as the next page start; limit is
     * the page size, also used to detect the last page.
     */
    int offset = 0, limit = 20;
    /**
     * The active search term. When it is empty, refresh and load more finish at once and
     * search_reports_success ignores any result.
     */
    String keywords = "";
    
    /**
     * Last history list read from the database, written from background threads and set to null by
     * the clear-all action. Whether it is empty decides which panel shows when the field is
     * emptied.
     */
    List<SearchHistoryBean> searchHistoryBeans;
    
    @Override
    public String getPageName() {
        return pageName;
    }
    
    String pageName = "搜索研报";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mutate() gives this view its own drawable state, so setting alpha to 127 of 255 doesn't
        // change other views that share the same background drawable.
        ll_search.getBackground().mutate().setAlpha(127);
        
        ll_nodata.setBackgroundResource(R.drawable.bg_circle_top_corner_ff);
        ll_nodata.setClickable(true);
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_search_history);
        tv_nodata.setText(getResources().getString(R.string.nodata_search));
        
        // The presenter is created and attached before any search can start; onDestroy detaches
        // it.
        searchReportPresenter = new SearchReportPresenter(this);
        searchReportPresenter.attachView(this);
        
        initAdapter();
        initSearchEdit();
        initHistory();
        
        // Posting defers focus and the soft keyboard until the queued runnable runs, after the
        // view is attached.
        et_search.post(() -> {
            //获取焦点
            et_search.requestFocus();
            //将软键盘显示出来
            showSoftInputView(et_search);
        });
    }
    
    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_search_report);
    }
    
    @Override
    protected void initFindView() {
        fl_top_bar = (FrameLayout) findViewById(R.id.fl_top_bar);
        
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        iv_del_history = (ImageView) findViewById(R.id.iv_del_history);
        mFlexboxLayout = (MyFlexboxLayout) findViewById(R.id.mFlexboxLayout);
        mFlexboxLayout.setShowDelete(true);
        
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_container);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        
    }
    
    void initAdapter() {
        reportBeanList = new ArrayList<>();
        
        // Load more is enabled but only fires on an explicit pull, not automatically at the list
        // end; search_reports_success turns it off on the last page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        // Content is disabled while a request is pending, so the list can't be scrolled or tapped
        // during a refresh or page load.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled holders for view type 0, the same count as one page of limit
        // results.
        viewPool.setMaxRecycledViews(0, 20);
        
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        
        adapters = new LinkedList<>();
        
        // The single ReportSearchAdapter is the only sub-adapter; its data is replaced with
        // setDatas whenever reportBeanList changes.
        reportSearchAdapter = new ReportSearchAdapter(this, new LinearLayoutHelper());
        adapters.add(reportSearchAdapter);
        
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }
    
    void initSearchEdit() {
        tv_cancel.setOnClickListener(view -> {
            hideSoftInputView();
            finish();
        });
        
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Handles only the keyboard's search action. Text is trimmed, so "  gold " searches
            // "gold", and blank input shows a hint toast instead. Returning true consumes the
            // action; other actions return false for default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索按钮要做的业务请求
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    //发起搜索
                    keywords = et_search.getText().toString().trim();
                    search(keywords);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.search_tip));
                }
                return true;
            }
            return false;
        });
        
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, by typing or through iv_clear, ends the current search. It
                // shows history or the no-data panel, hides results, and resets keywords, offset
                // and the list, so a response still in flight is ignored.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clear.setVisibility(View.GONE);
                    //搜索框没内容，显示历史记录标签
                    if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
                        ll_nodata.setVisibility(View.GONE);
                        // The text is set while the panel is hidden, ready for when it is shown
                        // again.
                        tv_nodata.setText("还没有任何搜索记录");
                        rl_history.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        rl_history.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.GONE);
                    
                    keywords = "";
                    offset = 0;
                    //清空搜索列表
                    reportBeanList.clear();
                    reportSearchAdapter.setDatas(reportBeanList);
                    
                } else {
                    // Non-empty text only shows the clear icon; results and keywords stay until a
                    // new search is submitted.
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_clear.setOnClickListener(view -> {
            iv_clear.setVisibility(View.GONE);
            // Setting empty text fires onTextChanged, which does the actual reset.
            et_search.setText("");
        });
    }
    
    void initHistory() {
        iv_del_history.setOnClickListener(view -> {
            //清空历史记录
            AlertDialogUtil.show(this, "您确定要清空历史搜索记录吗？", view1 -> {
                // On confirmation, this removes all report history rows and tags and shows the
                // no-data panel. It then nulls searchHistoryBeans, so a later empty field shows
                // the no-data panel rather than history.
                SearchHistoryDaoManager.instance().deleteReportAll();
                mFlexboxLayout.removeAllViews();
                ll_nodata.setVisibility(View.VISIBLE);
                rl_history.setVisibility(View.GONE);
                if (searchHistoryBeans != null) {
                    searchHistoryBeans.clear();
                    searchHistoryBeans = null;
                }
            });
            
        });
        
        mFlexboxLayout.setOnClickTagListener(new MyFlexboxLayout.OnClickTagListener() {
            @Override
            public void onClickTag(String key) {
                //点击标签文字
                et_search.setText(key);
                et_search.setSelection(key.length());
                keywords = key;
                search(keywords);
            }
        });
        
        mFlexboxLayout.setOnClickDeleteListener(new MyFlexboxLayout.OnClickDeleteListener() {
            @Override
            public void onDeleteTag(SearchHistoryBean searchHistoryBean) {
                //点击叉删除标签
                SearchHistoryDaoManager.instance().delete(searchHistoryBean);
                // The history query runs off the UI thread; the field is written there and the
                // posted UI block reads the list just queried.
                new Thread(() -> {
                    List<SearchHistoryBean> historyBeans = SearchHistoryDaoManager.instance().queryReportAll();
                    searchHistoryBeans = historyBeans;
                    runOnUiThread(() -> {
                        if (historyBeans.size() > 0) {
                            ll_nodata.setVisibility(View.GONE);
                            tv_nodata.setText("还没有任何搜索记录");
                            rl_history.setVisibility(View.VISIBLE);
                            //添加标签
                            mFlexboxLayout.addSearchTags(historyBeans);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            rl_history.setVisibility(View.GONE);
                        }
                    });
                }).start();
            }
        });
        
        //异步查询搜索记录
        new Thread(() -> {
            // Initial history load. The UI block chooses between the tag panel and the no-data
            // panel from the list just read.
            List<SearchHistoryBean> historyBeans = SearchHistoryDaoManager.instance().queryReportAll();
            searchHistoryBeans = historyBeans;
            runOnUiThread(() -> {
                if (historyBeans.size() > 0) {
                    ll_nodata.setVisibility(View.GONE);
                    tv_nodata.setText("还没有任何搜索记录");
                    rl_history.setVisibility(View.VISIBLE);
                    //添加标签
                    mFlexboxLayout.addSearchTags(historyBeans);
                } else {
                    ll_nodata.setVisibility(View.VISIBLE);
                    rl_history.setVisibility(View.GONE);
                }
            });
        }).start();
    }
    
    void search(String keywords) {
        //网络判断
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(this, "网络连接失败，请稍后再试");
            return;
        }
        // A new search always starts from the first page; search_reports_success clears the list
        // when offset is 0.
        offset = 0;
        searchReportPresenter.search_reports(keywords, offset, limit);
        
        ll_nodata.setVisibility(View.GONE);
        rl_history.setVisibility(View.GONE);
        
        new Thread(() -> {
            // Reusing a record with the same content lets insertOrReplace write over that row. A
            // new record gets the report type in extra1 and the current environment in extra2.
            SearchHistoryBean searchReportHistoryBean = SearchHistoryDaoManager.instance().queryReportWithContent(keywords);
            if (searchReportHistoryBean == null) {
                searchReportHistoryBean = new SearchHistoryBean();
                searchReportHistoryBean.setExtra1(SearchHistoryDaoManager.REPORT);
                searchReportHistoryBean.setExtra2(AppConfig.getEnvi());
                searchReportHistoryBean.setContent(keywords);
            }
            SearchHistoryDaoManager.instance().insertOrReplace(searchReportHistoryBean);
            
            List<SearchHistoryBean> historyBeans = SearchHistoryDaoManager.instance().queryReportAll();
            searchHistoryBeans = historyBeans;
            // Tags are refreshed on the UI thread only when the re-read list is non-empty.
            if (historyBeans.size() > 0) {
                runOnUiThread(() ->
                        mFlexboxLayout.addSearchTags(historyBeans));
            }
        }).start();
        
        hideSoftInputView();
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //加载第一页
        if (!TextUtils.isEmpty(keywords)) {
            offset = 0;
            searchReportPresenter.search_reports(keywords, offset, limit);
        } else {
            refreshlayout.finishRefresh();
        }
    }
    
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        //加载下一页
        if (!TextUtils.isEmpty(keywords)) {
            // offset equals the number of items already loaded, so this asks for the next page.
            searchReportPresenter.search_reports(keywords, offset, limit);
        } else {
            refreshlayout.finishLoadMore();
        }
    }
    
    @Override
    public void search_reports_success(ReportListBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // No active search: the box was emptied while the request was in flight.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            // offset 0 means a new search or a refresh, so old results are replaced rather than
            // appended.
            if (offset == 0) {
                reportBeanList.clear();
            }
            reportBeanList.addAll(bean.getList());
            reportSearchAdapter.setDatas(reportBeanList);
            // Example: a first page of 20 sets offset to 20 and keeps load more on. A next page of
            // 7 makes the list 27 long, sets offset to 27, and turns load more off because 7 < 20.
            offset = reportBeanList.size();
            // Compared against the last page size: a page shorter than limit turns load more off.
            if(bean.getList().size() < limit){
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // An empty or missing page ends paging; the list and offset are left as they were.
            refreshLayout.setEnableLoadMore(false);
        }
        // offset > 0 means at least one result is loaded, so the list shows; otherwise the no-data
        // panel shows with its empty-result text.
        if(offset > 0){
            ll_nodata.setVisibility(View.GONE);
            rl_history.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }else{
            tv_nodata.setText("暂无数据");
            ll_nodata.setVisibility(View.VISIBLE);
            rl_history.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void search_reports_fail(String errMsg) {
        // Both indicators are finished because either a refresh or a load more may be pending.
        // offset is unchanged, so a retry requests the same page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(errMsg);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's callbacks return early for responses that arrive once
        // the screen is gone.
        searchReportPresenter.detachView();
    }
}
