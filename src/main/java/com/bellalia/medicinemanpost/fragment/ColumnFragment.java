/*
 * Shows one column's cards as a paged list with pull-to-refresh and scroll-to-load-more, turning
 * each ColumnHttpBean into a NormalMultipleEntity row. The column id and name arrive as fragment
 * arguments. onCreateView wires the refresh header, and onActivityCreated builds the adapter and
 * starts the first load. Both pull-refresh and load-more go through getNormalMultipleEntities,
 * steered by the shared isRefresh flag and pageIndex. A successful first page is cached per column
 * and user so it can be shown offline, and the playing video is released when its row scrolls away
 * or the fragment pauses.
 */
package com.bellalia.medicinemanpost.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.adapter.ColumnMultipleItemRvAdapter;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.ixvetix.jieyao.ui.fragment.MyRefreshHeader;
import com.bellalia.net.DcNet;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;
import com.bellalia.yiyaorencommon.network.NetworkUtils;
import com.ixvetix.jieyao.utils.CacheUtil;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.ixvetix.jieyao_study.moudle.event.OnliveDoubleClickEvent;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create it through newInstance so onCreate finds the column id and name; without arguments both
 * stay null and the request path and cache key contain the text "null".
 */
public class ColumnFragment extends Fragment {
    View mView;
    private RecyclerView mRecyclerRv;
    private ColumnMultipleItemRvAdapter itemRvAdapter;
    private View notDataView;
    SmartRefreshLayout refreshLayout;
    MyRefreshHeader myRefreshHeader;

    /**
     * Argument keys shared by newInstance and onCreate; param1 becomes the column id and param2
     * the column name.
     */
    private static final String ARG_PARAM1 = "column_id";
    private static final String ARG_PARAM2 = "column_name";

    private String columnId;
    /**
     * Holds the in-flight request so a newer request or onPause can cancel it.
     */
    HttpRequestTask mHttpRequestTask;

    private String columnName;

    /**
     * Zero-based page asked for next: reset to 0 on refresh, raised by loadMore, and lowered again
     * when a load-more fails.
     */
    private int pageIndex;
    /**
     * Items per page, sent as the last path segment of the request.
     */
    private int pageSize = 20;

