/*
 * Lists conference meeting videos, filtered by tag strings from the launching intent, and opens
 * the live video player for a tapped item. onCreate wires the adapter to a shared list, sets up
 * refresh and load-more on the refresh layout and requests the first page through
 * MeetingPresenter; results come back in meeting_list and failures in error. A string offset
 * carries paging state between requests: a refresh resets it to "0", and each non-empty page sets
 * it to the number of rows held.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.VideoMeetingListAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingVideoListActivity extends Mp3BaseActivity implements MeetingVideoView {
    private static final String PAGE_NAME = "行业大会视频列表";

    ImageButton ibtn_back;
    TextView tv_title;
    ImageButton ibtn_action_right;
    View shadowView;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    List list;//页面列表数据

    /**
     * Strings to match the presenter's parameters; "0" means the next result replaces the list
     * instead of extending it.
     */
    String offset = "0";
    String limit = "20";

    MeetingPresenter meetingPresenter;
    VideoMeetingListAdapter videoListAdapter;

    ArrayList<String> bizTags;
    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);
        ibtn_action_right = findViewById(R.id.ibtn_action_right);
        shadowView = findViewById(R.id.shadowView);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shadowView.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.module_meeting));

        // bizTags is null when the intent carries no such extra, and is then sent as is with every
        // request.
        bizTags = getIntent().getStringArrayListExtra("bizTags");
        meetingPresenter = new MeetingPresenter(this);
        meetingPresenter.attachView(this);
        initClick();

        list = new ArrayList<>();
        videoListAdapter = new VideoMeetingListAdapter(this, list, VideoConst.TYPE_MEETING);

        // The tapped position indexes the shared list, whose items are MeetingListBean entries; an
        // analytics event is logged before the player opens with the entry id as the id extra.
        videoListAdapter.setOnItemClickListener(potation -> {

            MeetingListBean videoBean =  (MeetingListBean) list.get(potation);
            UmengUtils.UmengEvent("course_audio_list");
            Intent mintent = new Intent(MeetingVideoListActivity.this, LiveVideoPlayActivity_.class);
            mintent.putExtra("id", videoBean.getId());
            startActivity(mintent);
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(videoListAdapter);

        setRecyclerViewOnScrollListener(mRecyclerView);
        //关闭自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        //刷新的时候内容不能操作
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        //关闭拖动的时候超出回弹
        refreshLayout.setEnableOverScrollBounce(false);

        // Refresh re-enables load-more, which an earlier short or empty page may have switched
        // off, and restarts from offset 0.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.setEnableLoadMore(true);
            offset = "0";
            meetingPresenter.meeting_list_v6(offset, limit, bizTags);
        });
        // Load-more reuses offset, which the last non-empty page set to the current row count.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            meetingPresenter.meeting_list_v6(offset, limit, bizTags);
        });

        if (NetUtil.isNetworkConnected()) {
            meetingPresenter.meeting_list_v6(offset, limit, bizTags);
        } else {
            showNetErrorView(() -> meetingPresenter.meeting_list_v6(offset, limit, bizTags));
        }
        
    }

    void initClick(){
        ibtn_back.setOnClickListener(view -> finish());
    }

    @Override
    public void meeting_detail(IwcsDetailBean detailBean) {

    }

    @Override
    public void meeting_list(List<MeetingListBean> list_data) {
        hideNetErrorView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Example with limit 20: a first page of 20 sets offset to "20" and keeps load-more on; a
        // next page of 5 gives 25 rows, still >= 20 so it stays on; an empty page after that turns
        // it off and shows the no-more-data toast.
        if (list_data != null && list_data.size() > 0) {
            if (offset.equals("0")) {
                list.clear();
            }
            list.addAll(list_data);
            offset = list.size() + "";
            videoListAdapter.notifyDataSetChanged();

            if (list.size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // An empty first page clears nothing and shows no toast, so any rows from before stay
            // on screen.
            if (!offset.equals("0")) {
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(this, getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void error(String error_msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
