/*
 * Lets the user type a keyword, searches the company's score tables one page at a time, and
 * returns the tapped table to the caller. The search bar's Search callback stores the key, resets
 * the page and calls getdata. Scrolling near the end triggers load-more, which advances pageIndex
 * and calls getdata again. getdata posts the company id, page and key, then either replaces or
 * appends the adapter's rows depending on pageIndex. A tapped row is handed back through
 * setResult, and the activity finishes.
 */
package com.bellalia.wwhappy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.adapter.SelectScoreAdapter;
import com.bellalia.wwhappy.data.HappySearchForm;
import com.bellalia.wwhappy.data.ScoreTableBean;
import com.bellalia.wwhappy.utils.HappyConstants;
import com.bellalia.wwhappy.widget.SearchLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchScoreListActivity extends BellaLiaBaseActivity {
    private SearchLayout msearchlayout;
    /**
     * Stays null until the first Search callback, and getdata only runs after one, so every
     * request carries a key that has been typed.
     */
    String searchKey;
    private RecyclerView rvList;
    private List<ScoreTableBean> mTableBeans = new ArrayList<>();
    private SelectScoreAdapter mScoreAdapter;
    private View notDataView;
    /**
     * Zero-based page sent to the server: Search resets it to 0 and load-more increments it, so
     * the success handler can tell a fresh search (0) from an appended page.
     */
    private int pageIndex;
    private int pageSize=15;
    /**
     * Read once in onCreate; when it is empty, getdata shows the empty view and sends no request
     * at all.
     */
    private String userCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_score_list);
        userCompanyId = getIntent().getStringExtra("userCompanyId");
        initView();
    }

    private void initView() {
        msearchlayout =findViewById(R.id.msearchlayout);
        rvList = findViewById(R.id.rv_list);
        // Inflated against the list's parent for its layout params but not attached, because the
        // adapter installs it as its empty view on demand.
        notDataView = getLayoutInflater().inflate(R.layout.wwh_comm_listview_empty, (ViewGroup) rvList.getParent(), false);
        initAdapter();
        msearchlayout.initData(new SearchLayout.setSearchCallBackListener() {
            @Override
            public void Back() {
                finish();
            }

            @Override
            public void Search(String key) {
                searchKey=key;
                // a new search starts again from the first page
                pageIndex = 0;
                getdata();
            }

            @Override
            public void SaveOldData(ArrayList<String> oldData) {

            }

            @Override
            public void ClearOldData() {

            }
        });
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mScoreAdapter=new SelectScoreAdapter(R.layout.select_score_table_item,mTableBeans);
        // Load-more fires when 8 rows are left below the visible area, so the next 15-row page
        // usually arrives before the user reaches the bottom.
        mScoreAdapter.setPreLoadNumber(8);
        mScoreAdapter.setEnableLoadMore(true);
        mScoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the call because getdata reads pageIndex to
                // build the request.
                pageIndex++;
                getdata();
            }
        },rvList);
        rvList.setAdapter(mScoreAdapter);
        mScoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's unionId and title go back as scoreId and scoreName, which
                // SelectScoreActivity reads and passes on to its own caller.
                ScoreTableBean mScoreTableBean = (ScoreTableBean) adapter.getData().get(position);
                Intent mintent=new Intent();
                mintent.putExtra("scoreId",mScoreTableBean.getUnionId());
                mintent.putExtra("scoreName",mScoreTableBean.getTitle());
                setResult(RESULT_OK,mintent);
                finish();
            }
        });
    }
    public void getdata() {

        // With no company id nothing can be queried, so the empty view replaces the list and no
        // request is made.
        if(TextUtils.isEmpty(userCompanyId)){
            mScoreAdapter.setEmptyView(notDataView);
            return;
        }
        String url = HappyConstants.getUrlHappyScoreList();
        HappySearchForm httpForm = new HappySearchForm();

        httpForm.setPageIndex(pageIndex);
        httpForm.setPageSize(pageSize);
        httpForm.setUserCompanyId(userCompanyId);
        // The same key is sent under both the kw and keyword fields of the form.
        httpForm.setKw(searchKey);
        httpForm.setKeyword(searchKey);


        // The form is serialized with fastjson and posted as the JSON body.
        String jsonString = JSON.toJSONString(httpForm);
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl(url).
                putParamJson(jsonString);
        final int requestPage = pageIndex;
        final String requestKey = searchKey;
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {

            @Override
            public void onSuccessful(String s, ResponseBean<String> responsedata) {
                if (requestPage != pageIndex || !TextUtils.equals(requestKey, searchKey)) {
                    return;
                }

                ArrayList<ScoreTableBean> mData = (ArrayList <ScoreTableBean>) JSON.parseObject(responsedata.page.pageData, new TypeReference<List<ScoreTableBean>>(){});
                if (mData!=null&&mData.size()>0){
                    mScoreAdapter.setKeyword(searchKey);
                    // Page 0 replaces whatever an earlier search showed, and later pages are
                    // appended below it.
                    if (pageIndex == 0){
                        mScoreAdapter.setNewData(mData);
                    }
                    else{
                        mScoreAdapter.addData(mData);
                    }
                    // With pageCount 3, pages 0 and 1 call loadMoreComplete so more can load, and
                    // page 2 calls loadMoreEnd. With pageCount 1, page 0 calls loadMoreEnd(true),
                    // which in BaseQuickAdapter hides the end footer on a single-page result.
                    if (pageIndex < responsedata.page.pageCount - 1) {
                        mScoreAdapter.loadMoreComplete();
                    } else {
                        mScoreAdapter.loadMoreEnd(pageIndex == 0);
                    }
                }
                else {
                    // An empty first page clears the list and shows the empty view, while an
                    // empty later page ends load-more.
                    if (pageIndex==0){
                        mScoreAdapter.setNewData(new ArrayList<ScoreTableBean>());
                        mScoreAdapter.setEmptyView(notDataView);
                        mScoreAdapter.notifyDataSetChanged();
                    } else {
                        mScoreAdapter.loadMoreEnd();
                    }
                }
                mScoreAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<String> responsedata) {
                // The empty view appears only when no rows are shown yet; loadMoreFail switches
                // the footer to its failed state, which BaseQuickAdapter lets the user tap to
                // retry.
                if (mScoreAdapter.getData() == null || mScoreAdapter.getData().size() < 1) {
                    mScoreAdapter.setEmptyView(notDataView);
                }
                if (requestPage == pageIndex && TextUtils.equals(requestKey, searchKey) && pageIndex > 0) {
                    pageIndex--;
                }
                mScoreAdapter.loadMoreFail();
            }
        });
    }
}
