/*
 * Shows a paged, pull-to-refresh feed of column cards in a RecyclerView, with an optional pinned
 * card at its head. The feed pages and the pinned card come from two separate asynchronous
 * requests whose paths depend on whether the user is a guest. Both requests write into one shared
 * LinkedList that the adapter also holds, so each change followed by notifyDataSetChanged redraws
 * the list. The isRefresh flag decides where a page lands: a refresh puts it at the head behind a
 * refresh marker, and load-more appends it to the tail. Video players are released when the
 * fragment pauses or when the row of the playing video scrolls away, and a connectivity change
 * reloads the feed only while the list is empty.
 */
package com.bellalia.medicinemanpost.fragment;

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
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.bean.RecommendBean;
import com.bellalia.itemprovider.itemprovider.RefreshCallBack;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.adapter.ColumnMultipleItemRvAdapter;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.ixvetix.jieyao.ui.fragment.MyRefreshHeader;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.ColumnHttpBean;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RecommendedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RecommendedFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into columnId and columnName.
     */
    private static final String ARG_PARAM1 = "column_id";
    private static final String ARG_PARAM2 = "column_name";

    private String columnId;
    private String columnName;

    /**
     * Both are assigned in initView, and the request callbacks use them, so a response must not be
     * handled before the view has been created.
     */
    RefreshLayout refreshLayout;
    MyRefreshHeader myRefreshHeader;
    /**
     * True while a pull-to-refresh or a connectivity reload is in progress, and false for
     * load-more. getNormalMultipleEntities captures it when a request starts.
     */
    private boolean isRefresh;
    private RecyclerView mRecyclerRv;
    private View notDataView;

    /**
     * Wraps multipleEntityList itself, so the list edits made in this class reach the adapter once
     * notifyDataSetChanged is called.
     */
    private ColumnMultipleItemRvAdapter itemRvAdapter;

    //新建一个链表（数据结构为链表）
    LinkedList<NormalMultipleEntity> multipleEntityList = new LinkedList<>();

    /**
     * Page number appended to the feed path. It starts at 0 and grows by one each time a page
     * returns items, whether that page came from a refresh or from load-more.
     */
    private int indexPage;

    /**
     * Connectivity subscription opened in onCreate and disposed in onDestroy.
     */
    private Disposable networkDisposable;

    public RecommendedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecommendedFragment.
     */
    public static RecommendedFragment newInstance(String param1, String param2) {
        // Stores both values in the arguments Bundle so onCreate can read them back.
        RecommendedFragment fragment = new RecommendedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the next feed page and routes it by request type: a refresh result goes to
     * getRefreshData and a load-more result goes to getLoadMoreData. It then updates the load-more
     * footer and the empty view from the response.
     */
    public void getNormalMultipleEntities(){
        String currentUrl = "";
        if(UserInfo.isGuest()){
            currentUrl = "yy-recommend/guest/homepage/list/";
        }else {
            currentUrl = "yy-recommend/homepage/list/";
        }
        // The flag is copied at request time so that a later change, such as a load-more starting
        // while this refresh is still in flight, does not redirect this response.
        final boolean refreshRequest = isRefresh;
        // The page number is appended to the path. For a signed-in user on page 2 this gives
        // "yy-recommend/homepage/list/2".
        RequestBean.Builder mBuilder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(currentUrl + indexPage)
                .putParam("userID", DcUserDB.getUserId());
        DcNet.with(this).doAsynRequest(mBuilder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String callerTag, ResponseBean<String> response) {

                // Only resultCode 1 with a non-null body counts as success. Every other answer
                // ends the refresh and closes load-more.
                if(response.resultCode == 1 && response.data != null){

                    RecommendBean bean = JSON.parseObject(response.data, new TypeReference<RecommendBean>() {});
                    ArrayList<ColumnHttpBean> columnHttpBeans = bean.getDatas();

                    List<NormalMultipleEntity> normalMultipleEntities = new ArrayList<>();

                    // indexPage advances only when the page has items, so an empty page is
                    // requested again next time.
                    if(columnHttpBeans!=null&& columnHttpBeans.size()>0){
                        //不为空时允许翻页
                        indexPage++;

                        for (ColumnHttpBean columnHttpBean:columnHttpBeans) {
                            // The card's cardType becomes the item type that the multi-type
                            // adapter uses to choose a row layout.
                            NormalMultipleEntity normalMultipleEntity = new NormalMultipleEntity(columnHttpBean.getCard().cardType);
                            normalMultipleEntity.accessType = 1;
                            normalMultipleEntity.setCardBean(columnHttpBean.getCard());
                            //填充bean
                            normalMultipleEntity.setColumnBean(columnHttpBean);
                            normalMultipleEntities.add(normalMultipleEntity);
                        }

                        if(refreshRequest){
                            // The header's finish text reports the count; a page of 5 items shows
                            // "为你更新了5条内容".
                            myRefreshHeader.mTextFinish = "为你更新了"+columnHttpBeans.size()+"条内容";
                            refreshLayout.finishRefresh();
                            getRefreshData(normalMultipleEntities);
                        }else{
                            itemRvAdapter.loadMoreComplete();
                            getLoadMoreData(normalMultipleEntities);
                        }

                        // With pageIndex 3 and pageCount 5, 3 < 4, so more pages remain. With
                        // pageIndex 4 the footer switches to its end state. indexPage is at least
                        // 1 here, so loadMoreEnd receives false.
                        if(response.page.pageIndex < response.page.pageCount -1){
                            itemRvAdapter.loadMoreComplete();
                        }else {
                            itemRvAdapter.loadMoreEnd(indexPage == 0);
                        }
                    }else {
                        // An empty page stops the spinner and ends load-more. The argument is true
                        // only if no page has returned items yet.
                        refreshLayout.finishRefresh();
                        itemRvAdapter.loadMoreEnd(indexPage == 0);
                    }

                }else {
                    // The empty view is shown only when no page has loaded, so a list that already
                    // has content is kept.
                    itemRvAdapter.loadMoreEnd(indexPage == 0);
                    refreshLayout.finishRefresh();
                    if(indexPage == 0){
                        itemRvAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String apiErrorCode, ResponseBean<String> responseBean) {
                refreshLayout.finishRefresh();
                // A failed request shows the empty view only if the adapter holds no rows, then
                // puts the load-more footer into its failed state.
                if(itemRvAdapter.getData() == null  || itemRvAdapter.getData().size() <1){
                    itemRvAdapter.setEmptyView(notDataView);
                }
                itemRvAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Appends in server order to the tail of the shared list.
     */
    private void getLoadMoreData(List<NormalMultipleEntity> normalMultipleEntities) {
        for (NormalMultipleEntity normalMultipleEntity:normalMultipleEntities) {
            multipleEntityList.add(normalMultipleEntity);
        }
        itemRvAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the head of the list after a pull-to-refresh: pinned top card first, then the new
     * items in server order, then one refresh marker, then the older items. For example,
     * [top, a, b, REFRESH_ITEM, c] with new [x, y] becomes [top, x, y, REFRESH_ITEM, a, b, c].
     */
    private void getRefreshData(List<NormalMultipleEntity> normalMultipleEntities) {
        Iterator<NormalMultipleEntity> iterator = multipleEntityList.iterator();
        // REFRESH_ITEM is the refresh marker added below. Removing every earlier one keeps at most
        // one marker in the list.
        while (iterator.hasNext()) {
            NormalMultipleEntity normalMultipleEntity = iterator.next();
            if (normalMultipleEntity.itemtype == MultipleEnityType.REFRESH_ITEM) {
                iterator.remove();
            }
        }

        // The pinned card is taken off first so it can be put back ahead of the new items.
        NormalMultipleEntity oldTop = null;
        if (multipleEntityList!=null&&multipleEntityList.size() > 0) {
            if (multipleEntityList.getFirst().isShowTop) {
                oldTop = multipleEntityList.getFirst();
                multipleEntityList.removeFirst();
            }
        }
        NormalMultipleEntity refreshEntity = new NormalMultipleEntity(MultipleEnityType.REFRESH_ITEM);
        refreshEntity.setRefreshTime(System.currentTimeMillis());
        multipleEntityList.addFirst(refreshEntity);

        // Iterating backwards with addFirst keeps server order. For new items [x, y], y is added
        // first and then x, which leaves x, y.
        for (int i = normalMultipleEntities.size() - 1; i >= 0; i--) {
            multipleEntityList.addFirst(normalMultipleEntities.get(i));
        }
        if (oldTop != null) {
            multipleEntityList.addFirst(oldTop);
        }

        // Reads the field as it is now, not the copy captured at request time, and hands the same
        // list back to the adapter.
        if (isRefresh) {
            itemRvAdapter.setNewData(multipleEntityList);
        }
        itemRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnId = getArguments().getString(ARG_PARAM1);
            columnName = getArguments().getString(ARG_PARAM2);
        }
        // Connectivity is watched on an io thread and handled on the main thread, because the
        // handler touches the adapter.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    if(connectivity.available()){
                        // The adapter exists only after onCreateView, and it is needed before a
                        // reload can start.
                        if(itemRvAdapter==null) return;
                        // Reloads only when the list is empty, so regaining a connection never
                        // throws away content that is already shown.
                        if(multipleEntityList==null||multipleEntityList.size()<1){
                            itemRvAdapter.loadMoreComplete();
                            isRefresh = true;
                            getNormalMultipleEntities();
                            getTopData();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommended, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The callback starts the same path as a pull: autoRefresh fires the OnRefreshListener set
        // below, and the list scrolls to the top so the new items are visible.
        itemRvAdapter = new ColumnMultipleItemRvAdapter(multipleEntityList, new RefreshCallBack() {
            @Override
            public void onRefreshCallBack() {
                itemRvAdapter.loadMoreComplete();
                refreshLayout.autoRefresh();
                mRecyclerRv.scrollToPosition(0);
            }
        }); // 创建适配器
        mRecyclerRv = view.findViewById(R.id.recycler_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerRv.setLayoutManager(layoutManager);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        itemRvAdapter.setLoadMoreView(customLoadMoreView);
        mRecyclerRv.setAdapter(itemRvAdapter);
        // Only detach events matter here. Attach is left empty.
        mRecyclerRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When the row showing the URL of the currently playing video scrolls off, all
                // players are released unless the current player is full screen.
                Jzvd jzvd = view.findViewById(R.id.jz_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Paging is driven by the adapter's load-more listener, so the refresh layout's own
        // load-more is turned off and the two cannot both fire.
        refreshLayout.setEnableLoadMore(false);
        //必需自定义刷新头文字
        myRefreshHeader = new MyRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(myRefreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the footer from an end or failed state before reloading both the feed and
                // the pinned card.
                itemRvAdapter.loadMoreComplete();
                isRefresh = true;
                getNormalMultipleEntities();
                getTopData();
            }
        });

        // Asks for the next page once the list is scrolled to within 10 items of its end.
        itemRvAdapter.setPreLoadNumber(10);
        itemRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        itemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Cleared so the response is appended to the tail.
                isRefresh = false;
                getNormalMultipleEntities(); // 加载更多数据
            }
        }, mRecyclerRv);

        ViewGroup parent = (ViewGroup) mRecyclerRv.getParent();
        // Inflated against the RecyclerView's parent to get layout parameters, but not attached.
        // The request callbacks install it through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.manpost_empty_view, parent, false);
        // On first creation isRefresh is still false, so the first page is appended to the empty
        // list instead of being placed behind a refresh marker.
        getTopData();
        getNormalMultipleEntities();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops connectivity callbacks so they cannot touch this fragment after it is destroyed.
        if (networkDisposable != null) {
            networkDisposable.dispose();
        }
        super.onDestroy();
    }
    /**
     * Fetches the pinned card and keeps at most one at the head of the shared list. An error
     * answer or an empty answer removes any pinned card already shown.
     */
    private void getTopData() {
        String currentUrl = "";
        if(UserInfo.isGuest()){
            currentUrl = "homepage/guest/yy/columnCard/top";
        }else {
            currentUrl = "homepage/yy/columnCard/top";
        }
        RequestBean.Builder mBuilder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(currentUrl)
                .putParam("userID", DcUserDB.getUserId());
        DcNet.with(this).doAsynRequest(mBuilder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String callerTag, ResponseBean<String> response) {
                // A missing or unsuccessful response removes the old pinned card and redraws only
                // if a card was actually removed.
                if (response == null || response.resultCode != 1) {
                    if (removeTopEntity()) {
                        itemRvAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                LinkedList<ColumnHttpBean> columnHttpBeans = JSON.parseObject(response.data, new TypeReference<LinkedList<ColumnHttpBean>>() {
                });
                if (columnHttpBeans!=null&&columnHttpBeans.size() > 0) {
                    // Only the first returned bean becomes the pinned card, and any further beans
                    // are ignored.
                    NormalMultipleEntity multipleEntity = new NormalMultipleEntity(columnHttpBeans.get(0).getCard().cardType);
                    multipleEntity.accessType = 1;
                    multipleEntity.setShowTop(true);
                    multipleEntity.setCardBean(columnHttpBeans.get(0).getCard());
                    //填充bean
                    multipleEntity.setColumnBean(columnHttpBeans.get(0));
                    // Any earlier pinned card is dropped before the new one is added at the head,
                    // so the list never holds two.
                    removeTopEntity();
                    multipleEntityList.addFirst(multipleEntity);
                    itemRvAdapter.notifyDataSetChanged();
                } else {
                    if (removeTopEntity()) {
                        itemRvAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String apiErrorCode, ResponseBean<String> responseBean) {
                // A failed request leaves the current pinned card in place. It only stops the
                // refresh spinner and marks load-more as failed.
                refreshLayout.finishRefresh();
                itemRvAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Takes the pinned card off the head of the list, if the first entry is one. Returns whether
     * it did.
     */
    private boolean removeTopEntity() {
        if (multipleEntityList.size() > 0) {
            if (multipleEntityList.getFirst().isShowTop) {
                multipleEntityList.removeFirst();
                return true;
            }
        }
        return false;
    }
}
