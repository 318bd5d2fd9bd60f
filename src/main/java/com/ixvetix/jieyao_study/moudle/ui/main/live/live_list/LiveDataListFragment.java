/*
 * Fragment that shows one vertical list of live rows in a RecyclerView laid out by vlayout.
 * initFindView must run before initViews, because initViews attaches the VirtualLayoutManager,
 * DelegateAdapter and the single LiveListAdapter to the RecyclerView it found. initData then hands
 * rows to liveListAdapter, so it depends on initViews having created that adapter.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.LiveListAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveDataListFragment extends BaseFragment {
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> liveAdapters;
    RecyclerView recyclerViewLive;
    LiveListAdapter liveListAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_live_list_subject;
    }

    @Override
    protected void initFindView() {
        recyclerViewLive = contentView.findViewById(R.id.recyclerview_live);
    }

    @Override
    protected void initViews() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerViewLive.setLayoutManager(virtualLayoutManager);
        //设置回收复用池大小，（如果一个屏幕内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建）
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // The pool is keyed by view type: only type 0 may keep up to 20 spare holders, and other
        // types keep the pool's default limit.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerViewLive.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerViewLive.setAdapter(delegateAdapter);
        liveAdapters = new ArrayList<>();
        liveListAdapter=new LiveListAdapter(getActivity(), new LinearLayoutHelper());
        liveAdapters.add( liveListAdapter);
        // The DelegateAdapter lays out its child adapters in list order, so with one entry the
        // whole list comes from liveListAdapter; the notify call makes the RecyclerView query the
        // new adapter set.
        delegateAdapter.setAdapters(liveAdapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Seven rows, each a PlayingListBean built with its no-argument constructor, so the list
        // always shows seven items whatever their fields hold.
        List<LiveSubjectDetailBean.PlayingListBean> testData = new ArrayList<>();
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        testData.add(new LiveSubjectDetailBean.PlayingListBean());
        liveListAdapter.setDatas(testData);
    }


    /**
     * Each call builds a new fragment with no arguments; nothing is shared between instances.
     */
    public static LiveDataListFragment getInstance() {
        return new LiveDataListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
