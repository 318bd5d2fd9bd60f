/*
 * Shows one column of the user's favorites as a paged list loaded by POST from
 * queryMyFavoriteList, with pull-to-refresh for page 0 and the adapter's load-more for later
 * pages. The column id from the arguments becomes the request type. onActivityCreated builds the
 * adapter and starts the first load. The refresh listener and loadMore both set isRefresh and
 * pageIndex before calling getNormalMultipleEntities, whose callback replaces or appends data
 * according to isRefresh. Each new request cancels the last, onPause cancels the pending one, and
 * onResume asks again for a first page that never arrived; scrolling posts ScrollEvent on
 * EventBus, and clicks and deletions go through CollectionActivity.
 */
package com.ixvetix.jieyao.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.bellalia.net.DcNet;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.net.bean.PageData;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.model.CollectionItemModel;
import com.ixvetix.jieyao.model.CollectionModel;
import com.ixvetix.jieyao.ui.activity.CollectionActivity;
import com.ixvetix.jieyao.ui.adapter.ColumnMultipleItemRvAdapter;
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
    /**
     * Argument keys; the id must parse as an integer because onCreate converts it with
     * Integer.parseInt.
     */
    private static final String ARG_PARAM1 = "column_id";
    private static final String ARG_PARAM2 = "column_name";

    private String columnId;
    private String columnName;

    View mView;
    /**
     * Zero-based page number sent with each request; loadMore raises it and a failed load-more
     * lowers it back.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    private View notDataView;
    private ColumnMultipleItemRvAdapter itemRvAdapter;
    private RecyclerView mRecyclerRv;
    /**
     * Request type derived from columnId in onCreate.
     */
    private int mType;

    RefreshLayout mRefreshLayout;
    MyRefreshHeader mRefreshHeader;

    public ColumnFragment() {
        // Required empty public constructor
    }

    public static ColumnFragment newInstance(String param1, String param2) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when the response should replace the list (first load or pull-to-refresh), false when
     * it should be appended after a load-more.
     */
    boolean isRefresh;
    HttpRequestTask mHttpRequestTask;
    /**
     * Set by any response, success or failure, and read by onResume to decide whether the first
     * page must be fetched again.
     */
    private boolean firstPageReceived;

    /**
     * Builds the body from pageIndex, pageSize and mType plus the current user id, so callers must
     * set those fields and isRefresh first.
     */
    public void getNormalMultipleEntities() {
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("type", mType);
        // A reply to the request this one supersedes is not wanted any more.
        if (mHttpRequestTask != null) mHttpRequestTask.cancel();

        RequestBean.Builder requestBeanBuilder = new RequestBean.Builder()
                .setMethod("POST")
                .setUrl("wjy-facade/favorite/queryMyFavoriteList/v6")
                .putParam("userId", UserInfo.getUserId())
                .putParamJson(params);
        mHttpRequestTask = DcNet.with(this)
                .doAsynRequest(requestBeanBuilder, new SimpleResponseCallback<CollectionModel>() {
                    @Override
                    public void onSuccessful(String requestId, ResponseBean<CollectionModel> responseBean) {
                        firstPageReceived = true;
                        CollectionModel model = responseBean.data;
                        PageData pageData = responseBean.page;

                        // Items are parsed from the page's pageData string, not from data.
                        List<CollectionItemModel> list = JSON.parseObject(responseBean.page.pageData, new TypeReference<List<CollectionItemModel>>() {
                        });
                        // Rebuilt on every response.
                        List<CollectionItemModel> mMHttpBeans = new ArrayList<>();
                        // Only types up to 6 and type 20 are kept, so a page with types 2, 8 and
                        // 20 yields the 2 and 20 items. A page whose items are all filtered out
                        // still takes this branch and adds nothing.
                        if (null != list && list.size() > 0) {
                            for (CollectionItemModel mHttpBean : list) {
                                //问答0   直播1    视频2    问卷3    文章4     药品库5     科普6    会议20
                                if (mHttpBean.type<=6||mHttpBean.type==20)
                                    mMHttpBeans.add(mHttpBean);
                            }
                            // On refresh the spinner is stopped and the list is replaced;
                            // otherwise the page is appended.
                            if (isRefresh) {
                                mRefreshLayout.finishRefresh();
                                itemRvAdapter.setNewData(mMHttpBeans);
                            } else {
                                itemRvAdapter.addData(mMHttpBeans);
                            }
                            // pageCount counts pages from 1 while pageIndex starts at 0. With
                            // pageCount 3, pages 0 and 1 allow more loading and page 2 ends it.
                            // The flag passed to loadMoreEnd is true only when the last page is
                            // page 0.
                            if (pageIndex < responseBean.page.pageCount-1) {
                                itemRvAdapter.loadMoreComplete();
                            } else {
                                itemRvAdapter.loadMoreEnd(pageIndex == 0);
                            }
                        } else {
                            // An empty refresh clears the list in place, and notifyDataSetChanged
                            // below redraws it with the empty view.
                            if (isRefresh) {
                                itemRvAdapter.getData().clear();
                            } else {
                                itemRvAdapter.loadMoreEnd();
                            }
                            itemRvAdapter.setEmptyView(notDataView);
                            itemRvAdapter.notifyDataSetChanged();
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, String requestId, ResponseBean<CollectionModel> responseBean) {
                        // A failure also counts as the first reply, so onResume will not repeat
                        // the request.
                        firstPageReceived = true;
                        mRefreshLayout.finishRefresh();
                        if (itemRvAdapter.getData()==null||itemRvAdapter.getData().size() < 1) {
                            itemRvAdapter.setEmptyView(notDataView);
                        }
                        // Undoes the increment made in loadMore, so the next load-more asks for
                        // the same page again.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        itemRvAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Counts the ids in list1 that do not occur in list2, so ids a, b, c against a, c gives 1.
     * Each contains is a linear scan, so the cost grows with the product of the two sizes.
     */
    private int compareData(List<CollectionItemModel> list1, List<CollectionItemModel> list2) {
        List<String> list2Ids = new ArrayList<>();
        List<String> list1Ids = new ArrayList<>();
        int count = 0;

        for (CollectionItemModel mHttpBean : list2) {
            list2Ids.add(mHttpBean.id);
        }
        for (CollectionItemModel mHttpBean : list1) {
            list1Ids.add(mHttpBean.id);
        }

        for (String s : list1Ids) {
            if (!list2Ids.contains(s)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are read only while columnId is empty, so a value already held is kept.
            if (TextUtils.isEmpty(columnId)) {
                columnId = getArguments().getString(ARG_PARAM1);
                columnName = getArguments().getString(ARG_PARAM2);
                mType = Integer.parseInt(columnId);
                // A column id of 0 is sent as type -1, and any other id is sent unchanged, so "4"
                // gives 4.
                if (mType == 0) {
                    mType = -1;
                }
            }
        }
    }
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ColumnFragment.java", ColumnFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onCreateView", "com.ixvetix.jieyao.ui.fragment.ColumnFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 181);
    }

    static {
        initJoinPoints();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        FragmentStartTimeTack.aspectOf().onCreateView(makeJP);
        // Inflate the layout for this fragment
        if (mView == null) {
            // mView is built once, and later calls return the same view with its listeners already
            // set.
            mView = inflater.inflate(R.layout.post_fragment_column, container, false);
            mRecyclerRv = (RecyclerView) mView.findViewById(R.id.item_card_column_recycler_rv);
            mRefreshLayout = (RefreshLayout)mView.findViewById(R.id.colum_refreshLayout);
            mRefreshLayout.setEnableRefresh(true);
            // The refresh layout handles only pull-to-refresh; paging comes from the adapter's
            // load-more listener set in onActivityCreated.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshHeader = new MyRefreshHeader(getActivity());
            mRefreshLayout.setRefreshHeader(mRefreshHeader);

            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resets the adapter's load-more state, which loadMoreEnd or loadMoreFail may
                    // have left set, before reloading page 0.
                    itemRvAdapter.loadMoreComplete();
                    isRefresh = true;
                    pageIndex = 0;
                    getNormalMultipleEntities();

                }
            });
            mRecyclerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    //newState:0停止滑动1滑动2正式开始滑动3左右或者斜着滑可退出
                    //dx:0上下滑，1左滑-1，右滑1     dy:1上滑，-1下滑,0左右
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // RecyclerView can also report zero movement, for example after a layout pass,
                    // and such calls post nothing.
                    if (dy == 0) return;

                    ScrollEvent event = new ScrollEvent();
                    // A positive dy means the content moved up as the user scrolls further down
                    // the list, and it is posted with isDown false; a negative dy posts isDown
                    // true.
                    if (dy > 0) {
                        event.isDown = false;
                    } else {
                        event.isDown = true;
                    }

                    EventBus.getDefault().post(event);
                }
            });
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and the first load are set up only once, even if the activity is created
        // again for this fragment.
        if (itemRvAdapter == null) {
            itemRvAdapter = new ColumnMultipleItemRvAdapter();
            // Starts a load-more when the list comes within 10 items of its end.
            itemRvAdapter.setPreLoadNumber(10);
            // Clicks are forwarded to the host, which must be a CollectionActivity or the cast
            // fails.
            itemRvAdapter.setOnItemClickListener(new ColumnMultipleItemRvAdapter.OnItemClickListener() {
                @Override
                public void onClick(CollectionItemModel mHttpBean, int mType, boolean isClear) {
                    ((CollectionActivity) getActivity()).upDataDeleteUI(mHttpBean, mType, isClear);
                }
            });
            mRecyclerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
            itemRvAdapter.setLoadMoreView(customLoadMoreView);
            mRecyclerRv.setAdapter(itemRvAdapter);
            itemRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, mRecyclerRv);
            // The first load replaces the list, so it runs with isRefresh set.
            isRefresh = true;
            getNormalMultipleEntities();

            // Inflated against the recycler's parent to get layout parameters but not attached;
            // the adapter shows it when a load leaves the list empty.
            notDataView = getLayoutInflater().inflate(R.layout.post_empty_view, (ViewGroup) mRecyclerRv.getParent(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every playing video and cancels the pending list request; a
        // first page cancelled here is asked for again in onResume.
        Jzvd.releaseAllVideos();
        mHttpRequestTask.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is repeated only if no reply has arrived and the last task was cancelled,
        // which is what onPause does to an unfinished first load.
        if (!firstPageReceived && mHttpRequestTask != null && mHttpRequestTask.isCancelled()) {
            isRefresh = true;
            pageIndex = 0;
            getNormalMultipleEntities();
        }
    }

    private void loadMore() {
        // Marks the reply for appending and stops any pull-to-refresh spinner before asking for
        // the next page.
        isRefresh = false;
        mRefreshLayout.finishRefresh();
        pageIndex++;
        getNormalMultipleEntities();
    }

    public void upDataCheckBox() {
        // Redraws every row without changing the data list.
        itemRvAdapter.notifyDataSetChanged();
    }

    //删除后更新UI
    public void upData(ArrayList<CollectionItemModel> list) {
        // Removes by equals on CollectionItemModel from every loaded page, then shows the empty
        // view once no items remain.
        itemRvAdapter.getData().removeAll(list);
        if (itemRvAdapter.getData().size() == 0) itemRvAdapter.setEmptyView(notDataView);
        itemRvAdapter.notifyDataSetChanged();
    }
}
