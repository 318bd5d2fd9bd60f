/*
 * Fragment that lists the current user's favorites of one type, given through getInstance's
 * arguments, with pull-to-refresh. initViews registers with EventBus and sets up an empty vlayout
 * DelegateAdapter, and initData reads the type and adds a FavoriteAdapter. loadData then asks
 * FavoritePresenter for one page of up to 1000 items. Results arrive through the IFavoriteView
 * callbacks, and del and empty are called from outside; their success callbacks need the host to
 * be a FavoriteListActivity. For the course type, mark and course-deletion events trigger a
 * favorites_courses request.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.favor.PageDatas;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.favorite.FavoriteAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.studycenter.EventDelFavoriteCourseSuccess;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3MarkEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseFragment implements IFavoriteView, OnRefreshListener, OnLoadMoreListener {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    private List<DelegateAdapter.Adapter> adapters;
    public FavoriteAdapter favoriteAdapter;
    private DelegateAdapter delegateAdapter;
    FavoritePresenter favoritePresenter;
    /**
     * Favorite type from the arguments; "course" makes favorites_list read getCourses and turns on
     * the event-driven requests.
     */
    String type;
    /**
     * Offset stays 0 and load-more is off, so one request of up to limit items is the whole list.
     */
    int offset = 0;
    int limit = 1000;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_favorite_list;
    }

    /**
     * Stores type in the arguments; initData reads it back from there.
     */
    public static FavoriteFragment getInstance(String type) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initFindView() {
        tv_nodata = contentView.findViewById(R.id.tv_nodata);
        ll_nodata = contentView.findViewById(R.id.ll_nodata);
        smartRefreshLayout = contentView.findViewById(R.id.swipe_container);
        recyclerView = contentView.findViewById(R.id.recyclerview_story_telling_list);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods run only
        // between the two.
        EventBus.getDefault().register(this);
        tv_nodata.setText("暂无收藏");
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more stays off because a single request returns the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新时，内容不能点击
        smartRefreshLayout.setDisableContentWhenLoading(true);//加载时，内容不能点击
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setOnScrollListener(new BaseFragment.ScrollLinstener());
        adapters = new LinkedList<>();
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        favoritePresenter = new FavoritePresenter(mContext);
        favoritePresenter.attachView(this);
        // adapters must already exist, so initViews has to run before this.
        type = getArguments().getString("type");
        favoriteAdapter = new FavoriteAdapter(mContext, new LinearLayoutHelper(),type);
        adapters.add(favoriteAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    void getData() {
        favoritePresenter.favorites_list(type, offset, limit);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Fetches the list after the base class's own loading step.
        getData();
    }

    /**
     * ids is passed on to the presenter unchanged, with the current user's id.
     */
    public void del(String ids) {
        favoritePresenter.favorites_del(UserSubscribe.newInstance().getUserId(), ids);
    }

    public void empty() {
        // Clears every favorite of this fragment's type, with empty strings as the two trailing
        // arguments.
        favoritePresenter.favorites_empty(UserSubscribe.newInstance().getUserId(), type, "","");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the refresh animation at once rather than waiting for the reply.
        smartRefreshLayout.finishRefresh();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Only stops the indicator; no further data is fetched.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void favorites_list(FavoriteListBean favoriteListBean) {
        // Course favorites come in getCourses and every other type in getList; in both cases a
        // null or empty list clears the adapter and swaps the list for the empty view.
        if ("course".equals(type)) {
            if (favoriteListBean != null && favoriteListBean.getCourses() != null && favoriteListBean.getCourses().size() > 0) {
                ll_nodata.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                favoriteAdapter.setDatas(favoriteListBean.getCourses());
            } else {
                favoriteAdapter.setDatas(null);
                ll_nodata.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (favoriteListBean != null && favoriteListBean.getList() != null && favoriteListBean.getList().size() > 0) {
                ll_nodata.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                favoriteAdapter.setDatas(favoriteListBean.getList());
            } else {
                favoriteAdapter.setDatas(null);
                ll_nodata.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Casts the host context, so this fragment must sit in a FavoriteListActivity or a
     * ClassCastException is thrown; that activity leaves edit mode before the list is fetched
     * again.
     */
    @Override
    public void favorites_del_success() {
        ((FavoriteListActivity) mContext).delComplete();
        // Reloads through the three-argument overload with the user id rather than through
        // getData.
        favoritePresenter.favorites_list(UserSubscribe.newInstance().getUserId(), type,"");
    }

    /**
     * Same host requirement as the delete callback: leaves edit mode in the FavoriteListActivity,
     * then fetches the list again.
     */
    @Override
    public void favorites_empty_success() {
        ((FavoriteListActivity) mContext).delComplete();
        favoritePresenter.favorites_list(UserSubscribe.newInstance().getUserId(), type,"");
    }

    @Override
    public void error(String e) {
        showNetErrorTost(e);
    }

    @Override
    public void favorList_success(PageDatas pageDatas) {
        // Only logs the page size.
        LogUtil.e("pageDatas>>"+pageDatas.pageData.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Mp3MarkEvent event) {
        // Only the course tab reacts, by requesting the course favorites again.
        if ("course".equals(type)) {
            favoritePresenter.favorites_courses(UserSubscribe.newInstance().getUserId());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDelFavoriteCourseSuccess event) {
        // Posted by FavoriteCourseListActivity after a delete or clear, so the course tab
        // refreshes too.
        if ("course".equals(type)) {
            favoritePresenter.favorites_courses(UserSubscribe.newInstance().getUserId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        favoritePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
