/*
 * Shows the user's favorites list in pages and lets a long press remove an entry. onStart and
 * pull-to-refresh reset pageIndex to 0, and the adapter's load-more increments it. All three call
 * getNormalMultipleEntities, which requests MINEE_COLLECT with page index and size, parses
 * pageData into NormalMultipleEntity items and appends them to multipleEntityList, the list the
 * adapter was built on. Each request captures its page index, so a response that arrives after the
 * index has changed is dropped. A long press opens a confirm dialog whose confirm button calls
 * collectCancel, which removes the item once the server reports success.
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
import com.bellalia.itemprovider.HttpContentUrl;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.adapter.MineItemRvAdapter;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;
import com.bellalia.yiyaorencommon.entity.SwitchLikeResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 我的收藏
 * </pre>
 */
public class MyCollectionActivity extends BellaLiaBaseActivity {
    private RelativeLayout mHeaderLayoutRoot;
    private TextView mHeaderBtnLeft;
    private TextView mHeaderTvTitle;
    private TextView mBtnRightMedic;
    private RecyclerView mCollectRv;

    MineItemRvAdapter mineItemRvAdapter;
    /**
     * The adapter is built on this same list, so adding or removing items and then calling
     * notifyDataSetChanged updates what is shown.
     */
    List<NormalMultipleEntity> multipleEntityList = new ArrayList<>();

