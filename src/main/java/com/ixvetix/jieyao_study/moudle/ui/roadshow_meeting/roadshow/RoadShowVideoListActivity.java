/*
 * Screen showing one non-paged course-college video list, fetched by the presenter's homepage
 * query. It sets the VideoListAdapter_ on a plain LinearLayoutManager and turns off both refresh
 * and load-more. Data therefore loads once in onCreate, or again through the retry on the network
 * error view. Of the RoadShowView callbacks, only the homepage result and error callbacks do
 * anything; the rest are empty. Start-time and back-click tracking use the same join-point
 * descriptors as the road-show list screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveV6Bean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.VideoListAdapter_;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RoadShowVideoListActivity extends Mp3BaseActivity implements RoadShowView {
    /**
     * Page name reported through getPageName.
     */
    private static final String PAGE_NAME = "\u5546\u5b66\u9662\u89c6\u9891\u5217\u8868\u9875\u9762";
    RaodShowPresenter raodShowPresenter;
    /**
     * Backing list passed to the adapter once a non-empty response arrives.
     */
    List<CcbcV6Bean> list;

    VideoListAdapter_ videoListAdapter;

    ImageButton ibtn_back;
    TextView tv_title;
    ImageButton ibtn_action_right;
    View shadowView;

    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start-time tracking is handed a join point for this call before the superclass runs.
        ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
        // shadowView and tv_title are used right after this call, so they are expected to be bound
        // by it through initFindView.
        super.onCreate(savedInstanceState);
        shadowView.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.module_college));

        raodShowPresenter = new RaodShowPresenter(this);
        // Attached before the query below, which checks for an attached view.
        raodShowPresenter.attachView(this);
        initClick();

        list = new ArrayList<>();
        // The adapter is built with a vlayout layout helper but is set directly on the
        // RecyclerView, not through a DelegateAdapter.
        videoListAdapter = new VideoListAdapter_(this, new LinearLayoutHelper());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(videoListAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);

        // With both gestures off, the only loads are the one below and the error-view retry.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Read once and captured by the retry lambda, so a retry sends the same tags; it may be
        // null.
        ArrayList<String> bizTags = getIntent().getStringArrayListExtra("bizTags");
        if (NetUtil.isNetworkConnected()) {
            raodShowPresenter.colleges_homepage_v6(bizTags);
        } else {
            showNetErrorView(() -> raodShowPresenter.colleges_homepage_v6(bizTags));
        }

    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ibtn_action_right = (ImageButton) findViewById(R.id.ibtn_action_right);
        shadowView = findViewById(R.id.shadowView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * 设置事件
     */
    void initClick() {
        // The back click is reported in finally, so tracking runs even if finish throws.
        ibtn_back.setOnClickListener(view -> {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, view);
            try {
                finish();
            } finally {
                ViewTrack.aspectOf().onLambdaClick(point);
            }
        });

    }

    @Override
    public void colleges_homepage(List<CcbcV6Bean> bean) {
        hideNetErrorView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The list is cleared on every response. Once the adapter has been given this list object,
        // clearing it also empties the adapter's data. An empty response skips setDatas but still
        // triggers a full refresh.
        list.clear();
        if (bean != null && bean.size() > 0) {
            list.addAll(bean);
            videoListAdapter.setDatas(list);
        }
        videoListAdapter.notifyDataSetChanged();
    }

    /**
     * Empty: this screen requests only the homepage query, but RoadShowView requires these
     * methods.
     */
    @Override
    public void colleges_roadshow_live(List<RoadShowLiveV6Bean> bean) {

    }

    @Override
    public void colleges_roadshow_live_error(String errorMsg) {

    }

    @Override
    public void colleges_roadshow_finished(List<RoadShowFinishV6Bean> bean) {

    }

    @Override
    public void colleges_roadshow_detail(RoadShowDetailBean bean) {

    }

    @Override
    public void error(String erroeMsg) {
        // Stops any indicator and shows the message; a list already shown is kept.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(erroeMsg);
    }

    @Override
    protected void onDestroy() {
        ActivityStartTimeTrack.aspectOf().onDestroy(Factory.makeJP(ajc$tjp_1, this, this));
        super.onDestroy();
        // Detaching after super.onDestroy lets the presenter's null checks drop responses that
        // arrive later.
        raodShowPresenter.detachView();
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Builds static descriptors once for onCreate, onDestroy and the back-button lambda; the
     * makeJP calls above use them for tracking.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RoadShowVideoListActivity.java", RoadShowVideoListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 56);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity", "", "", "", "void"), 181);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initClick$1", "com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity", "android.view.View", "view", "", "void"), 122);
    }

}
