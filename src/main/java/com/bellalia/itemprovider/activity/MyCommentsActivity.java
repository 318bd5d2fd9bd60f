/*
 * Shows a paged list of the user's comments fetched from the "yy-post/comment/myComments"
 * endpoint, and lets one be deleted by long-pressing it and confirming. onStart and
 * pull-to-refresh reset pageIndex to 0, while the adapter's load-more callback increments it;
 * either way getNormalMultipleEntities builds the request from the current pageIndex. Each
 * response's pageData JSON is turned into NormalMultipleEntity items and appended to
 * multipleEntityList, the list the adapter displays. A long-press goes through delDialog to
 * collectCancel, which sends the delete request and removes the item locally on success.
 */
package com.bellalia.itemprovider.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.adapter.MineCommentRvAdapter;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;
import com.bellalia.yiyaorencommon.entity.SwitchLikeResult;
import com.bellalia.yiyaorencommon.utils.WjyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class MyCommentsActivity extends BellaLiaBaseActivity {

    /**
     * header_layout_root
     */
    private RelativeLayout mHeaderLayoutRoot;
    /**
     * header_btn_left
     */
    private TextView mHeaderBtnLeft;
    /**
     * header_tv_title
     */
    private TextView mHeaderTvTitle;
    /**
     * btn_right_medic
     */
    private TextView mBtnRightMedic;
    /**
     * comments_rv
     */
    private RecyclerView mCommentsRv;
    /**
     * refreshLayout
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Empty-state view, inflated once in initView and handed to the adapter whenever a load or a
     * delete leaves nothing to show.
     */
    private View notDataView;
    private TextView mNoDataTv;

    /**
     * Built over multipleEntityList, so code edits that list and then calls notifyDataSetChanged
     * to refresh the display.
     */
    MineCommentRvAdapter mineItemRvAdapter;
    List<NormalMultipleEntity> multipleEntityList = new ArrayList();
    /**
     * 当前页
     */
    private int pageIndex;
    /**
     * Sent in every page request, so each load-more asks for up to 15 comments.
     */
    private int pageSize = 15;

    public WjyDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        // Views and the adapter must exist before onStart, which runs after onCreate and issues
        // the first request.
        initView();
        mDialog = new WjyDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mHeaderLayoutRoot = (RelativeLayout) findViewById(R.id.header_layout_root);
        mHeaderBtnLeft = (TextView) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderTvTitle = (TextView) findViewById(R.id.header_tv_title);
        mBtnRightMedic = (TextView) findViewById(R.id.btn_right_medic);
        mCommentsRv = (RecyclerView) findViewById(R.id.comments_rv);
        mCommentsRv.setLayoutManager(new LinearLayoutManager(this));
        mineItemRvAdapter = new MineCommentRvAdapter(multipleEntityList);
        // Asks the adapter to request the next page before the user reaches the very last row.
        mineItemRvAdapter.setPreLoadNumber(10);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        mineItemRvAdapter.setLoadMoreView(loadMoreView);
        mineItemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The index advances before the request is sent, and onFailure steps it back.
                pageIndex++;
                getNormalMultipleEntities();
            }
        }, mCommentsRv);
        mCommentsRv.setAdapter(mineItemRvAdapter);
        mineItemRvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                delDialog(position);
                // Returning true consumes the long-press so no other click handling follows it.
                return true;
            }
        });

        // Inflated with the list's parent for layout parameters but not attached, since the
        // adapter places it itself.
        notDataView = getLayoutInflater().inflate(R.layout.post_empty_view_mine, (ViewGroup) mCommentsRv.getParent(), false);
        mNoDataTv = notDataView.findViewById(R.id.no_data_text);
        mNoDataTv.setText("暂无相关内容评论");


        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is handled here; paging comes from the adapter's load-more
        // footer.
        mRefreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any load-more state before the list restarts from page 0.
                mineItemRvAdapter.loadMoreComplete();
                pageIndex = 0;
                getNormalMultipleEntities();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, reloading the list from the first page.
        pageIndex = 0;
        getNormalMultipleEntities();
    }

    //删除评论
    public void delDialog(final int position) {
        // The second button's listener deletes the comment; the first one only closes the dialog.
        MessageDialog messageDialog = new MessageDialog(this, null, "取消", getResources().getString(R.string.common_confirm), "您确定删除该评论？", false);
        messageDialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                collectCancel(position);
            }
        });
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();

            }
        });
        messageDialog.show();
    }

    //请求删除评论
    private void collectCancel(final int position) {
        // The long-press position indexes multipleEntityList directly, and the entity is captured
        // before the request is sent.
        final NormalMultipleEntity entity = multipleEntityList.get(position);
        // The comment's dataId becomes the last path segment of the delete URL.
        String dataId = entity.getColumnBean().getDataId();

        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl("yy-post/comment/delete/" + dataId);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {

            @Override
            public void onSuccessful(String msg, ResponseBean<SwitchLikeResult> responseInfo) {
                // Only resultCode 1 counts as a successful delete; any other code shows the
                // server's resultMsg instead.
                if (responseInfo != null && responseInfo.resultCode == 1) {
                    ToastUtil.showToast(MyCommentsActivity.this, "删除成功");
                    // Removes the item captured when the dialog opened, so changes to the list
                    // before the response arrives do not change which item this is.
                    multipleEntityList.remove(entity);
                    // Deleting the last remaining comment switches the list to the empty-state
                    // view.
                    if (multipleEntityList.size() == 0) {
                        mineItemRvAdapter.setEmptyView(notDataView);
                        mineItemRvAdapter.loadMoreComplete();
                    }
                    mineItemRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(MyCommentsActivity.this, responseInfo == null ? "删除失败" : responseInfo.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorType, String errorMsg, ResponseBean<SwitchLikeResult> responseInfo) {

                // A failed request leaves the list untouched and only shows the error text.
                ToastUtil.showToast(MyCommentsActivity.this, errorMsg);
            }
        });
    }

    public void getNormalMultipleEntities() {
        // Snapshot of the page this request is for, checked when the response arrives. For
        // example, if a page-2 load-more is still in flight when the user refreshes, pageIndex
        // becomes 0, and the late page-2 response sees 2 != 0 and is ignored.
        final int requestIndex = pageIndex;
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl("yy-post/comment/myComments/" + pageIndex + "/" + pageSize);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String msg, ResponseBean<String> responseInfo) {
                if (requestIndex != pageIndex) {
                    return;
                }
                // Stops the refresh header on every current successful response, including the
                // empty-data paths below.
                mRefreshLayout.finishRefresh();
                // With no page data, the empty view is set; a first-page request also clears the
                // list, while other pages keep the items already shown.
                if (responseInfo.page == null || responseInfo.page.pageData == null) {
                    if (pageIndex == 0) {
                        multipleEntityList.clear();
                    }
                    mineItemRvAdapter.setEmptyView(notDataView);
                    mineItemRvAdapter.loadMoreComplete();
                    mineItemRvAdapter.notifyDataSetChanged();
                    return;
                }
                if (pageIndex == 0) {
                    multipleEntityList.clear();
                }
                String pageData = responseInfo.page.pageData;
                // pageData is a JSON string, so the array of ColumnHttpBean is parsed from it in a
                // second step.
                ArrayList<ColumnHttpBean> columnHttpBeans = (ArrayList<ColumnHttpBean>) JSON.parseObject(pageData, new TypeReference<List<ColumnHttpBean>>() {
                });
                List<NormalMultipleEntity> moreData = new ArrayList<>();

                if (columnHttpBeans != null && columnHttpBeans.size() > 0) {
                    for (ColumnHttpBean columnBean : columnHttpBeans) {
                        NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity();
                        // Cards with at least one cover URL get item type 2, and all others get
                        // type 1.
                        if (columnBean.getCard().getCoverUrl() != null && columnBean.getCard().getCoverUrl().size() > 0) {
                            normalMultipleEntity.setItemtype(2);
                        } else {
                            normalMultipleEntity.setItemtype(1);
                        }
                        normalMultipleEntity.accessType = 5;
                        normalMultipleEntity.setCardBean(columnBean.getCard());
                        normalMultipleEntity.setColumnBean(columnBean);
                        moreData.add(normalMultipleEntity);
                        multipleEntityList.add(normalMultipleEntity);
                    }

                    if (pageIndex == 0) {
                        // On the first page the adapter is handed the freshly cleared and refilled
                        // list.
                        mineItemRvAdapter.setNewData(multipleEntityList);
                    }
                    mineItemRvAdapter.notifyDataSetChanged();
                    // The server's pageIndex is also zero-based. With pageCount 3, page 1 passes 1
                    // < 2 and more can load, while page 2 fails the test and ends loading.
                    if (responseInfo.page.pageIndex < responseInfo.page.pageCount - 1) {
                        mineItemRvAdapter.loadMoreComplete();
                    } else {
                        // Passing true when the first page is also the last hides the load-more
                        // footer entirely instead of showing an end-of-list message.
                        mineItemRvAdapter.loadMoreEnd(pageIndex == 0);
                    }
                } else {
                    //暂无数据
                    mineItemRvAdapter.setEmptyView(notDataView);
                    mineItemRvAdapter.notifyDataSetChanged();
                    mineItemRvAdapter.loadMoreEnd(pageIndex == 0);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorType, String errorMsg, ResponseBean<String> responseInfo) {
                // Rolls back only a still-current load-more, so the next scroll retries the same
                // page. For example, a failed page 3 sets pageIndex back to 2, and page 0 never
                // goes negative.
                if (requestIndex > 0 && requestIndex == pageIndex) {
                    pageIndex--;
                }
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                mineItemRvAdapter.loadMoreComplete();
                mRefreshLayout.finishRefresh();
                ToastUtil.showToast(MyCommentsActivity.this, errorMsg);
            }
        });
    }


}
