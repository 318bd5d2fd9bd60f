/*
 * Shows a screen of live sessions: one count request fills a header adapter and picks which status
 * list to page through, and later paged requests fill the list adapter below it. A pull-to-refresh
 * or onCreate calls the presenter's count request. Its success callback picks playing, then
 * preparing, then playback by the first nonzero count and requests that list's page pageIndex.
 * Each list callback replaces the list on page 0 or appends on later pages, then advances
 * pageIndex. Load-more and the status-change event reuse loadTabData with the shared pageIndex and
 * loadDataStatus, and a subscribe event updates one item's flag in place.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveFastenterBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoListBean;
import com.ixvetix.jieyao_study.moudle.event.main.live.LiveListOnliveStatusEvent;
import com.ixvetix.jieyao_study.moudle.event.video.WXSubscribeEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as both refresh listeners of the SmartRefreshLayout, so every
 * network result and every pull gesture works on the same fields below.
 */
public class LiveMoreListActivity extends Mp3BaseActivity implements ILiveMoreListView, OnLoadMoreListener, OnRefreshListener {
    RecyclerView recyclerViewLive;
    LiveListAdapter_ liveListAdapter1;
    LiveListAdapter3 liveListAdapter3;
    private List<DelegateAdapter.Adapter> liveAdapters;
    private DelegateAdapter delegateAdapter;
    SmartRefreshLayout smartRefreshLayout;
    ImageView ibtn_back;
    TextView tv_title;
    LinearLayout tabLinearLayout;
    View shadowView;
    LiveFastenterBean liveFastenterBean;
    LiveMoreListPresenter liveMoreListPresenter;
    /**
     * Zero-based page to request next; reset to 0 by a refresh or a status switch and incremented
     * after every successful list response, so page 0 with pageSize 20 is followed by a request
     * for page 1.
     */
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * Counts copied from the latest count response; they decide which status list loads first.
     */
    int playbackCount = 0;
    int playingCount = 0;
    int preparingCount = 0;
    public static final String PLAYING = "playing"; //直播中
    public static final String PRE_PLAY = "preplay";//预播
    public static final String PLAYBACK = "playback";//回播
    /**
     * Selects the presenter list call made by loadTabData; a value equal to none of the three
     * constants makes loadTabData send nothing.
     */
    String loadDataStatus = PLAYING;
    List<LiveVideoBean> playingListBeans;
    List<LiveVideoBean> prePlayListBeans;
    List<LiveVideoBean> playBackListBeans;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_live_more_list_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackProcessKt.trackInfo("直播列表", "进入页面",
                "", new TrackInfoEventBean().getEventParam());
        liveMoreListPresenter = new LiveMoreListPresenter(this);
        liveMoreListPresenter.attachView(this);
        liveMoreListPresenter.app_live_fastenter();
    }

    @Override
    protected void initFindView() {
        tv_title = findViewById(R.id.tv_title);
        ibtn_back  = findViewById(R.id.ibtn_back);
        tabLinearLayout = findViewById(R.id.title_bar);
        shadowView = findViewById(R.id.shadowView);
        recyclerViewLive = findViewById(R.id.mRecyclerView);
        smartRefreshLayout = findViewById(R.id.swipe_container);
        tv_title.setText("直播");
        shadowView.setVisibility(View.GONE);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerViewLive.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 in the pool given to the RecyclerView.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerViewLive.setRecycledViewPool(viewPool);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerViewLive.setAdapter(delegateAdapter);

        liveAdapters = new ArrayList<>();

        liveListAdapter1 = new LiveListAdapter_(this, new LinearLayoutHelper());
        liveListAdapter3 = new LiveListAdapter3(this, new LinearLayoutHelper());
        // DelegateAdapter lays adapters out in list order, so the header adapter built from the
        // count bean sits above the video list adapter.
        liveAdapters.add(liveListAdapter1);

        liveAdapters.add(liveListAdapter3);
        delegateAdapter.setAdapters(liveAdapters);
        delegateAdapter.notifyDataSetChanged();
        //刷新
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 描述:获取直播和预播以及回播节目数量
     */
    @Override
    public void app_live_fastenter_success(LiveFastenterBean liveFastenterBean) {
        // Stops whichever indicator is running, whether this result follows a pull-to-refresh or
        // the first load.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        LogUtil.e("app_live_fastenter_success" + liveFastenterBean.toString());
        this.liveFastenterBean = liveFastenterBean;
        KLog.i("=========zhibo===============" + liveFastenterBean.toString());
        // With an advance live entry, the bean becomes the single header item and the counts
        // decide the title and the first list; for counts of 0 playing, 0 preparing and 7 playback
        // the title reads 回放(7) and the playback page is requested.
        if (this.liveFastenterBean != null && this.liveFastenterBean.getAdvanceLiveVO() != null) {
            List<LiveFastenterBean> liveFastenterBeans = new ArrayList<>();
            liveFastenterBeans.add(this.liveFastenterBean);
            //直播回播计数
            if (this.liveFastenterBean.getPlayingCount() == 0 && this.liveFastenterBean.getPreparingCount() == 0) {
                tv_title.setText("回放(" + this.liveFastenterBean.getPlaybackCount() + ")");
            } else {
                tv_title.setText("直播");
            }

            liveListAdapter1.setDatas(liveFastenterBeans);
            liveListAdapter3.setLiveFastenterBean(this.liveFastenterBean);
            liveListAdapter3.setPublishStatus(this.liveFastenterBean.getAdvanceLiveVO().getPublishStatus());
            playbackCount = this.liveFastenterBean.getPlaybackCount();
            playingCount = this.liveFastenterBean.getPlayingCount();
            preparingCount = this.liveFastenterBean.getPreparingCount();
            // Only the first nonzero count, checked in the order playing, preparing, playback,
            // starts a list request; if all three are 0 no list is requested.
            if (playingCount != 0) {
                loadDataStatus = PLAYING;
                liveMoreListPresenter.app_live_list_playing(pageIndex, pageSize);
            } else if (preparingCount != 0) {
                loadDataStatus = PRE_PLAY;
                liveMoreListPresenter.app_live_list_preparing(pageIndex, pageSize);

            } else if (playbackCount != 0) {
                loadDataStatus = PLAYBACK;
                liveMoreListPresenter.app_live_list_playback(pageIndex, pageSize);

            }
        } else {
            // Without an advance entry the header items are cleared, the list adapter gets the
            // status "finished", and playback is loaded whatever the counts are.
            if (liveListAdapter1.getDatas() != null) {
                liveListAdapter1.getDatas().clear();
            }
            liveListAdapter3.setLiveFastenterBean(this.liveFastenterBean);
            liveListAdapter3.setPublishStatus("finished");
            preparingCount = this.liveFastenterBean.getPreparingCount();
            loadDataStatus = PLAYBACK;
            liveMoreListPresenter.app_live_list_playback(pageIndex, pageSize);
            tv_title.setText("回放(" + this.liveFastenterBean.getPlaybackCount() + ")");
            liveListAdapter1.notifyDataSetChanged();

        }
    }

    @Override
    public void app_live_fastenter_fail(String msg) {
        // Only stops the indicators; the header and title keep their earlier contents.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void app_live_list_playing_success(LiveVideoListBean liveVideoListBeans) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        LogUtil.e("app_live_list_playing_success" + liveVideoListBeans.toString());
        // The page is handed to the adapter's playing list before the replace-or-append decision
        // below.
        playingListBeans = liveVideoListBeans.getPageData();
        liveListAdapter3.setPlayingListBeans(playingListBeans);
        // Page 0 replaces the adapter data; later pages call setDatas with true to add to it, and
        // an empty later page only shows a toast.
        if (pageIndex == 0) {
            if (playingListBeans != null && playingListBeans.size() > 0) {
                liveListAdapter3.setDatas(playingListBeans);
                emptyPageRefreshed = false;

            } else {
                // An empty first page starts one refresh, which fetches the counts again through
                // onRefresh.
                refreshOnceWhenEmpty();
                ToastUtil.showToast(this, "数据已更新");
            }
        } else {
            if (playingListBeans != null && playingListBeans.size() > 0) {
                liveListAdapter3.setDatas(playingListBeans, true);
            } else {
                ToastUtil.showToast(this, "已经到头了哦~");
            }
        }
        liveListAdapter3.notifyDataSetChanged();

        // Advanced after every success, so an empty later page still moves pageIndex forward.
        pageIndex++;
    }

    @Override
    public void app_live_list_playing_fail(String msg) {
        // pageIndex is left unchanged, so the next load-more asks for the same page again.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void app_live_list_preparing_success(LiveVideoListBean liveVideoListBeans) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        KLog.i("app_live_list_preparing_success" + liveVideoListBeans.toString());
        // Same page handling as the playing callback, applied to the preparing list.
        prePlayListBeans = liveVideoListBeans.getPageData();
        liveListAdapter3.setPrePlayListBeans(prePlayListBeans);

        if (pageIndex == 0) {
            if (prePlayListBeans != null && prePlayListBeans.size() > 0) {
                liveListAdapter3.setDatas(prePlayListBeans);
                emptyPageRefreshed = false;

            } else {
                refreshOnceWhenEmpty();
                ToastUtil.showToast(this, "数据已更新");
            }
        } else {
            if (prePlayListBeans != null && prePlayListBeans.size() > 0) {
                liveListAdapter3.setDatas(prePlayListBeans, true);
            } else {
                ToastUtil.showToast(this, "已经到头了哦~");
            }
        }
        liveListAdapter3.notifyDataSetChanged();

        pageIndex++;

    }

    @Override
    public void app_live_list_preparing_fail(String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void app_live_list_playback_success(LiveVideoListBean liveVideoListBeans) {
        LogUtil.e("app_live_list_playback_success" + liveVideoListBeans.toString());
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Same page handling as the playing callback, applied to the playback list.
        playBackListBeans = liveVideoListBeans.getPageData();
        liveListAdapter3.setPlayBackListBeans(playBackListBeans);
        if (pageIndex == 0) {
            if (playBackListBeans != null && playBackListBeans.size() > 0) {
                liveListAdapter3.setDatas(playBackListBeans);
                emptyPageRefreshed = false;


            } else {
                refreshOnceWhenEmpty();
                ToastUtil.showToast(this, "数据已更新");
            }
        } else {
            if (playBackListBeans != null && playBackListBeans.size() > 0) {
                liveListAdapter3.setDatas(playBackListBeans, true);
            } else {
                ToastUtil.showToast(this, "已经到头了哦~");
            }
        }
        liveListAdapter3.notifyDataSetChanged();

        pageIndex++;
    }

    @Override
    public void app_live_list_playback_fail(String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    private boolean isLoadMore = false;

    /**
     * Set when an empty first page has started a refresh and cleared when a first page arrives
     * with items; since each refresh fetches the counts and then page 0 anew, this stops an empty
     * result from refreshing over and over.
     */
    private boolean emptyPageRefreshed = false;

    private void refreshOnceWhenEmpty() {
        if (!emptyPageRefreshed) {
            emptyPageRefreshed = true;
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        // Requests the current pageIndex without resetting it, so the result is appended.
        loadTabData();
    }



    //切换直播状态后从第一页重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveListOnliveStatusEvent event) {
        pageIndex = 0;
        // The new status comes from the event and must equal one of the three constants for a
        // request to go out.
        loadDataStatus = event.getLiveStatus();
        loadTabData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXSubscribeEvent event) {
        List<LiveVideoBean> liveVideoBeans = liveListAdapter3.getRealDatas();
        // Only the first item whose id equals the event id is updated.
        for (int i = 0; i < liveVideoBeans.size(); i++) {
            LiveVideoBean liveVideoBean = liveVideoBeans.get(i);
            if (liveVideoBean.getId().equals(event.id)) {
                liveVideoBean.setWxsubscribe(event.subscribe);
                break;
            }
        }
        // Runs whether or not an item with the event id was found.
        liveListAdapter3.notifyDataSetChanged();

    }

    /**
     * Shared by load-more and the status event; it reads pageIndex and loadDataStatus at call time
     * and sends at most one request.
     */
    void loadTabData() {
        if (PLAYING.equals(loadDataStatus)) {
            liveMoreListPresenter.app_live_list_playing(pageIndex, pageSize);

        } else if (PRE_PLAY.equals(loadDataStatus)) {
            liveMoreListPresenter.app_live_list_preparing(pageIndex, pageSize);

        } else if (PLAYBACK.equals(loadDataStatus)) {
            liveMoreListPresenter.app_live_list_playback(pageIndex, pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the presenter, whose callbacks skip delivery whenever
        // getMvpView returns null.
        liveMoreListPresenter.detachView();

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 before the count call means the list request chosen in
        // app_live_fastenter_success starts from the first page and replaces the list.
        pageIndex = 0;
        liveMoreListPresenter.app_live_fastenter();

    }

    @Override
    public String getPageName() {
        return "首页直播列表";
    }
}
