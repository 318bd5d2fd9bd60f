/*
 * Shows a paged list of orders filtered by a status, with pull-down to refresh and pull-up to load
 * more. onViewCreated calls initView to find the pull-to-refresh view, then initData reads the
 * status argument, starts the first request and binds the adapter to the shared orderList.
 * fetchOrderList uses isLoading to block overlapping requests and resets or advances pageIndex. On
 * success it appends the page, refreshes tracking and picks the pull mode with setMode. On failure
 * it rolls back the page and shows the error. Tapping a row opens OrderDetailActivity with that
 * order.
 */
package com.bellalia.yiyaoren.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.order.adapter.OrderListAdapter;
import com.bellalia.yiyaoren.order.response.OrderListResponse;
import com.bellalia.yiyaoren.order.ui.activity.OrderDetailActivity;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.bellalia.yiyaorencommon.track.TrackManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import bellalia.aspectjx.track.FragmentTack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrderFragment extends BaseFragment implements BaseQuickAdapter
        .OnItemClickListener {
    private OrderListAdapter                  adapter;
    private RecyclerView                      rvOrder;
    private PullToRefreshRecyclerView         ptrOrder;
    private LinearLayoutManager               linearLayoutManager;
    /**
     * Sent as "status" with every request: the argument "status", else FINISHED_ORDER (2).
     */
    private int                               orderStatus     = FINISHED_ORDER;
    /**
     * Set to true just before a request and cleared in both callbacks, so at most one request is
     * in flight.
     */
    private boolean                           isLoading       = false;
    /**
     * Pages start at 1. A pull-up increments the page before the request, a failure decrements it
     * again, and a success replaces it with the server's page number.
     */
    private int                               pageIndex       = 1;
    /**
     * The adapter is given this same list instance, so it is changed in place with clear and
     * addAll, never replaced, and the adapter is then notified.
     */
    private List<OrderListResponse.DataBean.PageDataBean> orderList = new ArrayList<>();
    public static final int ALL_ORDER         = 0;
    public static final int FINISHED_ORDER    = 2;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The join point is built before the body so the finally block can report to FragmentTack
        // even if initView or initData throws.
        JoinPoint joinPoint = Factory.makeJP(onViewCreatedJoinPoint, this, this, view, savedInstanceState);
        try {
            super.onViewCreated(view, savedInstanceState);
            // initView must run first because initData reads ptrOrder.
            initView();
            initData();
        } finally {
            FragmentTack.aspectOf().onViewCreated(joinPoint);
        }
    }

    private void initData() {
        // A missing arguments bundle and a missing "status" key both leave the status at
        // FINISHED_ORDER.
        if (getArguments() != null) orderStatus = getArguments().getInt("status", FINISHED_ORDER);
        // The adapter is still null here, which is why fetchOrderList checks it before notifying.
        // The success callback uses the adapter that is created in the lines below.
        fetchOrderList(true);
        adapter = new OrderListAdapter(R.layout.item_order, orderList);
        rvOrder = ptrOrder.getRefreshableView();
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvOrder.setLayoutManager(linearLayoutManager);
        rvOrder.setAdapter(adapter);
        // Shown while orderList is empty, for example after a refresh has cleared it and before
        // the response arrives.
        adapter.setEmptyView(View.inflate(getContext(), R.layout.empty_order_view, null));
        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.order_decoration));
        rvOrder.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(this);
    }

    private void makeListTrack() {
        // Ids are looked up from orderList by adapter position when the tracker asks, so the
        // positions must stay within orderList's current size.
        TrackManager.getInstance(getContext()).recordViewShow(rvOrder, "orderList", new TrackManager.GetId() {
            @Override
            public String getIdByPosition(int position) {
                return orderList.get(position).id;
            }
        });
    }

    private void fetchOrderList(final boolean isRefresh) {
        // A pull made while a request is running is ignored, and the page number does not change.
        if (isLoading) {
            return;
        }
        // A refresh starts again from page 1 and empties the list before the request is sent.
        if (isRefresh) {
            pageIndex = 1;
            orderList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            pageIndex++;
        }
        isLoading = true;
        RequestParams.Builder builder = new RequestParams.Builder();
        // For example, the first pull-up after page 1 sends pageIndex 2, pageSize 10 and status 2.
        builder.putParam("pageIndex", pageIndex);
        builder.putParam("pageSize", 10);
        builder.putParam("status", orderStatus);
        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                .setParams(builder)
                .setMethod(RequestBean.Method.GET)
                .setUrl("dc-order/dcorder/orderList");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<OrderListResponse.DataBean>() {
            @Override
            public void onFailure(int httpStatus, String errorMsg, String errorCode, ResponseBean<OrderListResponse.DataBean> responseBean) {
                isLoading = false;
                if (!isRefresh) {
                    // Undoes the pull-up increment, so the next pull-up asks for the same page
                    // again.
                    pageIndex--;
                }
                if (ptrOrder != null) {
                    ptrOrder.onRefreshComplete();
                }
                ToastUtil.showToast(getContext(), errorMsg);
            }

            @Override
            public void onSuccessful(String resoneString, OrderListResponse.DataBean dataBean) {
                // Parses the raw response string into OrderListResponse to reach data.pageData,
                // pageIndex, pageSize and total.
                OrderListResponse orderListResponse = JSONObject.toJavaObject(JSON.parseObject(resoneString), OrderListResponse.class);
                isLoading = false;
                orderList.addAll(orderListResponse.data.pageData);
                adapter.notifyDataSetChanged();
                makeListTrack();
                // Takes the server's page number so the next pull-up continues from it.
                pageIndex = orderListResponse.data.pageIndex;
                if (ptrOrder != null) {
                    ptrOrder.onRefreshComplete();
                }
                // The total arrives as a string. Integer.parseInt throws NumberFormatException if
                // it is not numeric.
                setMode(pageIndex, orderListResponse.data.pageSize, Integer.parseInt(orderListResponse.data.total));
            }
        });
    }

    private void setMode(final int pageIndex, int pageSize, int total) {
        // For example, pageIndex 1, pageSize 10, total 15 gives 10 < 15, so both directions stay
        // enabled. With total 10 it gives 10 >= 10, so only pull-down stays enabled.
        if (pageIndex * pageSize >= total) {
            // The Handler is bound to the current thread's looper, and the switch to
            // pull-down-only happens one second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }, 1000);
        } else {
            // More pages remain, so pull-up loading stays enabled.
            ptrOrder.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void initView() {
        // This id refers to the PullToRefreshRecyclerView. The inner RecyclerView is taken from it
        // in initData.
        ptrOrder = getViewById(R.id.rv_order);
        ptrOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchOrderList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchOrderList(false);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is orderList, so the position indexes the same entries. The putExtra
        // call compiles only because PageDataBean is Serializable or Parcelable.
        OrderListResponse.DataBean.PageDataBean orderBean = (OrderListResponse.DataBean.PageDataBean) adapter.getData().get(position);
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderData", orderBean);
        startActivity(intent);
    }

    
    /**
     * Describes onViewCreated for the FragmentTack aspect and is filled once by the static
     * initializer.
     */
    private static JoinPoint.StaticPart onViewCreatedJoinPoint;

    
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderFragment.java", OrderFragment.class);
        onViewCreatedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.bellalia.yiyaoren.order.ui.fragment.OrderFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 65);
    }

}
