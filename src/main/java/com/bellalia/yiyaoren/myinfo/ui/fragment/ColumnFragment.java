/*
 * Shows one column's cards as a paged list, with pull-to-refresh and adapter-driven load-more.
 * onCreateView builds the refresh header and a scroll listener that posts a ScrollEvent on
 * EventBus. onActivityCreated builds the adapter, wires load-more and video release, then asks for
 * page 0. Every fetch goes through getNormalMultipleEntities, which reads the shared pageIndex and
 * isRefresh fields, so callers must set both first; its callback replaces the list on refresh or
 * appends on load-more. onPause cancels the pending request, and onResume asks for the first page
 * again if it never arrived.
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.net.DcNet;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.adapter.ColumnMultipleItemRvAdapter;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao.ui.fragment.MyRefreshHeader;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ColumnFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ColumnFragment extends Fragment {
    private static final String ARG_PARAM1 = "column_id";
    private static final String ARG_PARAM2 = "column_name";

    // AspectJ join point reported to the fragment tracking aspect
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    private String columnId;
    private String columnName;
    private int pageSize = 15;
    /**
     * Zero-based page number. Refresh and resume reset it to 0, and loadMore adds one. A failed
     * load-more takes it back, so the next attempt asks for the same page.
     */
    private int pageIndex;

    View mView;
    private View notDataView;
    HttpRequestTask mHttpRequestTask;
    /**
     * Set by either callback, success or failure, on any page; onPause reads it to decide whether
     * the first page must be asked for again.
     */
    private boolean firstPageReceived;
    private boolean reloadFirstPage;

    private RecyclerView mRecyclerRv;
    private ColumnMultipleItemRvAdapter itemRvAdapter;
    /**
     * True when the reply should replace the list (first load, refresh, resume); false when it
     * should be appended (load-more).
     */
    boolean isRefresh;
    RefreshLayout refreshLayout;
    MyRefreshHeader myRefreshHeader;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ColumnFragment.java", ColumnFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.bellalia.yiyaoren.myinfo.ui.fragment.ColumnFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 182);
    }

    /**
     * Fetches page pageIndex of this column and applies it according to isRefresh; both fields are
     * read when the reply arrives, not when this is called.
     */
    public void getNormalMultipleEntities() {
        String type;
        if (UserInfo.isGuest()) type = "1";
        else type = "2";
        // A reply to the request this one supersedes is not wanted any more.
        if (mHttpRequestTask != null) mHttpRequestTask.cancel();
        // The URL joins type, column id, page and size, with no separator between the first two: a
        // signed-in user on column "88" at page 2 gets "288/2/15", and a guest gets "188/2/15".
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(type + columnId + "/" + pageIndex + "/" + pageSize);
        // The task is kept so the next call or onPause can cancel it.
        mHttpRequestTask = DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String data, ResponseBean<String> rsp) {
                firstPageReceived = true;
                String pageData = rsp.page.pageData;
                // rsp.page.pageData holds a JSON array of ColumnHttpBean; a null or empty result
                // takes the else branch below.
                ArrayList<ColumnHttpBean> datalList = (ArrayList<ColumnHttpBean>) JSON.parseObject(pageData, new TypeReference<List<ColumnHttpBean>>() {});
                List<NormalMultipleEntity> newList = new ArrayList<>();
                if (datalList != null && datalList.size() > 0) {
                    for (ColumnHttpBean columnHttpBean : datalList) {
                        // Each card's cardType is passed to the entity's constructor, and every
                        // entity is tagged with this column id and accessType 2.
                        NormalMultipleEntity entity = new NormalMultipleEntity(columnHttpBean.getCard().cardType);
                        entity.columnId = columnId;
                        entity.accessType = 2;
                        entity.setCardBean(columnHttpBean.getCard());
                        entity.setColumnBean(columnHttpBean);
                        newList.add(entity);
                    }
                    // On refresh, the new page is compared with the list still on screen before
                    // setNewData replaces it; doing it the other way round would compare the page
                    // with itself and always count 0.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                        int num = compareData(newList, itemRvAdapter.getData());
                        if (num > 0) {
                            // The header's finish text gives how many ids are new, or says there
                            // is nothing new when the count is 0.
                            myRefreshHeader.mTextFinish = "为你更新了" + num + "条内容";
                        } else {
                            myRefreshHeader.mTextFinish = "暂无更新内容";
                        }
                        itemRvAdapter.setNewData(newList);
                    } else {
                        itemRvAdapter.addData(newList);
                    }
                    // Pages run from 0 to pageCount - 1. With pageCount 3, pages 0 and 1 end with
                    // loadMoreComplete and page 2 with loadMoreEnd, which gets true only when the
                    // last page is page 0.
                    if (pageIndex < rsp.page.pageCount - 1) {
                        itemRvAdapter.loadMoreComplete();
                    } else {
                        itemRvAdapter.loadMoreEnd(pageIndex == 0);
                    }
                } else {
                    // On an empty page, a load-more ends paging, while a refresh leaves the
                    // current data in place; both set the empty view and stop the refresh spinner.
                    if (!isRefresh) {
                        itemRvAdapter.loadMoreEnd();
                    }
                    itemRvAdapter.setEmptyView(notDataView);
                    itemRvAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(int errCode, String failMsg, String rawData, ResponseBean<String> rsp) {
                firstPageReceived = true;
                refreshLayout.finishRefresh();
                // The empty view is set only when nothing is shown yet, so a failure keeps any
                // list already on screen.
                if (itemRvAdapter.getData() == null || itemRvAdapter.getData().size() < 1)
                itemRvAdapter.setEmptyView(notDataView);
                // Undoing loadMore's increment makes the next load-more retry the failed page; a
                // failed refresh keeps pageIndex at 0.
                if (!isRefresh) {
                    pageIndex--;
                }
                itemRvAdapter.loadMoreFail();

            }
        });
    }

    /**
     * Counts ids in newList (the new page) that are absent from shownList (the current list).
     * Current [x, y] and new [y, z, w] gives 2. Each duplicate in newList counts separately.
     */
    private int compareData(List<NormalMultipleEntity> newList, List<NormalMultipleEntity> shownList) {
        List<String> shownIds = new ArrayList<>();
        List<String> newIds = new ArrayList<>();
        for (NormalMultipleEntity entity : shownList) {
            shownIds.add(entity.getColumnBean().getId());
        }
        for (NormalMultipleEntity entity : newList) {
            newIds.add(entity.getColumnBean().getId());
        }
        int count = 0;
        for (String id : newIds) {
            // List.contains scans linearly, so the cost is the shown size times the new size;
            // every entity in both lists needs a non-null column bean.
            if (!shownIds.contains(id)) {
                count++;
            }
        }
        return count;
    }

    /**
     * param1 is the column id and param2 the column name, stored under ARG_PARAM1 and ARG_PARAM2.
     */
    public static ColumnFragment newInstance(String param1, String param2) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ColumnFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and string concatenation then puts "null" into
        // the request URL.
        if (getArguments() != null) {
            columnId = getArguments().getString(ARG_PARAM1);
            columnName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                new Object[]{inflater, container, savedInstanceState});
        FragmentStartTimeTack.aspectOf().onCreateView(joinPoint);
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.post_fragment_column, container, false);
        mRecyclerRv = (RecyclerView) mView.findViewById(R.id.item_card_column_recycler_rv);
        refreshLayout = (RefreshLayout) mView.findViewById(R.id.colum_refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Load-more is driven by the adapter's listener rather than the refresh layout, so only
        // pull-to-refresh is enabled here.
        refreshLayout.setEnableLoadMore(false);
        myRefreshHeader = new MyRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(myRefreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any end or fail state of the load-more footer, then resets paging.
                // itemRvAdapter already exists, because onActivityCreated builds it right after
                // this view is made.
                itemRvAdapter.loadMoreComplete();
                isRefresh=true;
                pageIndex=0;
                getNormalMultipleEntities();
            }
        });
        mRecyclerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero dy, as sent when the list lays out without moving, posts nothing.
                if(dy==0){
                    return;
                }
                ScrollEvent scrollEvent =new ScrollEvent();
               // Positive dy moves the content toward later items and posts isDown false; negative
               // dy posts isDown true.
               if (dy>0){
                   scrollEvent.isDown = false;
               }else {
                   scrollEvent.isDown = true;
               }
                EventBus.getDefault().post(scrollEvent);
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        itemRvAdapter = new ColumnMultipleItemRvAdapter();
        // Load-more fires once the list is within 10 items of its end.
        itemRvAdapter.setPreLoadNumber(10);
        mRecyclerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        itemRvAdapter.setLoadMoreView(customLoadMoreView);
        mRecyclerRv.setAdapter(itemRvAdapter);
        // When a row whose video source contains the current player's URL scrolls out, every video
        // is released, unless that player is full screen.
        mRecyclerRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.jz_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {

                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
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
        isRefresh = true;
        pageIndex = 0;
        getNormalMultipleEntities();
        // Inflated against the list's parent only for layout parameters and not attached; the
        // callbacks hand it to setEmptyView.
        notDataView=getLayoutInflater().inflate(R.layout.post_empty_view, (ViewGroup) mRecyclerRv.getParent(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops all videos and cancels the page request started in
        // onActivityCreated or later; a first page cancelled here is asked for again in onResume.
        Jzvd.releaseAllVideos();
        // A request cancelled before the first reply would leave the list empty, so onResume is
        // told to ask again.
        reloadFirstPage = !firstPageReceived;
        // Non-null here, because onActivityCreated has already started a request.
        mHttpRequestTask.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadFirstPage) {
            reloadFirstPage = false;
            isRefresh = true;
            pageIndex = 0;
            getNormalMultipleEntities();
        }
    }

    private void loadMore() {
        // Switches to append mode and stops any running refresh spinner before asking for the next
        // page.
        isRefresh = false;
        refreshLayout.finishRefresh();
        pageIndex++;
        getNormalMultipleEntities();

    }
}
