/*
 * Lists the company's score tables page by page and lets the user pick one, which is returned to
 * the caller as scoreId and scoreName. onCreate reads the company id, builds the views and
 * adapter, and then loads page 0. Load-more advances pageIndex and requests the next page, whose
 * rows are appended. The search box opens SearchScoreListActivity with request code 1. Whatever
 * that screen returns is forwarded unchanged, and this screen finishes with it, so the caller gets
 * the same extras from either path.
 */
package com.bellalia.wwhappy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import java.util.ArrayList;
import java.util.List;

public class SelectScoreActivity extends BellaLiaBaseActivity {
    private RecyclerView rvList;
    private List<ScoreTableBean> mTableBeans;
    private SelectScoreAdapter mScoreAdapter;
    private View notDataView;
    /**
     * Starts at 0 for the load in onCreate; only load-more increments it, a failed later page
     * steps it back, and nothing here resets it.
     */
    private int pageIndex;
    private int pageSize=15;
    private String userCompanyId;
    private ImageView backBtn;
    private LinearLayout searchScore;
    private String scoreListId;
    private String scoreListName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_score);
        // initView must run before getdata because getdata uses mScoreAdapter, which is only
        // created inside initView.
        userCompanyId = getIntent().getStringExtra("userCompanyId");
        initView();
        getdata();
    }

    private void initView() {
        backBtn=findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchScore=findViewById(R.id.search_score);
        searchScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectScoreActivity.this,SearchScoreListActivity.class);
                intent.putExtra("userCompanyId", userCompanyId);
                // The search screen gets the same company id so it queries the same tables; its
                // pick comes back through onActivityResult.
                startActivityForResult(intent,1);
            }
        });

        rvList = (RecyclerView) findViewById(R.id.rv_list);
        notDataView = getLayoutInflater().inflate(R.layout.wwh_comm_listview_empty, (ViewGroup) rvList.getParent(), false);
        // The layout manager is set before initAdapter, which attaches the adapter and registers
        // load-more against rvList.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying extras is forwarded whatever the request or result code. Leaving the
        // search screen by its back button finishes it without setResult, so data is null and this
        // screen stays open.
        if(data!=null){
            if(null!=data.getExtras()){
                scoreListId = data.getExtras().getString("scoreId");
                scoreListName = data.getExtras().getString("scoreName");

                Intent mintent=new Intent();
                mintent.putExtra("scoreId",scoreListId);
                mintent.putExtra("scoreName",scoreListName);
                setResult(RESULT_OK,mintent);
                finish();
            }
        }
    }

    private void initAdapter() {
        mScoreAdapter=new SelectScoreAdapter(R.layout.select_score_table_item,mTableBeans);
        // Load-more fires when 8 rows remain below the visible area.
        mScoreAdapter.setPreLoadNumber(8);
        mScoreAdapter.setEnableLoadMore(true);
        mScoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the call because getdata reads pageIndex to build the form.
                pageIndex++;
                getdata();
            }
        },rvList);
        rvList.setAdapter(mScoreAdapter);
        mScoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same extra keys as the search screen, so the caller reads scoreId and
                // scoreName the same way on both paths.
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

        // No company id means no request; the empty view is shown in place of the list.
        if(TextUtils.isEmpty(userCompanyId)){
            mScoreAdapter.setEmptyView(notDataView);
            return;
        }
        String url = HappyConstants.getUrlHappyScoreList();
        HappySearchForm httpForm = new HappySearchForm();

        // Only the page, the page size of 15 and the company id are sent, with no keyword, so the
        // full list comes back.
        httpForm.setPageIndex(pageIndex);
        httpForm.setPageSize(pageSize);
        httpForm.setUserCompanyId(userCompanyId);

        String jsonString = JSON.toJSONString(httpForm);
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl(url).
                putParamJson(jsonString);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {

            @Override
            public void onSuccessful(String s, ResponseBean<String> responsedata) {

                // The rows are parsed from the page's pageData string, not from the top-level
                // response body.
                ArrayList<ScoreTableBean> mData = (ArrayList <ScoreTableBean>) JSON.parseObject(responsedata.page.pageData, new TypeReference<List<ScoreTableBean>>(){});
                if (mData!=null&&mData.size()>0){
                    // Page 0 replaces the rows and later pages append to them.
                    if (pageIndex == 0){
                        mScoreAdapter.setNewData(mData);
                    }
                    else{
                        mScoreAdapter.addData(mData);
                    }
                    // For pageCount 2, page 0 calls loadMoreComplete and page 1 calls
                    // loadMoreEnd(false). When there is a single page, page 0 passes true, which
                    // hides the end footer.
                    if (pageIndex < responsedata.page.pageCount - 1) {
                        mScoreAdapter.loadMoreComplete();
                    } else {
                        mScoreAdapter.loadMoreEnd(pageIndex == 0);
                    }
                }
                else {
                    // An empty page redraws and sets no empty view; an empty later page ends
                    // load-more.
                    if (pageIndex > 0) {
                        mScoreAdapter.loadMoreEnd();
                    }
                    mScoreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<String> responsedata) {
                // The empty view is shown only if nothing is listed yet; loadMoreFail lets the
                // user tap the footer to retry.
                if (mScoreAdapter.getData() == null || mScoreAdapter.getData().size() < 1) {
                    mScoreAdapter.setEmptyView(notDataView);
                }
                if (pageIndex > 0) {
                    pageIndex--;
                }
                mScoreAdapter.loadMoreFail();
            }
        });
    }
}
