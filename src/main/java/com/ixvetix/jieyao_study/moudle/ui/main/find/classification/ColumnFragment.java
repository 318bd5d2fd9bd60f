/*
 * Shows one column's study items in a paged list. The column name from the fragment arguments is
 * sent as the label of a POST search, and each page of results goes into a
 * ColumnMultipleItemRvAdapter inside a SmartRefreshLayout. pageIndex is a row offset: it grows by
 * pageSize on each load more and goes back to 0 on pull-to-refresh. isRefresh tells the shared
 * response callback whether to replace rows or append them. requestPending and requestCancelled
 * let onPause drop a running request and onResume send it again. Views are built in onCreateView,
 * but the adapter and the first request wait for onActivityCreated, which needs mRecyclerRv and
 * refreshLayout to be set already.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.net.DcNet;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.widget.CustomLoadMoreView;

import freemarker.ext.beans.CollectionModel;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import com.ixvetix.jieyao.ui.fragment.MyRefreshHeader;

public class ColumnFragment extends Fragment {
    private RecyclerView mRecyclerRv;
    /**
     * Kept when the view is created again; onCreateView inflates and wires it only while it is
     * null, so its listeners are set once.
     */
    View mView;
    /**
     * 专栏id
     */
    private static final String ARG_PARAM1 = "column_id";
    /**
     * 专栏名称
     */
    private static final String ARG_PARAM2 = "column_name";
    private String columnId;
    private String columnName;
    private String mType;
    private ColumnMultipleItemRvAdapter itemRvAdapter;
    /**
     * Holds only the latest request started; onPause cancels through it.
     */
    HttpRequestTask mHttpRequestTask;
    /**
     * Rebuilt on every successful response, so it holds only the latest page and not the whole
     * list.
     */
    private List<ClassificationItemModel> mMHttpBeans;
    /**
     * Row offset sent as "offset", not a page number: with pageSize 20 it runs 0, 20, 40 and so
     * on.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private View notDataView;


    /**
     * Stores the column id and name as arguments so they survive re-creation; onCreate reads them
     * back.
     */
    public static ColumnFragment newInstance(String param1, String param2) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends one search for the current offset and limit, and picks the guest path when the user is
     * a guest. Callers set pageIndex and isRefresh first, and the callback reads both again when
     * the response arrives. The callback also touches the views and the adapter, so this must run
     * after onActivityCreated.
     */
    public void getNormalMultipleEntities() {
        UserInfo.getCompanyId(getContext());
        String url = UserInfo.isGuest() ? "/wjy-study/guest/app/study/data/search/label/v2" : "wjy-study/app/study/data/search/label/v2";
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("label", columnName);
        paramsJson.put("userId", UserInfo.getUserId());
        paramsJson.put("companyId", "000000000000000000000000");
        paramsJson.put("offset", pageIndex);
        paramsJson.put("limit", pageSize);
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("POST")
                .setUrl(url)
                .putParam("access-token", UserInfo.getToken())
                .putParamJson(paramsJson);//传json
        // Set before sending, so a pause during the request knows the request has to be sent
        // again.
        requestPending = true;
        mHttpRequestTask = DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<CollectionModel>() {
            @Override
            public void onSuccessful(String tag, ResponseBean<CollectionModel> t) {
                requestPending = false;
                // page.pageData is parsed again from JSON into model rows; the CollectionModel
                // type argument plays no part in this parse.
                List<ClassificationItemModel> responseData =JSON.parseObject((t.page.pageData),  new TypeReference<List<ClassificationItemModel>>(){});
                mMHttpBeans = new ArrayList<>();
                if (responseData != null && responseData.size() > 0) {
                    notDataView.setVisibility(View.GONE);
                    mMHttpBeans.addAll(responseData);
                    // A refresh stops the header and replaces all rows; a load more appends this
                    // page after the existing rows.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                        itemRvAdapter.setNewData(mMHttpBeans);
                    } else {
                        itemRvAdapter.addData(mMHttpBeans);
                    }
                    itemRvAdapter.notifyDataSetChanged();
                    // The page number is the offset divided by the page size. With pageIndex 40
                    // and pageSize 20 this is page 2. If pageCount is 5, then 2 < 4 and more pages
                    // can load. If pageCount is 3, then 2 < 2 fails and the adapter is told the
                    // list has ended.
                    if (ColumnFragment.this.pageIndex / pageSize < t.page.pageCount - 1) {
                        itemRvAdapter.loadMoreComplete();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                        // The flag is true only for the first page, at offset 0.
                        itemRvAdapter.loadMoreEnd(ColumnFragment.this.pageIndex == 0);
                    }
                } else {
                    // An empty page keeps the earlier rows; the empty view shows only when the
                    // adapter holds none.
                    if (itemRvAdapter.getData().size() <= 0) {
                        notDataView.setVisibility(View.VISIBLE);
                    }
                    itemRvAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFailure(int errCode, String errMessage, String tag, ResponseBean<CollectionModel> t) {
                // The empty view is shown only when the adapter holds no rows. loadMoreFail()
                // lets the user retry the page, so a failed load more gives back its offset.
                requestPending = false;
                if (!isRefresh) {
                    pageIndex = pageIndex - pageSize;
                }
                refreshLayout.finishRefresh();
                notDataView.setVisibility(View.GONE);
                if (null == itemRvAdapter.getData() || itemRvAdapter.getData().size() < 1) {
                    notDataView.setVisibility(View.VISIBLE);
                }
                itemRvAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Counts the netData items whose studyId is absent from oldData, and counts each duplicate
     * separately. Example: old ids a and b with new ids b, c and c give 2.
     */
    private int compareData(List<ClassificationItemModel> netData, List<ClassificationItemModel> oldData) {
        List<String> oldDataIds = new ArrayList<>();
        List<String> netDataIds = new ArrayList<>();
        for (ClassificationItemModel item : oldData) {
            oldDataIds.add(item.studyId);
        }
        for (ClassificationItemModel item : netData) {
            netDataIds.add(item.studyId);
        }
        int count = 0;
        for (String id : netDataIds) {
            if (!oldDataIds.contains(id)) {
                count++;
            }
        }
        return count;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only while columnId is empty, so values that are already set are
        // kept.
        if (getArguments() != null && TextUtils.isEmpty(columnId)) {
            columnId = getArguments().getString(ARG_PARAM1);
            columnName = getArguments().getString(ARG_PARAM2);
            mType = columnId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds a join point for this onCreateView call from the static part made in
        // initJoinPoints, and hands it to FragmentStartTimeTack before any view work.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        FragmentStartTimeTack.aspectOf().onCreateView(joinPoint);

        if (mView == null) {
            mView = inflater.inflate(R.layout.classification_fragment_column, container, false);
            mRecyclerRv = mView.findViewById(R.id.item_card_column_recycler_rv);
            notDataView = mView.findViewById(R.id.post_empty_view);
            refreshLayout = mView.findViewById(R.id.colum_refreshLayout);
            refreshLayout.setEnableRefresh(true);//启用刷新
            refreshLayout.setEnableLoadMore(true); //启用加载更多
            myRefreshHeader = new MyRefreshHeader(getActivity());
            refreshLayout.setRefreshHeader(myRefreshHeader);
            // Pull-to-refresh clears the adapter's load-more state, goes back to offset 0 and asks
            // for the first page as a refresh.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    itemRvAdapter.loadMoreComplete();
                    ColumnFragment.this.isRefresh = true;
                    pageIndex = 0;
                    getNormalMultipleEntities();
                }
            });
            mRecyclerRv.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A scroll with no vertical movement posts nothing.
                    if (dy == 0){
                        return;
                    }
                    ScrollEvent mScrollEvent = new ScrollEvent();
                    // A positive dy (moving toward the end of the list) gives isDown false, and a
                    // negative dy gives true. One ScrollEvent is posted for each scroll callback
                    // with non-zero dy.
                    if (dy > 0){
                        //向下滚动
                        mScrollEvent.isDown = false;
                    }else {
                        //向上滚动
                        mScrollEvent.isDown = true;
                    }
                    EventBus.getDefault().post(mScrollEvent);
                }
            });

        }
        return mView;
    }

    /**
     * 在这里初始化数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per fragment instance: the adapter, both load-more listeners and the first
        // request are set up only while itemRvAdapter is null, so a view created again later keeps
        // the loaded rows.
        if (itemRvAdapter == null) {
            itemRvAdapter = new ColumnMultipleItemRvAdapter();
            //当预加载还剩多少个条目时触发加载更多
            itemRvAdapter.setPreLoadNumber(10);
            itemRvAdapter.setOnItemClickListener(new ColumnMultipleItemRvAdapter.OnItemClickListener() {
                @Override
                public void onClick(ClassificationItemModel mHttpBean, int position, boolean isExpand) {
                    ((CourseClassificationActivity) getActivity()).upDataDeleteUI(mHttpBean,position,isExpand);
                }
            });
            mRecyclerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
            itemRvAdapter.setLoadMoreView(loadMoreView);
            mRecyclerRv.setAdapter(itemRvAdapter);
            // The adapter's near-end trigger and the refresh layout's footer pull both go through
            // loadMore, and each call moves the offset forward once.
            itemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, mRecyclerRv);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadMore();
                }
            });
            // The first load counts as a refresh, so its rows replace the adapter's empty list.
            isRefresh = true;
            getNormalMultipleEntities();
        }
    }
    private boolean requestPending;
    private boolean requestCancelled;

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the last request started, so its callback does not update views after the pause.
        // A request still running is sent again on resume.
        requestCancelled = requestPending;
        mHttpRequestTask.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends again with the pageIndex and isRefresh left by the cancelled call, so the same
        // page is asked for again.
        if (requestCancelled) {
            requestCancelled = false;
            getNormalMultipleEntities();
        }
    }

    /**
     * Moves the offset forward one page before the request, and the failure callback subtracts it
     * again. Example: offset 20 becomes 40, and a failed response puts it back to 20.
     */
    private void loadMore() {
        isRefresh = false;
        refreshLayout.finishRefresh();
        pageIndex = pageIndex + pageSize;
        getNormalMultipleEntities();
    }


    /**
     * Set to true by pull-to-refresh and by the first load, and to false by loadMore; read when
     * each response arrives.
     */
    boolean isRefresh;
    MyRefreshHeader myRefreshHeader;
    SmartRefreshLayout refreshLayout;
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    /**
     * Builds the static join point part for onCreateView once; onCreateView needs it from its
     * first call onward.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ColumnFragment.java", ColumnFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.ixvetix.jieyao_study.moudle.ui.main.find.classification.ColumnFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 189);
    }

    /**
     * Only redraws the rows, for a selection state that changed somewhere else.
     */
    public void upDataCheckBox() {
        itemRvAdapter.notifyDataSetChanged();
    }

    public void upData(ArrayList<ClassificationItemModel> mlistSelect) {
        // Removes the selected items from the adapter's rows using equals(), and shows the
        // empty view once that list is empty.
        itemRvAdapter.getData().removeAll(mlistSelect);
        if (itemRvAdapter.getData().size() == 0){
            notDataView.setVisibility(View.VISIBLE);
        }
        itemRvAdapter.notifyDataSetChanged();

    }
    static {
        // Runs initJoinPoints when the class loads, so onCreateViewJoinPoint is set before any
        // instance exists.
        initJoinPoints();
    }
}
