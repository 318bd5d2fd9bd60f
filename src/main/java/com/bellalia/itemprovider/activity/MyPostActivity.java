/*
 * Shows the user's own posts in a paged list that is loaded from the server, with pull-to-refresh,
 * load-more and delete on long press. onStart and pull-to-refresh set pageIndex to 0 and call
 * getNormalMultipleEntities. The adapter's load-more callback raises pageIndex first. pageIndex is
 * the shared state each response checks against the page it asked for. Each server bean becomes a
 * NormalMultipleEntity in multipleEntityList, which the adapter displays. A long press opens a
 * confirmation dialog, and collectCancel then sends the delete request and removes the post
 * locally on success.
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
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.media.utils.SystemUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.adapter.MinePostProvider;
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
 * 我的帖子页面
 */
public class MyPostActivity extends BellaLiaBaseActivity {

    private TextView mHeaderBtnLeft;
    private TextView mHeaderTvTitle;
    private TextView mBtnRightMedic;
    private RecyclerView mPostRv;

    MinePostProvider mineItemRvAdapter;
    /**
     * The adapter is built over this same list instance, so adds, removes and clears here show
     * once the adapter is notified.
     */
    List<NormalMultipleEntity> multipleEntityList = new ArrayList<>();
    private View notDataView;
    private RelativeLayout mHeaderLayoutRoot;
    private TextView mNoDataTv;
    private TextView mNoDataSendTv;
    /**
     * Zero-based page number placed in the request URL. Load-more raises it, onStart and refresh
     * reset it to 0, and a failed later page lowers it again.
     */
    private int pageIndex;
    private int pageSize = 15;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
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
        mPostRv = (RecyclerView) findViewById(R.id.post_rv);
        mPostRv.setLayoutManager(new LinearLayoutManager(this));
        mineItemRvAdapter = new MinePostProvider(multipleEntityList);
        // Lets the adapter ask for the next page before the user reaches the very end, once within
        // 10 items of it.
        mineItemRvAdapter.setPreLoadNumber(10);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        mineItemRvAdapter.setLoadMoreView(loadMoreView);
        mineItemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so the URL names the next page; onFailure takes it
                // back if that page fails.
                pageIndex++;
                getNormalMultipleEntities();
            }
        },mPostRv);
        mineItemRvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press so no normal click follows it.
                delDialog(position);
                return true;
            }
        });
        mPostRv.setAdapter(mineItemRvAdapter);

        // Inflated against the RecyclerView's parent only to get fitting layout params; it is not
        // attached here, and the adapter shows it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.post_empty_view_mine,(ViewGroup)mPostRv.getParent(),false);
        mNoDataTv = (TextView) notDataView.findViewById(R.id.no_data_text);
        mNoDataSendTv = (TextView) notDataView.findViewById(R.id.send_post);
        mNoDataSendTv.setVisibility(View.VISIBLE);
        mNoDataSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicineManPostapiPaths.SendPost.create().start(MyPostActivity.this);
                // Closes this screen after opening the post editor, so onStart's reload only
                // happens if the user comes back by a new launch.
                finish();
            }
        });
        mNoDataTv.setText("你还没有发表过任何内容");
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Paging is left to the adapter's own load-more footer, so the refresh layout only handles
        // pull-down.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends any pending load-more state before the list restarts from page 0.
                mineItemRvAdapter.loadMoreComplete();
                pageIndex = 0;
                getNormalMultipleEntities();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible again, including after returning from other
        // screens, and reloads the list from the first page.
        pageIndex = 0;
        getNormalMultipleEntities();
    }

    /**
     * 删除提示框
     * @param position
     */
    public void delDialog(final int position) {
        final MessageDialog messageDialog = new MessageDialog(this, null, "取消", getResources().getString(R.string.common_confirm), "您确定删除该帖子？", false);
        messageDialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // Only the confirm button (button 2) deletes; button 1 just closes the dialog.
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
        // The entity is captured now and later removed by object, not by index, so the same post
        // is removed even if list positions change while the request runs.
        final NormalMultipleEntity entity = multipleEntityList.get(position);
        String id=entity.getColumnBean().getDataId();
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET")
                .setUrl("yy-post/post/delete/"+id).addHeader("serial", SystemUtils.getDeviceId(MyPostActivity.this));
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String message, ResponseBean<SwitchLikeResult> result) {
                // A resultCode of 1 counts as success; any other non-null result shows the
                // server's message, and a null result shows nothing.
                if (result != null && result.resultCode == 1) {
                    ToastUtil.showToast(MyPostActivity.this, "删除成功");
                    multipleEntityList.remove(entity);
                    // When the last post is deleted, the empty view is set and the load-more state
                    // is closed so no footer stays waiting.
                    if (multipleEntityList.size() == 0){
                        mineItemRvAdapter.setEmptyView(notDataView);
                        mineItemRvAdapter.loadMoreComplete();
                    }
                    mineItemRvAdapter.notifyDataSetChanged();
                } else if (result != null) {
                    ToastUtil.showToast(MyPostActivity.this, result.resultMsg);
                }
            }

            @Override
            public void onFailure(int code, String message, String detail, ResponseBean<SwitchLikeResult> result) {
                ToastUtil.showToast(MyPostActivity.this, detail);
            }
        });
    }

    public void getNormalMultipleEntities() {
        if (pageIndex==0){
            // The loading dialog is shown only for the first page; later pages rely on the
            // adapter's load-more footer.
            showDilog();
        }
        // For example, pageIndex 2 with pageSize 15 requests ".../myPublishs/2/15".
        String url = "homepage/yy/columnCard/myPublishs/" + pageIndex + "/"+ pageSize ;
        // Snapshot of the page this request is for, compared later against the live pageIndex.
        final int requestIndex = pageIndex;
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl(url);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String message, ResponseBean<String> result) {
                // Drops responses that no longer match the current page. For example, if page 2 is
                // in flight and a refresh sets pageIndex to 0, the page 2 reply is ignored so it
                // cannot be appended to the new list.
                if (requestIndex != pageIndex) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                dismissDialog();
                // Only page 0 replaces the contents, also when it has no page data. Later pages
                // append to the same list.
                if (pageIndex==0){
                    multipleEntityList.clear();
                }
                // With no page data the empty view appears only if the list has no items.
                if (result.page==null||result.page.pageData==null){
                    mineItemRvAdapter.setEmptyView(notDataView);
                    mineItemRvAdapter.notifyDataSetChanged();
                    return;
                }
                String json = result.page.pageData;
                // pageData arrives as a JSON array string and is parsed into a list of
                // ColumnHttpBean.
                ArrayList<ColumnHttpBean> beans = (ArrayList<ColumnHttpBean>) JSON.parseObject(json, new TypeReference<List<ColumnHttpBean>>() {
                });
                List<NormalMultipleEntity>normalMultipleEntities=new ArrayList<>();
                if(beans !=null && beans.size() >0){
                    for(ColumnHttpBean columnHttpBean:beans){
                        NormalMultipleEntity normalMultipleEntity=new NormalMultipleEntity();
                        // Cards with at least one cover URL get item type 2, and all others get
                        // type 1.
                        if(columnHttpBean.getCard().getCoverUrl()!= null && columnHttpBean.getCard().getCoverUrl().size() >0){
                            normalMultipleEntity.setItemtype(2);
                        }else {
                            normalMultipleEntity.setItemtype(1);
                        }
                        normalMultipleEntity.accessType=6;
                        normalMultipleEntity.setCardBean(columnHttpBean.getCard());
                        normalMultipleEntity.setColumnBean(columnHttpBean);
                        normalMultipleEntities.add(normalMultipleEntity);
                        multipleEntityList.add(normalMultipleEntity);
                    }
                   if (pageIndex==0){
                       // On the first page, the freshly cleared and refilled list is handed to the
                       // adapter again, which also resets its load-more state.
                       mineItemRvAdapter.setNewData(multipleEntityList);
                   }
                    mineItemRvAdapter.notifyDataSetChanged();
                    //判断当前页是否为最后一页，不是则可继续上拉加载
                    if(pageIndex<result.page.pageCount-1) {
                        mineItemRvAdapter.loadMoreComplete();
                    }else {
                        //当前是第一页就不显示
                        mineItemRvAdapter.loadMoreEnd(pageIndex == 0);
                    }
                }else {
                    // An empty page sets the empty view and ends load-more. The view is shown only
                    // if earlier pages left the list empty.
                    mineItemRvAdapter.setEmptyView(notDataView);
                    mineItemRvAdapter.notifyDataSetChanged();
                    mineItemRvAdapter.loadMoreEnd(pageIndex == 0);
                }
            }

            @Override
            public void onFailure(int code, String message, String detail, ResponseBean<String> result) {
                // Undoes the increment from load-more so the next attempt asks for the same page
                // again. For example, page 3 fails, pageIndex goes back to 2, and the next
                // load-more requests 3 again. Page 0 and stale requests are left as they are.
                if (requestIndex > 0 && requestIndex == pageIndex) {
                    pageIndex--;
                }
                // Resets the load-more footer so the user can scroll to trigger a retry.
                mineItemRvAdapter.loadMoreComplete();
                mRefreshLayout.finishRefresh();
                dismissDialog();
                ToastUtil.showToast(MyPostActivity.this, detail);
            }
        });
    }

}
