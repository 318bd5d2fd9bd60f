/*
 * Screen listing course-college road shows in one RecyclerView, using a vlayout DelegateAdapter
 * that stacks a live section above a finished section. Loading is chained: the live query runs
 * first with limit "999". Its success or failure callback then starts the paged finished query,
 * which uses the string fields offset and limit. project_type "luyan" selects the large-picture
 * adapter pair and any other value selects the regular pair. Only one pair is created, so the
 * callbacks update whichever adapter is non-null. Pull-to-refresh resets offset and restarts the
 * chain, and load-more asks only for the next finished page.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveV6Bean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.RoadShowFinishLargePicListDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.video.RoadShowFinishListDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.video.RoadShowLiveLargePicListDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.video.RoadShowLiveListDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RoadShowListActivity extends Mp3BaseActivity implements RoadShowView {

    RaodShowPresenter raodShowPresenter;
    /**
     * Live items held for the live section; refilled on every live response and read by the
     * empty-state check.
     */
    List<RoadShowLiveV6Bean> listLive;
    /**
     * Finished items shared with the finished adapter, which receives this same list object
     * through setDatas.
     */
    List<RoadShowFinishV6Bean> listFinish;

    String project_type;
    ArrayList<String> bizTags;

    RoadShowLiveListDelegateAdapter roadShowLiveListDelegateAdapter;
    RoadShowLiveLargePicListDelegateAdapter roadShowLiveLargePicListDelegateAdapter;
    RoadShowFinishListDelegateAdapter roadShowFinishListDelegateAdapter;
    RoadShowFinishLargePicListDelegateAdapter roadShowFinishLargePicListDelegateAdapter;
    List<DelegateAdapter.Adapter> adapters;

    RecyclerView.RecycledViewPool viewPool;
    DelegateAdapter delegateAdapter;
    /**
     * Number of finished items already loaded, kept as a string for the query. "0" marks a
     * first-page load, which replaces the list instead of appending to it.
     */
    String offset = "0";
    /**
     * Page size for finished road shows; live road shows are fetched in one request.
     */
    String limit = "20";

    ImageButton ibtn_back;
    TextView tv_title;
    View shadowView;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start-time tracking is handed a join point for this call before the superclass runs.
        ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
        // The view fields used below, such as tv_title, are expected to be bound by this call
        // through the initSetContentView and initFindView overrides.
        super.onCreate(savedInstanceState);

        project_type = getIntent().getStringExtra(VideoConst.COLLEGES_SHOW_TYPE);
        String title = getIntent().getStringExtra(VideoConst.COLLEGES_SHOW_TITLE);
        KLog.i("=================project_type==" + project_type + "=========title==" + title);
        // May be null when the extra is missing; it is passed unchanged to every query.
        bizTags = getIntent().getStringArrayListExtra("bizTags");
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        raodShowPresenter = new RaodShowPresenter(this);
        // Must be attached before the first query, because each presenter method checks for an
        // attached view.
        raodShowPresenter.attachView(this);
        initClick();

        setRecyclerViewOnScrollListener(mRecyclerView);

        adapters = new ArrayList<DelegateAdapter.Adapter>();
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(mLayoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);

        listLive = new ArrayList<>();
        listFinish = new ArrayList<>();
        // "luyan" builds the large-picture live and finished adapters and hides the shadow. The
        // regular adapter fields then stay null, and later callbacks rely on that to pick the
        // right adapter.
        if ("luyan".equals(project_type)) {
            shadowView.setVisibility(View.GONE);

            // 直播路演大图列表
            roadShowLiveLargePicListDelegateAdapter = new RoadShowLiveLargePicListDelegateAdapter(this, new LinearLayoutHelper());
            // The adapter gets the activity's list object, so later changes to listLive are
            // visible through it.
            roadShowLiveLargePicListDelegateAdapter.setDatas(listLive);
            adapters.add(roadShowLiveLargePicListDelegateAdapter);

            // 往期路演大图列表
            roadShowFinishLargePicListDelegateAdapter = new RoadShowFinishLargePicListDelegateAdapter(this, new LinearLayoutHelper());
            roadShowFinishLargePicListDelegateAdapter.setDatas(listFinish);
            adapters.add(roadShowFinishLargePicListDelegateAdapter);
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();

        } else {
            // 直播路演列表
            roadShowLiveListDelegateAdapter = new RoadShowLiveListDelegateAdapter(this, new LinearLayoutHelper());
            // Section order is set by insertion order in adapters: live first, then finished.
            roadShowLiveListDelegateAdapter.setDatas(listLive);
            adapters.add(roadShowLiveListDelegateAdapter);

            // 往期路演列表
            roadShowFinishListDelegateAdapter = new RoadShowFinishListDelegateAdapter(this, new LinearLayoutHelper());
            roadShowFinishListDelegateAdapter.setDatas(listFinish);
            adapters.add(roadShowFinishListDelegateAdapter);
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }

        // Load-more runs only on an explicit pull. The content is disabled while a refresh or load
        // is in progress, so items cannot be tapped while lists are being replaced.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        //禁止越界拖动
        refreshLayout.setEnableOverScrollBounce(false);
        //刷新回调
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Resetting offset makes the finished callback clear listFinish and start again at
            // page one after the live results arrive.
            offset = "0";
            raodShowPresenter.colleges_roadshow_live_v6(bizTags, offset, "999");
        });
        //加载更多回调
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> {
            // Only finished road shows are paged; offset is the count already loaded, so this
            // requests the next page.
            raodShowPresenter.colleges_roadshow_finished_v6(bizTags, offset, limit);
        });

        if (NetUtil.isNetworkConnected()) {
            raodShowPresenter.colleges_roadshow_live_v6(bizTags, "0", "999");
        } else {
            // When offline, the error view's retry starts the same live-then-finished chain.
            showNetErrorView(() -> raodShowPresenter.colleges_roadshow_live_v6(bizTags, "0", "999"));

        }

    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_road_show);
    }

    @Override
    protected void initFindView() {
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        shadowView = findViewById(R.id.shadowView);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * 设置事件
     */
    void initClick() {
        ibtn_back.setOnClickListener(view -> {
            // The join point is built before finish, and the click is reported in finally, so it
            // is recorded even if finish throws.
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, view);
            try {
                finish();
            } finally {
                ViewTrack.aspectOf().onLambdaClick(point);
            }
        });
    }

    /**
     * Empty because this screen never requests the homepage or detail queries; required by
     * RoadShowView.
     */
    @Override
    public void colleges_homepage(List<CcbcV6Bean> bean) {

    }

    @Override
    public void colleges_roadshow_detail(RoadShowDetailBean bean) {

    }

    @Override
    public void colleges_roadshow_live(List<RoadShowLiveV6Bean> bean) {
        //查询正在直播的路演
        hideNetErrorView();
        // Both indicators are finished because a refresh is in progress when this callback arrives
        // from a pull.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        listLive.clear();
        if (bean != null && bean.size() > 0) {
            listLive.addAll(bean);
        }
        // The live adapter receives the response list itself rather than listLive.
        if (roadShowLiveListDelegateAdapter != null) {
            roadShowLiveListDelegateAdapter.setDatas(bean);
        } else if (roadShowLiveLargePicListDelegateAdapter != null) {
            roadShowLiveLargePicListDelegateAdapter.setDatas(bean);
        }
        //查询往期回顾
        raodShowPresenter.colleges_roadshow_finished_v6(bizTags, offset, limit);
    }

    @Override
    public void colleges_roadshow_live_error(String errorMsg) {
        //查询往期回顾
        raodShowPresenter.colleges_roadshow_finished_v6(bizTags, offset, limit);
    }


    @Override
    public void colleges_roadshow_finished(List<RoadShowFinishV6Bean> bean) {
        hideNetErrorView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean != null && bean.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            // Replace on the first page and append on later ones.
            if (offset.equals("0")) {
                listFinish.clear();
            }
            listFinish.addAll(bean);
            if (roadShowFinishListDelegateAdapter != null) {
                roadShowFinishListDelegateAdapter.setDatas(listFinish);
            } else {
                roadShowFinishLargePicListDelegateAdapter.setDatas(listFinish);
            }
            // The new offset is the total loaded. For example, a first page of 20 gives "20", and
            // a following page of 15 gives "35".
            offset = listFinish.size() + "";
        } else {
            // 刷新加载的第一页数据时，“往期回顾”结果为空值时
            if (offset.equals("0")) {
                listFinish.clear();
                if (roadShowFinishListDelegateAdapter != null) {
                    roadShowFinishListDelegateAdapter.setDatas(listFinish);
                } else {
                    roadShowFinishLargePicListDelegateAdapter.setDatas(listFinish);
                }
                if (listLive.size() <= 0 && listFinish.size() <= 0) {
                    refreshLayout.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty later page leaves offset and the list unchanged and only tells the user
                // there is no more data.
                ToastUtil.showToast(RoadShowListActivity.this, getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void error(String erroeMsg) {
        // Stops both indicators and shows the message; lists already loaded stay on screen.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(erroeMsg);
    }

    @Override
    protected void onDestroy() {
        ActivityStartTimeTrack.aspectOf().onDestroy(Factory.makeJP(ajc$tjp_1, this, this));
        super.onDestroy();
        // After detaching, the presenter's null checks drop any responses still in flight.
        raodShowPresenter.detachView();
    }

    /**
     * Page name reported through getPageName.
     */
    private static final String PAGE_NAME = "\u5546\u5b66\u9662\u8def\u6f14\u89c6\u9891\u5217\u8868";
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        // The tracking join-point descriptors are built once, when the class is initialised.
        ajc$preClinit();
    }

    /**
     * Builds static descriptors for onCreate, onDestroy and the back-button lambda. Their makeJP
     * calls pass these descriptors to the tracking aspects.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RoadShowListActivity.java", RoadShowListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 75);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity", "", "", "", "void"), 264);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initClick$3", "com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity", "android.view.View", "view", "", "void"), 166);
    }

}
