/*
 * Shows a list of entries filtered by a search status and opens the one tapped. newInstance packs
 * status, app type, company and group ids into arguments, which initView reads back. Pulling to
 * refresh clears the list and calls requestList, whose callback stops the indicator, refills
 * mAdapterList through adapterMemberList and switches between the list and the empty view. The
 * adapter is created on the first non-empty result, which is also when item clicks get wired.
 */
package com.bellalia.wwhappy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeRefreshLayout;
import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.common.bean.VChatRelativeEvent;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.adapter.HappyMainAdapter;
import com.bellalia.wwhappy.data.HappyActListResponse;
import com.bellalia.wwhappy.data.HappyItemModel;
import com.bellalia.wwhappy.utils.HappyConstants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动列表
 */
public class HappyMainFragment extends WWHappyBaseFragment {
    private View mContentView;
    private RecyclerView mRecyclerView;
    private HappyMainAdapter mAdapter;
    private ArrayList<HappyItemModel> mAdapterList = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mEmptyText;
    private View mEmptyView;
    private Activity mActivity;
    /**
     * Copied from the arguments in initView. Company and group ids are sent only for app type 3,
     * and are forwarded whenever an entry is opened.
     */
    private String searchStatus , userCompanyId ,groupID;
    private  int appType;

    /**
     * Arguments are how these values reach the fragment; initView reads them back with the same
     * keys.
     */
    public static HappyMainFragment newInstance(String s, int appType, String companyId, String groupID) {
        Bundle args = new Bundle();
        args.putString("searchStatus" , s);
        args.putString("userCompanyId" ,companyId);
        args.putString("groupID" , groupID);
        args.putInt("appType" ,appType);
        HappyMainFragment fragment = new HappyMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as mActivity for inflating, the layout manager, the adapter and
        // navigation; the cast assumes the host context is an Activity.
        if (context != null) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hapyy_main,container,false);
        initView();
        setListener();
        // The indicator is turned on after the listener is registered; requestList's callback is
        // what turns it off again.
        mRefreshLayout.setRefreshing(true);
        return mContentView;
    }

    private void initView() {
        mRefreshLayout = mContentView.findViewById(R.id.swipe_fresh_layout);
        mRecyclerView = mContentView.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mEmptyView = mContentView.findViewById(R.id.ll_empty);
        mEmptyText = mContentView.findViewById(R.id.tv_empty);
        mEmptyText.setText("没有活动数据");
        // Arguments are read here, so initView must run before any requestList call that sends
        // them.
        searchStatus = getArguments().getString("searchStatus");
        userCompanyId = getArguments().getString("userCompanyId");
        groupID = getArguments().getString("groupID");
        appType =getArguments().getInt("appType");
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means a refresh that returns nothing ends on the empty view,
                // since adapterMemberList leaves the list untouched for an empty result.
                mAdapterList.clear() ;
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                requestList(0);

            }
        });
    }
    /**
     * App type 3 queries its own URL and adds companyId and groupId to searchStatus; other types
     * send searchStatus only. Both callbacks act the same way: dismiss the dialog, stop refresh
     * and load-more, apply any data, then recheck the empty state, also when the request failed.
     */
    public void requestList(final int page) {
        if (appType ==3){
            String mUrl = HappyConstants.getUrlHappyListWjy();
            QuiclyHttpUtils.createMap()
                    .get()
                    .put("searchStatus" ,searchStatus)
                    .put("companyId" , userCompanyId)
                    .put("groupId" ,groupID)
                    .request(mUrl, HappyActListResponse.class, new QuiclyHttpUtils.Callback<HappyActListResponse>() {
                        @Override
                        public void call(boolean isSuccess, HappyActListResponse response, String error) {
                            ProgressDialogUtil.dismiss(mDialog);
                            mRefreshLayout.setRefreshing(false);
                            mRefreshLayout.setLoadingMore(false);
                            // A failed or empty response leaves mAdapterList as it was, so what
                            // checkEmptyData shows depends on whether a refresh cleared it before.
                            if (response != null && response.data != null) {
                                adapterMemberList(response.data);
                            }
                            checkEmptyData();
                        }
                    });

        }else {
            String mUrl = HappyConstants.getUrlHappyList();
            QuiclyHttpUtils.createMap()
                    .get()
                    .put("searchStatus" ,searchStatus)
                    .request(mUrl, HappyActListResponse.class, new QuiclyHttpUtils.Callback<HappyActListResponse>() {
                        @Override
                        public void call(boolean isSuccess, HappyActListResponse response, String error) {
                            ProgressDialogUtil.dismiss(mDialog);
                            mRefreshLayout.setRefreshing(false);
                            mRefreshLayout.setLoadingMore(false);
                            if (response != null && response.data != null) {
                                adapterMemberList(response.data);
                            }
                            checkEmptyData();
                        }
                    });

        }


    }

    /**
     * The list shows when mAdapterList has entries and the empty view shows otherwise; visibility
     * is only written when it differs.
     */
    private void checkEmptyData() {
        if (mAdapterList.size() > 0) {
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
            }
            if (mEmptyView.getVisibility() != View.VISIBLE) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces mAdapterList with the new entries and returns their count. Null or empty input
     * returns 0 and keeps the current entries. The adapter is built only on the first non-empty
     * load; later loads just notify it.
     */
    private int adapterMemberList(ArrayList<HappyItemModel> list) {
        if (list != null) {
            int size = list.size();
            if (size == 0) {
                return 0;
            }
            mAdapterList.clear();
            mAdapterList.addAll(list);
            if (mAdapter == null) {
                // Built once with mAdapterList and the app type. The click listener is attached
                // only here, so it is set a single time.
                mAdapter = new HappyMainAdapter(mActivity, mAdapterList);
                mAdapter.setAppType(appType);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object item, View view, int position) {
                        if (item instanceof HappyItemModel) {
                            final HappyItemModel model = (HappyItemModel) item;
                            Intent intent = new Intent() ;
                            intent.putExtra("wwhappy_id" ,model.id);
                            intent.putExtra("userCompanyId" ,userCompanyId);
                            intent.putExtra("groupID" ,groupID);
                            intent.putExtra("appType" ,appType);
                            intent.setClass(mActivity ,WWHappyWelcomeActivity.class) ;
                            // Inside WWHappyChooseActivity a click selects the entry: it posts a
                            // VChatRelativeEvent built with 1 and carrying the id on the default
                            // EventBus, then closes the host. Elsewhere it opens
                            // WWHappyWelcomeActivity with request code 1, passing the id, company,
                            // group and app type.
                            if (mActivity instanceof WWHappyChooseActivity){
                                VChatRelativeEvent event = new VChatRelativeEvent(1);
                                event.id = model.id;
                                EventBus.getDefault().post(event);
                                mActivity.finish();
                            }else {
                                startActivityForResult(intent ,1);
                            }

                        }
                    }
                });
            } else {
                mAdapter.notifyDataSetChanged();
            }
            return size;
        }
        return 0;
    }


}
