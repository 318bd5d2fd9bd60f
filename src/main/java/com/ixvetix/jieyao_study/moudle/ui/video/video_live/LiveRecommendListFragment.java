/*
 * Fragment showing recommended lives for one subject in a two-column grid, with pull-to-refresh
 * and manual load-more. The first page arrives as a LivetvRecommendBean over EventBus, which also
 * fixes live_id. Later pages are requested from LiveRecommendPresenter using that id and
 * pageIndex, and come back through subject_livetv_recommend. A refresh reply is also forwarded as
 * EventLiveRecommendFresh. Scrolling posts direction events, and 2 seconds after the last scroll
 * it posts a stop event, all on EventBus.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.video.RecommendLiveListTabAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventLiveRecommendFresh;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRecommendListFragment extends BaseFragment implements IRecommendLiveView {

    //主题活动recyclview
    RecyclerView recyclerViewLive;
    /**
     * All three grid adapters are chained in the DelegateAdapter, but only onLiveAdapterLive
     * receives data in this class.
     */
    RecommendLiveListTabAdapter OnLiveAdapterPre;
    RecommendLiveListTabAdapter onLiveAdapterLive;
    RecommendLiveListTabAdapter OnLiveAdapterFinished;

    SmartRefreshLayout refreshLayout;
    LiveSubjectDetailBean liveSubjectDetailBean;


    //业务
    LiveRecommendPresenter liveRecommendPresenter;
    List<LivetvRecommendBean.PageDataBean> livetvListBeans;
    /**
     * Set by the refresh and load-more listeners and read when the reply arrives, to choose
     * finishRefresh or finishLoadMore and to be passed to setDatas.
     */
    boolean isLoadMore = false;
    /**
     * Stays empty until the first non-empty EventBus page sets it. While it is empty, incoming
     * LivetvRecommendBean events are accepted.
     */
    String live_id = "";
    /**
     * The next page to request. It starts at 1, resets to 1 on refresh, and rises by one after
     * each page received.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> liveAdapters;
    /**
     * Only message what=1 is handled: it posts a ScrollEvent with isStop true. The scroll listener
     * cancels and reposts that message on each scroll, so it fires once scrolling has paused for 2
     * seconds.
     */
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_live_list_subject;
    }

    @Override
    protected void initFindView() {
        recyclerViewLive = (RecyclerView) contentView.findViewById(R.id.recyclerview_live);
    }

    @Override
    protected void initViews() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerViewLive.setLayoutManager(layoutManager);

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.mSmartRefreshLayout);

        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerViewLive.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerViewLive.setAdapter(delegateAdapter);

        liveAdapters = new ArrayList<>();
        // Each adapter lays its items out in a two-column grid. The list order places the live
        // adapter first, then pre, then finished.
        onLiveAdapterLive = new RecommendLiveListTabAdapter(getActivity(), new GridLayoutHelper(2));
        OnLiveAdapterPre = new RecommendLiveListTabAdapter(getActivity(), new GridLayoutHelper(2));
        OnLiveAdapterFinished = new RecommendLiveListTabAdapter(getActivity(), new GridLayoutHelper(2));
        liveAdapters.add(onLiveAdapterLive);
        liveAdapters.add(OnLiveAdapterPre);
        liveAdapters.add(OnLiveAdapterFinished);

        delegateAdapter.setAdapters(liveAdapters);
        delegateAdapter.notifyDataSetChanged();

        recyclerViewLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 25 or more sends isDown false, and a dy below -25 sends isDown true. A
                // dy from -25 to 24 posts no direction event but still restarts the stop timer
                // below.
                if (dy >= 25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                } else if (dy < -25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }
                //2秒内没有再滚动则发送停止滚动事件
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        // Load-more runs only when the user pulls, since auto load-more is off. The content is
        // disabled while a refresh or load runs, so the list cannot be used mid-request.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        // A refresh resets to page 1. The presenter is assigned below, but these listeners run
        // only on later user gestures.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isLoadMore = false;
            pageIndex = 1;
            liveRecommendPresenter.subject_livetv_recommend(live_id, pageIndex + "", pageSize + "");
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // A load-more keeps pageIndex as it is, since it already points at the next page.
            isLoadMore = true;
            liveRecommendPresenter.subject_livetv_recommend(live_id, pageIndex + "", pageSize + "");
        });
        //数据获取
        liveRecommendPresenter = new LiveRecommendPresenter(mContext);
        liveRecommendPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    public static LiveRecommendListFragment getInstance() {
        return new LiveRecommendListFragment();
    }

    /**
     * Only the first non-empty event is used. It sets live_id, fills the adapter, and moves
     * pageIndex from 1 to 2, so the first load-more asks for page 2. An event with an empty list
     * leaves live_id empty, so a later event is still accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivetvRecommendBean event) {
        if (event != null) {
            if (TextUtils.isEmpty(live_id)) {
                livetvListBeans = event.getPageData();
                if (TextUtils.isEmpty(live_id) && livetvListBeans != null && livetvListBeans.size() > 0) {
                    live_id = event.get_id();
                    onLiveAdapterLive.setDatas(livetvListBeans, isLoadMore);
                    pageIndex++;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Reports the onDestroy join point to FragmentStartTimeTack before the normal teardown
        // runs.
        FragmentStartTimeTack.aspectOf().onDestroy(Factory.makeJP(onDestroyJoinPoint, this, this));
        super.onDestroy();
        // Clearing pending messages stops a delayed stop event from being posted after the
        // fragment is destroyed.
        mHandlerScroll.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A refresh reply is given live_id, posted as EventLiveRecommendFresh, and ends the refresh; a
     * load-more reply only ends the load. For example, after a refresh sends page 1, this reply
     * moves pageIndex to 2.
     */
    @Override
    public void subject_livetv_recommend(LivetvRecommendBean liveSubjectRecommendBeans) {
        if (!isLoadMore) {
            EventLiveRecommendFresh event = new EventLiveRecommendFresh();
            liveSubjectRecommendBeans.set_id(live_id);
            event.livetvRecommendBean = liveSubjectRecommendBeans;
            EventBus.getDefault().post(event);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        livetvListBeans = liveSubjectRecommendBeans.getPageData();
        pageIndex++;
        onLiveAdapterLive.setDatas(livetvListBeans, isLoadMore);
    }

    /**
     * Only ends the refresh or load-more animation. pageIndex is unchanged, so the next load-more
     * asks for the same page again.
     */
    @Override
    public void subject_livetv_recommend_fail(String msg) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    static {
        initJoinPoints();
    }
    /**
     * Runs once from the static block and builds the description of onDestroy that the join point
     * passed in onDestroy refers to.
     */
    private static void initJoinPoints() {
        Factory F = new Factory("LiveRecommendListFragment.java", LiveRecommendListFragment.class);
        onDestroyJoinPoint = F.makeSJP("method-execution", F.makeMethodSig("1", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveRecommendListFragment", "", "", "", "void"), 180);
    }

}
