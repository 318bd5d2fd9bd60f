/*
 * Runs a search screen in which a typed query, a tapped history tag or a tapped suggestion all go
 * through handleTermsClick, which normalizes the term, writes it back into the box, saves it to
 * history and requests page 0. Results are fetched with a POST whose JSON body carries the key,
 * page index and page size. Page 0 replaces the list, and later pages come from the adapter's
 * load-more and are appended. The shared pageIndex is raised by load-more, reset to 0 by
 * pull-to-refresh and by new searches, and lowered again when a later page fails. The history
 * block, the results list and the suggestion list are swapped by visibility, and the keyboard is
 * shown or hidden to match.
 */
package com.bellalia.medicinemanpost.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.adapter.ColumnMultipleItemRvAdapter;
import com.bellalia.medicinemanpost.adapter.MutualSearchAssociativeAdapter;
import com.bellalia.medicinemanpost.httpbean.SearchMoreRequest;
import com.bellalia.medicinemanpost.httpbean.SearchTagModel;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.bellalia.medicinemanpost.searchtag.SearchTagAdapter;
import com.bellalia.medicinemanpost.searchtag.TagCloudLayout;
import com.bellalia.medicinemanpost.utils.CommonUtils;
import com.bellalia.medicinemanpost.utils.QASearchHelper;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the back button and the clear-history icon, told apart by
 * view id in onClick.
 */
public class SearchMainActivity extends BaseMp3Activity implements View.OnClickListener {