    private View notDataView;
    private TextView mNoDataTv;
    /**
     * Zero-based page number sent in the request URL. Refresh, load-more and onStart all change
     * it, and each response compares it with the index its request captured.
     */
    private int pageIndex;
    private int pageSize = 15;
    private SmartRefreshLayout mRefreshLayout;    //刷新与加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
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
        mCollectRv = (RecyclerView) findViewById(R.id.collect_rv);
        mCollectRv.setLayoutManager(new LinearLayoutManager(this));
        mineItemRvAdapter = new MineItemRvAdapter(multipleEntityList);
        // The adapter's load-more callback drives paging. The refresh layout only handles
        // pull-to-refresh because its own load-more is disabled below.
        mineItemRvAdapter.setPreLoadNumber(10);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        mineItemRvAdapter.setLoadMoreView(loadMoreView);
        mineItemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request goes out. If the request fails, onFailure
                // steps it back so the same page is requested again.
                pageIndex++;
                getNormalMultipleEntities();
            }
        }, mCollectRv);
        mCollectRv.setAdapter(mineItemRvAdapter);
        mineItemRvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                delDialog(position);
                // Returning true consumes the long press.
                return true;
            }
        });
        // Inflated with the RecyclerView's parent for layout params but not attached. The adapter
        // shows it through setEmptyView when the list is empty.
        notDataView = getLayoutInflater().inflate(R.layout.itemprovider_collect_empty, (ViewGroup) mCollectRv.getParent(), false);
        mNoDataTv = (TextView) notDataView.findViewById(R.id.no_data_text);
        mNoDataTv.setText("暂无相关内容收藏");

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any pending load-more state before restarting from page 0.
                mineItemRvAdapter.loadMoreComplete();
                pageIndex = 0;
                getNormalMultipleEntities();
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen and reloads the list from page 0.
        pageIndex = 0;
        getNormalMultipleEntities();
    }

    public void delDialog(final int position) {
        final MessageDialog messageDialog = new MessageDialog(MyCollectionActivity.this, null, "取消", getResources().getString(R.string
                .common_confirm), "您确定删除该收藏？", false);
        // Button 2 is the confirm button. It dismisses the dialog first and then sends the cancel
        // request. Button 1 only dismisses.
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

    private void collectCancel(final int position) {
        // The entity is read now and captured, so on success the same object is removed even if
        // positions have shifted. If a refresh has replaced the list in the meantime,
        // remove(Object) finds nothing and the list is left unchanged.
        final NormalMultipleEntity entity = multipleEntityList.get(position);
        final String dataId = entity.getColumnBean().getDataId();
        String dataType = entity.getColumnBean().getDataType() + "";
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl("wjy-facade/favorite/cancel" + dataType + "/" + dataId);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String tag, ResponseBean<SwitchLikeResult> responseBean) {
                // Only resultCode 1 counts as success. Any other non-null response shows the
                // server's resultMsg instead.
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(MyCollectionActivity.this, "取消收藏成功");
                    multipleEntityList.remove(entity);
                    // Removing the last item switches the adapter to the empty view.
                    if (multipleEntityList.size() == 0) {
                        mineItemRvAdapter.setEmptyView(notDataView);
                        mineItemRvAdapter.loadMoreComplete();
                    }
                    mineItemRvAdapter.notifyDataSetChanged();
                } else if (responseBean != null) {
                    ToastUtil.showToast(MyCollectionActivity.this, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int i, String tag, String msg, ResponseBean<SwitchLikeResult> responseBean) {
                ToastUtil.showToast(MyCollectionActivity.this, msg);
            }
        });

    }


    public void getNormalMultipleEntities() {
        // Only a first-page load shows the blocking dialog. Later pages show progress through the
        // load-more footer.
        if (pageIndex == 0) {
            showDilog();
        }
        // Captured so the callbacks can tell whether this response still matches the current page.
        final int requestIndex = pageIndex;
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(HttpContentUrl.MINEE_COLLECT + pageIndex + "/" + pageSize);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String tag, ResponseBean<String> responseBean) {
                // Example: load-more raises pageIndex to 2, then a pull-to-refresh sets it to 0.
                // When the page-2 response arrives, requestIndex 2 differs from pageIndex 0, so it
                // is ignored.
                if (requestIndex != pageIndex) {
                    return;
                }
                dismissDialog();
                mRefreshLayout.finishRefresh();
                // A null page or null pageData goes to the final else branch, which treats the
                // response as no data.
                if (responseBean.page != null && responseBean.page.pageData != null) {
                    if (pageIndex == 0) {
                        // The list is cleared only when a first-page response arrives, so old
                        // items stay visible during the refresh.
                        multipleEntityList.clear();
                    }
                    String data = responseBean.page.pageData;
                    ArrayList<ColumnHttpBean> cardColumnBeans = (ArrayList<ColumnHttpBean>) JSON.parseObject(
                            data, new TypeReference<List<ColumnHttpBean>>() {
                            });
                    List<NormalMultipleEntity> normalMultipleEntities = new ArrayList<>();
                    if (cardColumnBeans != null && cardColumnBeans.size() > 0) {
                        for (ColumnHttpBean cardColumnBean : cardColumnBeans) {
                            NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity();
                            // The item type comes from the card's cardType, and both the card and
                            // its column bean are kept on the entity.
                            normalMultipleEntity.setItemtype(cardColumnBean.getCard().getCardType());
                            normalMultipleEntity.accessType = 4;
                            normalMultipleEntity.setCardBean(cardColumnBean.getCard());
                            normalMultipleEntity.setColumnBean(cardColumnBean);
                            normalMultipleEntities.add(normalMultipleEntity);
                            multipleEntityList.add(normalMultipleEntity);
                        }
                        if (pageIndex == 0) {
                            // On page 0 the list is handed to the adapter again with setNewData.
                            // Later pages were already appended to the shared list.
                            mineItemRvAdapter.setNewData(multipleEntityList);
                        }
                        mineItemRvAdapter.notifyDataSetChanged();

                        int size = cardColumnBeans == null ? 0 : cardColumnBeans.size();

                        // The server's own pageIndex and pageCount decide whether more pages
                        // exist. Example: pageCount 3 at server page 0 gives 0 < 2, so load-more
                        // stays open. At page 2, 2 < 2 is false, so loading ends.
                        if (responseBean.page.pageIndex < (responseBean.page.pageCount - 1)) {
                            mineItemRvAdapter.loadMoreComplete();
                        } else {
                            // loadMoreEnd(true) on the first page hides the end footer. Example:
                            // pageCount 1 at page 0 ends loading without showing it.
                            mineItemRvAdapter.loadMoreEnd(pageIndex == 0);//第一页如果不够一页就不显示没有更多数据布局
                        }
                    } else {
                        // An empty page sets the empty view and ends load-more.
                        mineItemRvAdapter.setEmptyView(notDataView);
                        mineItemRvAdapter.loadMoreEnd(pageIndex == 0);
                        mineItemRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A first-page response with no page data empties the list. On later pages the
                    // items already loaded are kept.
                    if (pageIndex == 0) {
                        multipleEntityList.clear();
                    }
                    mineItemRvAdapter.setEmptyView(notDataView);
                    mineItemRvAdapter.loadMoreComplete();
                    mineItemRvAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int i, String tag, String msg, ResponseBean<String> responseBean) {
                mRefreshLayout.finishRefresh();
                mineItemRvAdapter.loadMoreComplete();
                dismissDialog();
                // Steps the index back only for a failed later page that is still current.
                // Example: page 3 fails, pageIndex returns to 2, and the next load-more asks for
                // page 3 again.
                if (requestIndex > 0 && requestIndex == pageIndex) {
                    pageIndex--;
                }
            }
        });
    }

}