    public static ColumnFragment newInstance(String param1, String param2) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Loads page pageIndex: with isRefresh true the page replaces the list, sets the header's
     * finish text and is cached; with it false the page is appended. The Disposable from the cache
     * subscription is not kept, since AutoDispose ends it at the activity's ON_DESTROY.
     */
    @SuppressLint("CheckResult")
    public void getNormalMultipleEntities() {
        // Offline refresh: if rows are already shown they are kept and the method returns with no
        // request; if the list is empty the cached first page is read in the background, and
        // control then still continues below to the toast and the network request.
        if (!NetworkUtils.isAvailable() && isRefresh) {
            //获取缓存数据
            if (itemRvAdapter.getData() == null || itemRvAdapter.getData().size() <= 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishRefresh();
                return;
            }

            // Reads the list that a successful refresh wrote under the same per-column, per-user
            // key; a read exception goes to onError.
            Single.create(new SingleOnSubscribe<ArrayList<ColumnHttpBean>>() {
                @Override
                public void subscribe(SingleEmitter<ArrayList<ColumnHttpBean>> emitter) throws Exception {
                    try {
                        ArrayList<ColumnHttpBean> dataBeans = null;
                        dataBeans = (ArrayList<ColumnHttpBean>) CacheUtil.readObject("post_list" + columnName + DcUserDB.getUserId());
                        emitter.onSuccess(dataBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BiConsumer<ArrayList<ColumnHttpBean>, Throwable>() {
                        @Override
                        public void accept(ArrayList<ColumnHttpBean> data, Throwable throwable) throws Exception {
                            // A BiConsumer receives data or a throwable; after an error data is
                            // null, so a failed or absent cache read shows the empty view.
                            if (data == null) {
                                itemRvAdapter.setEmptyView(notDataView);
                                itemRvAdapter.notifyDataSetChanged();
                                return;
                            }
                            List<NormalMultipleEntity> normalMultipleEntities = new ArrayList<>();
                            if (data != null && data.size() > 0) {
                                for (ColumnHttpBean columnBean : data) {
                                    NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity(columnBean.getCard().cardType);
                                    normalMultipleEntity.columnId = columnId;
                                    normalMultipleEntity.accessType = 2;
                                    normalMultipleEntity.setCardBean(columnBean.getCard());
                                    normalMultipleEntity.setColumnBean(columnBean);
                                    normalMultipleEntities.add(normalMultipleEntity);
                                }
                            }
                            // Counts cached ids not already shown, e.g. shown ids [a,b] and cached
                            // [b,c,d] give 2, which puts the update message with 2 in the header;
                            // 0 picks the no-updates message.
                            int count = compareData(normalMultipleEntities, itemRvAdapter.getData());
                            if (count > 0) {
                                myRefreshHeader.mTextFinish = "为你更新了" + count + "条内容";
                            } else {
                                myRefreshHeader.mTextFinish = "暂无更新内容";
                            }
                            // Saves the entities' toString under "post_data_" plus the column name
                            // in the "post_list" preferences file.
                            SharedPreferencesUtils.init(getActivity(), "post_list").putString("post_data_" + columnName, normalMultipleEntities.toString());
                            itemRvAdapter.setNewData(normalMultipleEntities);
                        }
                    });
        }

        // Shown whenever offline, both for an empty-list refresh and for a load-more; the request
        // below is still sent.
        if (!NetworkUtils.isAvailable()) {
            ToastUtil.show(getActivity(), "网络不给力，请检查网络后重试");
        }
        String url;
        // Guests use a separate endpoint.
        if (UserInfo.isGuest()) {
            url = "homepage/guest/yy/columnCard/list/";
        } else {
            url = "homepage/yy/columnCard/list/";
        }
        // A reply to the request this one supersedes is not wanted any more.
        if (mHttpRequestTask != null) mHttpRequestTask.cancel();
        // The path is url + columnId/pageIndex/pageSize, e.g. column 7 on page 2 gives .../7/2/20.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET")
                .setUrl(url + columnId + "/" + pageIndex + "/" + pageSize);
        mHttpRequestTask = DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String response, ResponseBean<String> responseBean) {
                // The items come from responseBean.page.pageData, not from the response string.
                ArrayList<ColumnHttpBean> list = (ArrayList<ColumnHttpBean>) JSON.parseObject(responseBean.page.pageData, new TypeReference<List<ColumnHttpBean>>() {
                });
                refreshLayout.finishRefresh();
                List<NormalMultipleEntity> normalMultipleEntities = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (ColumnHttpBean columnBean : list) {
                        NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity(columnBean.getCard().cardType);
                        normalMultipleEntity.columnId = columnId;
                        normalMultipleEntity.accessType = 2;
                        normalMultipleEntity.setCardBean(columnBean.getCard());
                        normalMultipleEntity.setColumnBean(columnBean);
                        normalMultipleEntities.add(normalMultipleEntity);
                    }
                    // Only a first-page refresh is cached and compared against the rows shown
                    // before the replace.
                    if (isRefresh) {
                        CacheUtil.writeObject(list, "post_list" + columnName + DcUserDB.getUserId());
                        int count = compareData(normalMultipleEntities, itemRvAdapter.getData());
                        if (count > 0) {
                            myRefreshHeader.mTextFinish = "为你更新了" + count + "条内容";
                        } else {
                            myRefreshHeader.mTextFinish = "暂无更新内容";
                        }
                        itemRvAdapter.setNewData(normalMultipleEntities);
                    } else {
                        itemRvAdapter.addData(normalMultipleEntities);
                    }

                    // pageIndex is zero-based, so with pageCount 3, pages 0 and 1 allow more
                    // loading and page 2 ends it; loadMoreEnd gets true only when page 0 is also
                    // the last page.
                    if (pageIndex < responseBean.page.pageCount - 1) {
                        itemRvAdapter.loadMoreComplete();
                    } else {
                        itemRvAdapter.loadMoreEnd(pageIndex == 0);
                    }
                } else {
                    // An empty refresh clears the shown rows by emptying the adapter's own list
                    // before notifyDataSetChanged; an empty load-more page ends loading.
                    if (isRefresh) {
                        itemRvAdapter.getData().clear();
                    } else {
                        itemRvAdapter.loadMoreEnd();
                    }
                    itemRvAdapter.setEmptyView(notDataView);
                    itemRvAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(int errorCode, String response, String failureMessage, ResponseBean<String> responseBean) {
                refreshLayout.finishRefresh();
                // Existing rows are kept on failure; the empty view is set only when nothing is
                // shown.
                if (itemRvAdapter.getData() == null || itemRvAdapter.getData().size() < 1) {
                    itemRvAdapter.setEmptyView(notDataView);
                }
                // Undoes loadMore's increment so the next load-more asks for the same page again.
                if (!isRefresh) {
                    pageIndex--;
                }
                itemRvAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Returns how many entries of newDates have a column id absent from oldDates; a repeated id in
     * newDates counts each time, and an empty oldDates makes every new entry count. Lookups scan
     * lists, so cost grows with the product of both sizes.
     */
    private int compareData(List<NormalMultipleEntity> newDates, List<NormalMultipleEntity> oldDates) {
        List<String> oldIds = new ArrayList<>();
        List<String> newIds = new ArrayList<>();
        for (NormalMultipleEntity normalMultipleEntity : oldDates) {
            oldIds.add(normalMultipleEntity.getColumnBean().getId());
        }
        for (NormalMultipleEntity normalMultipleEntity : newDates) {
            newIds.add(normalMultipleEntity.getColumnBean().getId());
        }
        int count = 0;
        for (String id : newIds) {
            if (!oldIds.contains(id)) {
                count++;
            }
        }
        return count;
    }

    public ColumnFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnId = getArguments().getString(ARG_PARAM1);
            columnName = getArguments().getString(ARG_PARAM2);
        }
        // Needed for onEventMainThread to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mRecyclerRv and refreshLayout already exist; the
        // pull-refresh listener set there uses this adapter, so it must be built before the user
        // can pull.
        itemRvAdapter = new ColumnMultipleItemRvAdapter();
        // Load-more fires when the list is within 10 items of its end.
        itemRvAdapter.setPreLoadNumber(10);
        mRecyclerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        itemRvAdapter.setLoadMoreView(customLoadMoreView);
        mRecyclerRv.setAdapter(itemRvAdapter);

        mRecyclerRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row with a jz_video player scrolls off and that player holds the
                // currently playing URL, all videos are released unless the current player is
                // fullscreen.
                Jzvd jzvd = view.findViewById(R.id.jz_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_FULLSCREEN) {
                        // keep playing while in fullscreen
                    } else {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        itemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerRv);

        // The first load is a refresh of page 0.
        isRefresh = true;
        pageIndex = 0;

        // Inflated before the first fetch because its callbacks may set it as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.manpost_empty_view, (ViewGroup) mRecyclerRv.getParent(), false);
        getNormalMultipleEntities();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.post_fragment_column_post, container, false);
        mRecyclerRv = mView.findViewById(R.id.item_card_column_recycler_rv);
        refreshLayout = mView.findViewById(R.id.colum_refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Paging is driven by the adapter's load-more footer, not by the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        myRefreshHeader = new MyRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(myRefreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the adapter's load-more state, which an earlier end or failure may have
                // left set, before page 0 is reloaded.
                itemRvAdapter.loadMoreComplete();
                isRefresh = true;
                pageIndex = 0;
                getNormalMultipleEntities();
            }
        });
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and cancels the pending request whenever the fragment leaves the
        // foreground.
        Jzvd.releaseAllVideos();
        if (mHttpRequestTask != null) {
            mHttpRequestTask.cancel();
        }
    }

    /**
     * True while page 0 is reloaded (replace and cache), false during load-more (append); the
     * async callbacks read it, so they see the value set by the latest request.
     */
    boolean isRefresh;

    private void loadMore() {
        isRefresh = false;
        // Stops any running pull-refresh animation before asking for the next page.
        refreshLayout.finishRefresh();
        pageIndex++;
        getNormalMultipleEntities();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnliveDoubleClickEvent event) {
        // Runs on the main thread; autoRefresh triggers the OnRefreshListener from onCreateView,
        // which reloads page 0.
        mRecyclerRv.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