    private static final int MSG_ASSOCIATIVE_WORD = 0X10;
    private EditText mEditText;
    private LinearLayout mHistoryLayout;
    /**
     * Any message, whatever its what value, refocuses the search box and forces the soft keyboard
     * open with SHOW_FORCED.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            SearchMainActivity.this.mEditText.setFocusable(true);
            SearchMainActivity.this.mEditText.setFocusableInTouchMode(true);
            SearchMainActivity.this.mEditText.requestFocus();
            ((InputMethodManager) SearchMainActivity.this.getSystemService("input_method")).showSoftInput(SearchMainActivity.this.mEditText, InputMethodManager.SHOW_FORCED);
        }
    };
    public ColumnMultipleItemRvAdapter searchItemRvAdapter;
    private RecyclerView mSearchRv;
    private RecyclerView mRvAssociate;
    private MutualSearchAssociativeAdapter mAssociativeAdapter;
    private int pageSize = 15;     //每一页展示的个数
    /**
     * Zero-based. 0 means a fresh search whose response replaces the list; any higher value means
     * a later page to append. With pageCount 3, indexes 0, 1 and 2 are loaded, and at 2 the
     * adapter is told there is no more.
     */
    private int pageIndex = 0;//分页请求
    private View notDataView;
    private TextView mNoDataTv;
    private TextView mTvBack;
    private TagCloudLayout mSearchTag;
    private SearchTagAdapter tagAdapter;
    private QASearchHelper helper;
    private ImageView mClearHistory;
    private ImageView mClearEd;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Written from several places: the text watcher stores the raw text on every edit, the search
     * key stores the trimmed text, and handleTermsClick stores the cleaned term. Load-more and
     * refresh send whatever it holds at that moment.
     */
    private String searchStr;
    /**
     * The history list from the latest setSearchHistoryView call; onResume reads it to decide on
     * the keyboard.
     */
    List<SearchTagModel> listTmp;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_main);
        helper = new QASearchHelper();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history block being hidden while history exists means results are on screen, so the
        // keyboard is kept down. In every other case the box takes focus and the keyboard is
        // forced up.
        if (mHistoryLayout.getVisibility() != View.VISIBLE && listTmp != null && listTmp.size() > 0) {
            mEditText.clearFocus();
            mEditText.setFocusableInTouchMode(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            return;
        }
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The text watcher uses mSmartRefreshLayout, which is assigned further down. This works
     * because the watcher only fires on later edits, after this method has returned.
     * setSearchHistoryView is called last because it needs mSmartRefreshLayout, tagAdapter and
     * mSearchTag to be set.
     */
    private void initView() {
        mEditText = (EditText) findViewById(R.id.search_et);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mClearHistory = (ImageView) findViewById(R.id.clear_history);
        mClearEd = (ImageView) findViewById(R.id.search_delete_image);
        mClearEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which hides the
                // results and shows the history block. The message then brings the keyboard back.
                mEditText.setText(null);
                mHandler.sendEmptyMessage(1);
            }
        });
        mClearHistory.setOnClickListener(this);
        mSearchRv = (RecyclerView) findViewById(R.id.search_rv);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);

        mHistoryLayout = (LinearLayout) findViewById(R.id.history_layout);
        mRvAssociate = findViewById(R.id.rv_associate);

        mSearchRv.setLayoutManager(new LinearLayoutManager(this));

        searchItemRvAdapter = new ColumnMultipleItemRvAdapter();
        //自定义的核心代码，替换成我们自己的LoadMoreView
        searchItemRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        //自动加载提前条数
        searchItemRvAdapter.setPreLoadNumber(10);
        searchItemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //请求加载更多
                pageIndex++;
                // Sends the current searchStr with the raised pageIndex. If the request fails or
                // is refused, the response handler lowers the index again.
                getNormalMultipleEntities(searchStr);
            }
        }, mSearchRv);
        mSearchRv.setAdapter(searchItemRvAdapter);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //搜索功能
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //输入为空提示
                    if (TextUtils.isEmpty(mEditText.getText()) || TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                        ToastUtil.show(SearchMainActivity.this, "搜索内容不能为空");
                        return true;
                    }

                    searchStr = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchStr)) {
                        handleTermsClick(searchStr);
                    }
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchStr = s.toString();
                // An empty box returns to the history view and turns pull-to-refresh off, so an
                // empty query is never refreshed. The results list stays hidden until the next
                // search.
                if (TextUtils.isEmpty(searchStr)) {
                    mRvAssociate.setVisibility(View.GONE);
                    mClearEd.setVisibility(View.GONE);
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mSmartRefreshLayout.setEnableRefresh(false);
                    mSearchRv.setVisibility(View.GONE);
                } else {
                    mClearEd.setVisibility(View.VISIBLE);
                }
            }
        });
        mAssociativeAdapter = new MutualSearchAssociativeAdapter();
        mRvAssociate.setLayoutManager(new LinearLayoutManager(this));
        mRvAssociate.setAdapter(mAssociativeAdapter);
        mAssociativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The suggestion adapter holds plain strings, so a tap searches that text
                // directly.
                String item = mAssociativeAdapter.getItem(position);
                handleTermsClick(item);
            }
        });

        // Inflated against the list's parent for layout params but not attached. It only appears
        // once set as the adapter's empty view after a search finds nothing.
        notDataView = getLayoutInflater().inflate(R.layout.search_no_data_view, (ViewGroup) mSearchRv.getParent(), false);
        mNoDataTv = (TextView) notDataView.findViewById(R.id.tv_empty);

        mSearchTag = (TagCloudLayout) findViewById(R.id.search_tag);
        // Tapping a history tag runs the same search path as typing and submitting.
        tagAdapter = new SearchTagAdapter(this) {
            @Override
            public void onItemClick(String keyword) {
                handleTermsClick(keyword);
            }
        };
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.search_refreshLayout);
        // Refresh stays off until a search has succeeded, which enables it. Paging is driven by
        // the adapter's own load-more, not by this layout.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Any pending load-more state is closed before the index is reset, so the page-0
                // response starts from a clean footer.
                searchItemRvAdapter.loadMoreComplete();
                pageIndex = 0;
                getNormalMultipleEntities(searchStr);
            }
        });

        setSearchHistoryView();
    }

    /**
     * 处理标签点击事件
     */
    private void handleTermsClick(String clickStr) {
        // The term passes through CommonUtils.clearUselessLabel before use. setText fires the text
        // watcher, which stores the same text again in searchStr.
        searchStr = CommonUtils.clearUselessLabel(clickStr);
        mEditText.setText(searchStr);
        Editable text = mEditText.getText();
        // Puts the cursor after the last character, so further typing appends to the term.
        Selection.setSelection(text, text.length());
        getSearchHistoryData();
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            hideKeyBoard();
            finish();
        } else if (view.getId() == R.id.clear_history) {
            // Button 1 wipes the stored history and hides the history block; button 2 only closes
            // the dialog.
            final MessageDialog messageDialog = new MessageDialog(this, null, "确定", "取消", "确定清除历史搜索吗？");
            messageDialog.setBtn1ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.deleteAll();
                    if (tagAdapter != null) {
                        helper.deleteAll();
                        tagAdapter.removeAll();
                        tagAdapter.notifyDataSetChanged();
                    }
                    mHistoryLayout.setVisibility(View.GONE);
                }
            });
            messageDialog.setBtn2ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        }
    }

    /**
     * Saves the trimmed term with the current time, rebuilds the tags, then fetches page 0.
     * setSearchHistoryView may show the history block again, and the fetch that follows hides it,
     * so this order leaves the results showing.
     */
    private void getSearchHistoryData() {
        mHistoryLayout.setVisibility(View.GONE);
        mSearchRv.setVisibility(View.VISIBLE);
        SearchTagModel searchTagModel = new SearchTagModel();
        searchTagModel.setHistory(searchStr.trim());
        searchTagModel.setTimeStamp(System.currentTimeMillis());
        helper.saveData(searchTagModel);
        setSearchHistoryView();
        hideKeyBoard();
        // The reset must come before the request, because the response handler picks replace or
        // append by testing this field.
        pageIndex = 0;
        getNormalMultipleEntities(searchStr);
    }


    private void hideKeyBoard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    /**
     * 设置历史搜索标签
     */
    private void setSearchHistoryView() {
        // An empty or null history clears the tags and hides the block. Otherwise the tags are
        // rebuilt from scratch, so each call shows exactly the stored list.
        listTmp = helper.getSearchHistory();
        if (null == listTmp || listTmp.size() <= 0) {
            if (tagAdapter != null) {
                tagAdapter.removeAll();
                tagAdapter.notifyDataSetChanged();
            }
            mHistoryLayout.setVisibility(View.GONE);
            return;
        }
        mHistoryLayout.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setEnableRefresh(false);
        if (tagAdapter != null) {
            tagAdapter.removeAll();
        }
        tagAdapter.addData(listTmp);
        mSearchTag.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Called for fresh searches, refreshes and load-more alike. The pageIndex in place at call
     * time decides which response branch runs.
     */
    public void getNormalMultipleEntities(String str) {
        hideKeyBoard();
        mHistoryLayout.setVisibility(View.GONE);
        mSearchRv.setVisibility(View.VISIBLE);
        mRvAssociate.setVisibility(View.GONE);
        SearchMoreRequest searchMoreRequest = new SearchMoreRequest();
        searchMoreRequest.setKey(str);
        searchMoreRequest.setPageIndex(pageIndex);
        searchMoreRequest.setType("post");
        searchMoreRequest.setPageSize(pageSize);

        String addr;
        // Guest users are sent to a separate guest path of the same search endpoint.
        if (UserInfo.isGuest()) {
            addr = "searchapi/guest/pharmapeople/search/more/result";
        } else {
            addr = "searchapi/pharmapeople/search/more/result";
        }
        // The request object is serialized to JSON with Gson and sent as the POST body.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl(addr).putParamJson(new Gson().toJson(searchMoreRequest));
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {

            @Override
            public void onSuccessful(String apiName, ResponseBean<String> response) {
                mSmartRefreshLayout.finishRefresh();
                // The first successful response is what enables pull-to-refresh.
                mSmartRefreshLayout.setEnableRefresh(true);

                if (pageIndex == 0) {
                    // A first page always starts from an empty list, even if the response below is
                    // refused.
                    searchItemRvAdapter.getData().clear();
                    if (response != null && response.resultCode == 1 && response.page != null && response.page.pageData != null) {
                        // pageData is a JSON string that fastjson parses into column beans. Each
                        // bean is wrapped in an entity whose item type comes from its card's
                        // cardType, which lets the multi-type adapter choose a layout per row.
                        ArrayList<ColumnHttpBean> columnHttpBeans = (ArrayList<ColumnHttpBean>)JSON.parseObject(response.page.pageData, new TypeReference<List<ColumnHttpBean>>(){});
                        List<NormalMultipleEntity> normalMultipleEntitieLists = new ArrayList<>();
                        if (columnHttpBeans != null && columnHttpBeans.size() > 0) {
                            for (ColumnHttpBean columnHttpBean : columnHttpBeans) {
                                NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity(columnHttpBean.getCard().cardType); //动态设置布局ID
                                normalMultipleEntity.columnId = "";
                                normalMultipleEntity.accessType = 3;
                                normalMultipleEntity.setCardBean(columnHttpBean.getCard());
                                normalMultipleEntity.setColumnBean(columnHttpBean);
                                normalMultipleEntitieLists.add(normalMultipleEntity);
                            }
                            searchItemRvAdapter.setNewData(normalMultipleEntitieLists);
                            searchItemRvAdapter.notifyDataSetChanged();
                            // With pageCount 3, page 0 gives 0 < 2 and keeps load-more on. Passing
                            // true to loadMoreEnd when on page 0 hides the end footer, so a
                            // single-page result shows no "no more" row.
                            if (pageIndex < response.page.pageCount - 1){
                                searchItemRvAdapter.loadMoreComplete();  //数据加载完毕准备加载下一页
                            }
                            else{
                                searchItemRvAdapter.loadMoreEnd(pageIndex == 0); //数据全部加载完毕也不再加载下一页
                            }
                        } else {
                            // A successful but empty first page shows the no-data view, and its
                            // message quotes the query that was sent.
                            searchItemRvAdapter.setEmptyView(notDataView);
                            searchItemRvAdapter.notifyDataSetChanged();
                            mNoDataTv.setText("没有\"" + str + "\"的相关内容");
                        }
                        searchItemRvAdapter.notifyDataSetChanged();
                    } else {
                        // A refused or empty response on page 0 also falls back to the no-data
                        // view.
                        searchItemRvAdapter.setEmptyView(notDataView);
                        searchItemRvAdapter.notifyDataSetChanged();
                        mNoDataTv.setText("没有\"" + str + "\"的相关内容");
                    }
                } else {
                    // Rows from a later page are appended to those already shown.
                    if (response != null && response.resultCode == 1 && response.page != null && response.page.pageData != null) {
                        ArrayList<ColumnHttpBean> columnHttpBeans = (ArrayList<ColumnHttpBean>)JSON.parseObject(response.page.pageData, new TypeReference<List<ColumnHttpBean>>(){});
                        List<NormalMultipleEntity> normalMultipleEntitieLists = new ArrayList<>();
                        if (columnHttpBeans != null && columnHttpBeans.size() > 0) {
                            for (ColumnHttpBean columnHttpBean : columnHttpBeans) {
                                NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity(columnHttpBean.getCard().cardType); //动态设置布局ID
                                normalMultipleEntity.columnId = "";
                                normalMultipleEntity.accessType = 3;
                                normalMultipleEntity.setCardBean(columnHttpBean.getCard());
                                normalMultipleEntity.setColumnBean(columnHttpBean);
                                normalMultipleEntitieLists.add(normalMultipleEntity);
                            }

                            searchItemRvAdapter.addData(normalMultipleEntitieLists);
                            searchItemRvAdapter.notifyDataSetChanged();
                        }
                        // The end check runs even when the page came back empty, so the footer
                        // still settles to either more or end.
                        if (pageIndex < response.page.pageCount - 1){
                            searchItemRvAdapter.loadMoreComplete();  //数据加载完毕准备加载下一页
                        }
                        else{
                            searchItemRvAdapter.loadMoreEnd(pageIndex == 0); //数据全部加载完毕也不再加载下一页
                        }
                        searchItemRvAdapter.notifyDataSetChanged();
                    } else {
                        // A refused later page is asked for again when its footer is tapped.
                        pageIndex--;
                        searchItemRvAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(int resultCode, String url, String errorMsg, ResponseBean<String> responseBean) {
                // Stops the refresh spinner and shows the server's message; the list is left as it
                // was. A later page that failed is asked for again when its footer is tapped.
                mSmartRefreshLayout.finishRefresh();
                // Only later pages are rolled back and retried. A failed page 0 keeps the index at
                // 0 and leaves the current list in place.
                if (pageIndex > 0) {
                    pageIndex--;
                    searchItemRvAdapter.loadMoreFail();
                }
                ToastUtil.showToast(SearchMainActivity.this, errorMsg);
            }
        });
    }
}
