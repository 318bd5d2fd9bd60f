/*
 * Shows a video course's episodes three ways inside one NestedScrollView: a horizontal numbered
 * strip, a vertical episode list and a list of coursewares grouped by episode. A
 * LiveVideoDetailBean arriving over EventBus rebuilds all three backing lists and sets
 * selectPosition. Clicks on the strip or the list check login and access, then call selectVideo or
 * selectVideoUnLock, which move the selected flag in both lists and post the chosen VideoBean on
 * EventBus. Playback events from EventBus advance to the next episode or restart from the first.
 * Scrolling is reported as ScrollEvents, with a stop event after two idle seconds.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.utils.AliyunVodePlayerRetryEvent;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.video.CourseWaresBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.video.CourseWareAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.video.ListNumAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.video.VideoCollectsAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoAllPlayComplet;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPlayPosition;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoCollectsFragment extends BaseFragment {

    /**
     * Holds the VideoBean objects in the same order as listNum, so one position indexes both
     * lists.
     */
    List list;
    VideoCollectsAdapter videoCollectsAdapter;
    RecyclerView mRecyclerView;
    LiveVideoDetailBean mLiveVideoDetailBean;

    RecyclerView mRecyclerViewNum;
    LinearLayout ll_videos_num;
    /**
     * One NumBean per episode; the bean at index i is labelled i + 1.
     */
    List listNum;
    ListNumAdapter listNumAdapter;
    /**
     * Kept in a field so auto-advance can run the same checks as a tap on the strip.
     */
    ListNumAdapter.OnItemClickListener numItemClickListener;
    /**
     * When true, selectVideo re-selects even the position that is already selected; it is cleared
     * on that call.
     */
    boolean isRetry = false;
    /**
     * Index into list and listNum of the selected episode; it starts at 0 until an event marks
     * another one.
     */
    int selectPosition;

    NestedScrollView mNestedScrollView;
    RecyclerView mRecyclerViewCourseWare;
    CourseWareAdapter courseWareAdapter;
    LinearLayout ll_video_label;
    TextView tv_durtion;
    /**
     * Holds only episodes that have courseware, so its indices need not match list; lookups go by
     * video id.
     */
    List listCourseWaresBean;

    LinearLayout ll_content;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    /**
     * Last position opened as a trial; -1 means none yet.
     */
    int unLockSelectPosition = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_play_collects;
    }

    @Override
    protected void initFindView() {
        mNestedScrollView = contentView.findViewById(R.id.mNestedScrollView);
        ll_videos_num = contentView.findViewById(R.id.ll_videos_num);
        mRecyclerViewNum = contentView.findViewById(R.id.mRecyclerViewNum);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerViewCourseWare = contentView.findViewById(R.id.mRecyclerViewCourseWare);
        ll_video_label = contentView.findViewById(R.id.ll_video_label);
        tv_durtion = contentView.findViewById(R.id.tv_durtion);

        ll_content = contentView.findViewById(R.id.ll_content);
        ll_nodata = contentView.findViewById(R.id.ll_nodata);
        tv_nodata = contentView.findViewById(R.id.tv_nodata);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Equal offsets count as not-down, so a change with no vertical movement is posted
                // with isDown false.
                if (scrollY >= oldScrollY) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                } else {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }
                //滑动停止监听
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //滚动停止
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                // Unlike the movement events, the stop event is posted straight to the default
                // EventBus.
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };

    @Override
    protected void initViews() {
        // Placeholder text for the no-data panel that is shown when an event has no episodes.
        tv_nodata.setText("视频剪辑中");
        ll_nodata.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initData() {
        LogUtil.e("视频选集>>");
        // Registration has to happen before the detail event arrives, or the lists stay empty;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);


        listNum = new ArrayList();
        listNumAdapter = new ListNumAdapter(mContext, listNum);
        listNumAdapter.setOnItemClickListener(numItemClickListener = new ListNumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LiveVideoDetailBean.VideoBean videoBean = (LiveVideoDetailBean.VideoBean) list.get(position);
                // For non-guests a tag request is sent; its result is only logged and does not
                // block playback.
                if (!UserInfo.isGuest()) {
                    if (null != videoBean)
                        UserSubscribe.newInstance().userTagBusiness_add(videoBean.getId())
                                .subscribe(new BaseObserver<HttpResult>(null) {
                                    @Override
                                    protected void onSuccess(HttpResult t) {
                                        LogUtil.i("userTagBusiness_add_success" + t.resultCode + ":" + t.resultMsg);
                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        LogUtil.i("userTagBusiness_add_fail");
                                    }
                                });
                }

                // An empty local session key means not logged in, and the login popup is shown
                // instead of playing.
                if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                    selectVideo(position, true);


                    if (null != mLiveVideoDetailBean) {
                        // Access is full when the course is free, purchaseState is 1 or it is
                        // shared.
                        if (mLiveVideoDetailBean.isFree() || mLiveVideoDetailBean.getPurchaseState() == 1 || mLiveVideoDetailBean.isShared()) {
                            selectVideo(position, true);
                        } else {
                            // Otherwise only episodes with canAudition 1 open as trials; the rest
                            // show the recharge toast.
                            if (mLiveVideoDetailBean.getVideoItems().get(position).getCanAudition() == 1) {
                                //试学
                                selectVideoUnLock(position, true);
                                // Set after the call, so selectVideoUnLock compares against the
                                // previous trial pick.
                                unLockSelectPosition = position;
                            } else {
                                ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.toast_recharge_video));
                            }
                        }
                    }

                } else {
                    //未登录，弹出登录框
                    PopLoginView.showPopLogin(mContext);
                }
            }
        });
        LinearLayoutManager linearLayoutManagerNum = new LinearLayoutManager(mContext);
        linearLayoutManagerNum.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNum.setLayoutManager(linearLayoutManagerNum);
        mRecyclerViewNum.setAdapter(listNumAdapter);


        list = new ArrayList();

        // The host context must be LiveVideoPlayActivity_, or this cast throws.
        videoCollectsAdapter = new VideoCollectsAdapter(mContext, list, ((LiveVideoPlayActivity_) mContext).video_type);
        videoCollectsAdapter.setOnItemClickListener(new VideoCollectsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LiveVideoDetailBean.VideoBean videoBean = (LiveVideoDetailBean.VideoBean) list.get(position);
                if (!UserInfo.isGuest()) {
                    if (null != videoBean)
                        UserSubscribe.newInstance().userTagBusiness_add(videoBean.getId())
                                .subscribe(new BaseObserver<HttpResult>(null) {
                                    @Override
                                    protected void onSuccess(HttpResult t) {
                                        LogUtil.i("userTagBusiness_add_success" + t.resultCode + ":" + t.resultMsg);
                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        LogUtil.i("userTagBusiness_add_fail");
                                    }
                                });
                }

                if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                    UmengUtils.UmengEvent("audioPlay_chapter");


                    if (null != mLiveVideoDetailBean) {
                        if (mLiveVideoDetailBean.isFree() || mLiveVideoDetailBean.getPurchaseState() == 1 || mLiveVideoDetailBean.isShared()) {
                            // A tap in the vertical list does not scroll to courseware, but the
                            // strip scrolls to the same position to stay in sync.
                            selectVideo(position, false);
                            mRecyclerViewNum.smoothScrollToPosition(position);
                        } else {
                            if (mLiveVideoDetailBean.getVideoItems().get(position).getCanAudition() == 1) {
                                //试学
                                selectVideoUnLock(position, true);
                                unLockSelectPosition = position;
                            } else {
                                ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.toast_recharge_video));
                            }
                        }
                    }

                } else {
                    //未登录，弹出登录框
                    PopLoginView.showPopLogin(mContext);
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(videoCollectsAdapter);


        listCourseWaresBean = new ArrayList();
        courseWareAdapter = new CourseWareAdapter(mContext, listCourseWaresBean);
        courseWareAdapter.setOnChangePptIndexListener(new CourseWareAdapter.OnChangePptIndexListener() {
            @Override
            public void onChangePptIndex(int position, int pptIndex) {
                ((CourseWaresBean) listCourseWaresBean.get(position)).setPosition(pptIndex);
                courseWareAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager courseWareRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCourseWare.setLayoutManager(courseWareRecyclerViewLayoutManager);
        mRecyclerViewCourseWare.setAdapter(courseWareAdapter);

    }

    /**
     * @param viewId 选中视频的id
     */
    void scroll(String viewId) {
        // Any failure, such as getChildAt returning null for a row that is not laid out, is caught
        // and logged, and no scroll happens.
        try {
            if (null != listCourseWaresBean && listCourseWaresBean.size() > 0) {
                // Stays -1 when the episode has no courseware entry; then the view does not
                // scroll.
                int selectCourseWareIndex = -1;
                for (int i = 0; i < listCourseWaresBean.size(); i++) {
                    if (viewId.equals(((CourseWaresBean) listCourseWaresBean.get(i)).getVideo_id())) {
                        selectCourseWareIndex = i;
                        break;
                    }
                }
                if (selectCourseWareIndex == -1) {
                } else {
                    LogUtil.e("课件位置>>" + selectCourseWareIndex);
                    // Offset is the sum of the courseware row heights before the match plus the
                    // full height of the episode list; rows of 120 and 80 px with a match at index
                    // 2 and a 600 px list give y = 800.
                    int y = 0;
                    if (selectCourseWareIndex > 0) {
                        for (int i = 0; i < selectCourseWareIndex; i++) {
                            y = y + mRecyclerViewCourseWare.getChildAt(i).getHeight();
                        }
                    }
                    y = y + mRecyclerView.getHeight();

                    mNestedScrollView.scrollTo(0, 0);
                    mNestedScrollView.scrollTo(0, y);
                }


            } else {
                // With no courseware, rows are taken as the same height: first row 100 px and
                // selectPosition 3 give y = 300.
                int itemHeight = mRecyclerView.getChildAt(0).getHeight();
                int y = itemHeight * selectPosition;

                mNestedScrollView.scrollTo(0, 0);
                mNestedScrollView.scrollTo(0, y);
            }
        } catch (Exception e) {
            LogUtil.e("VideoCollectsFragment_scroll>>" + e.getMessage());
        }

    }


    public static LiveVideoCollectsFragment getInstance() {
        return new LiveVideoCollectsFragment();
    }


    //获取视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVideoDetailBean event) {
        // The bean is kept so click handlers can check free, purchase and share state later.
        mLiveVideoDetailBean = event;
        LogUtil.e("行业大会视频选集>>" + mLiveVideoDetailBean.isShared());
        if (null != event.getVideoItems() && event.getVideoItems().size() > 0) {
            ll_videos_num.setVisibility(View.VISIBLE);
            //1已付款
            if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                if (event.getTradePrice() > 0 && event.getPurchaseState() != 1 && !event.isShared()) {
                    courseWareAdapter.setFree(false);
                } else {
                    courseWareAdapter.setFree(true);
                }
            } else {
                courseWareAdapter.setFree(false);
            }

            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);

            // All three lists are cleared first, so a repeated event replaces the content instead
            // of appending.
            listNum.clear();
            list.clear();
            listCourseWaresBean.clear();
            double videoDurationSumTmp = 0.0;
            for (int i = 0; i < event.getVideoItems().size(); i++) {
                LiveVideoDetailBean.VideoBean videoBean = event.getVideoItems().get(i);

                NumBean numBean = new NumBean();
                numBean.setNum(i + 1 + "");
                // If no item is flagged selected, selectPosition keeps its earlier value.
                if (videoBean.isSelected()) {
                    selectPosition = i;
                    numBean.setSelected(true);
                }
                if (videoBean.getCanAudition() == 1) {
                    numBean.setTrial(true);
                } else {
                    numBean.setTrial(false);
                }
                // Purchased or shared courses clear trial marks, and canAudition is reset on the
                // bean itself, which list then shares.
                if (event.getPurchaseState() == 1 || event.isShared()) {
                    //如果已购买或已领取
                    numBean.setTrial(false);
                    videoBean.setCanAudition(0);
                }
                listNum.add(numBean);

                // Durations are summed in seconds and converted to ms for formatting: 90.5 and 30
                // give 120.5 s, which is 120500 ms.
                videoDurationSumTmp = videoDurationSumTmp + event.getVideoItems().get(i).getDuration();

                // Only episodes with courseware get a CourseWaresBean, keyed by the video id for
                // scroll.
                if (null != videoBean.getCourseware() && videoBean.getCourseware().size() > 0) {
                    CourseWaresBean courseWaresBean = new CourseWaresBean();
                    courseWaresBean.setVideo_id(videoBean.getId());
                    courseWaresBean.setVideo_title(videoBean.getDesc());
                    courseWaresBean.setVideo_intro(videoBean.getIntro());
                    courseWaresBean.setList(videoBean.getCourseware());
                    listCourseWaresBean.add(courseWaresBean);
                }
            }
            listNumAdapter.notifyDataSetChanged();
            tv_durtion.setText("总时长 " + TimeFormater.formatMs((int) (videoDurationSumTmp * 1000.0)));


            // The same bean objects are added, so edits made in the loop are visible through list.
            list.addAll(event.getVideoItems());
            videoCollectsAdapter.notifyDataSetChanged();
            courseWareAdapter.notifyDataSetChanged();

            // Posted to run after layout so child heights are known; it scrolls to the first
            // episode's courseware, not the selected one.
            mRecyclerViewCourseWare.post(new Runnable() {
                @Override
                public void run() {
                    scroll(((LiveVideoDetailBean.VideoBean) list.get(0)).getId());
                }
            });
        } else {
            // A null or empty item list shows the no-data panel.
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }

    }


    //试听解锁选择视频
    void selectVideoUnLock(int position, boolean openCourseWare) {
        // Picking the same trial episode twice does nothing.
        if (unLockSelectPosition == position) {

        } else {
            ((NumBean) listNum.get(selectPosition)).setSelected(false);
            ((NumBean) listNum.get(position)).setSelected(true);
            listNumAdapter.notifyDataSetChanged();

            ((LiveVideoDetailBean.VideoBean) list.get(selectPosition)).setSelected(false);
            ((LiveVideoDetailBean.VideoBean) list.get(position)).setSelected(true);
            videoCollectsAdapter.notifyDataSetChanged();


            LiveVideoDetailBean.VideoBean videoBean = (LiveVideoDetailBean.VideoBean) list.get(position);
            // Marks the bean as opened through a trial before it is posted.
            videoBean.setTrialClick(true);
            videoBean.setPosition(position);
            // The selected bean goes out on EventBus; selectPosition moves only after the post.
            EventBus.getDefault().post(videoBean);
            selectPosition = position;
            if (openCourseWare)
                scroll(videoBean.getId());
        }
    }

    //选择视频
    void selectVideo(int position, boolean openCourseWare) {
        LogUtil.e("selectVideo>>>>" + selectPosition + "position>>>" + position);
        // Re-selecting the current position is ignored unless a retry is pending.
        if (!isRetry) {
            LogUtil.e("isRetry>>>" + isRetry);
            if (selectPosition == position) {
                return;
            }
        }
        LogUtil.e("out:isRetry>>>" + isRetry);
        // The retry flag is consumed here, so the bypass applies to one call only.
        isRetry = false;

        ((NumBean) listNum.get(selectPosition)).setSelected(false);
        ((NumBean) listNum.get(position)).setSelected(true);
        listNumAdapter.notifyDataSetChanged();

        ((LiveVideoDetailBean.VideoBean) list.get(selectPosition)).setSelected(false);
        ((LiveVideoDetailBean.VideoBean) list.get(position)).setSelected(true);
        videoCollectsAdapter.notifyDataSetChanged();


        LiveVideoDetailBean.VideoBean videoBean = (LiveVideoDetailBean.VideoBean) list.get(position);
        // The list position is stored on the bean before it is posted.
        videoBean.setPosition(position);
        EventBus.getDefault().post(videoBean);
        selectPosition = position;
        if (openCourseWare)
            scroll(videoBean.getId());
    }

    /**
     * State for one chip in the numbered strip: its label, selection and trial mark.
     */
    public class NumBean {
        private String num;
        private boolean isSelected;
        private boolean isTrial;//试听
        private boolean unLocked;

        public boolean isTrial() {
            return isTrial;
        }

        public void setTrial(boolean trial) {
            isTrial = trial;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    //播放完毕自动播放下一项视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoPlayPosition event) {
        // The next episode is selected through the strip's click listener by its adapter position,
        // whether or not its view is currently laid out.
        if (event.getPosition() + 1 < listNum.size()) {
            // This goes through the login and access checks, so a locked next episode shows the
            // recharge toast instead of playing.
            numItemClickListener.onItemClick(event.getPosition() + 1);
        } else {
            //已经是最后一集
            EventVideoAllPlayComplet eventVideoPlayComplet = new EventVideoAllPlayComplet();
            // An empty list makes this throw; CoverUri is then left unset and the completion event
            // is still posted.
            try {
                eventVideoPlayComplet.CoverUri = ((LiveVideoDetailBean.VideoBean) list.get(list.size() - 1)).getVideoCoverImage();
            } catch (Exception e) {

            }
            EventBus.getDefault().post(eventVideoPlayComplet);
        }

    }

    //播放失败，重新播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliyunVodePlayerRetryEvent event) {
        // Setting the flag first lets selectVideo run even when episode 0 is already selected, so
        // playback restarts from the first episode.
        isRetry = true;
        selectVideo(0, true);
        mRecyclerViewNum.smoothScrollToPosition(0);
    }


    @Override
    public void onDestroy() {
        // The FragmentStartTimeTack aspect is told about onDestroy before the base class runs.
        FragmentStartTimeTack.aspectOf().onDestroy(Factory.makeJP(ajc$tjp_0, this, this));
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Drops any pending scroll-stop message so nothing is posted after destroy.
        mHandlerScroll.removeCallbacksAndMessages(null);
    }

    static {
        // Builds the static join-point data once, when the class loads, for use in onDestroy.
        ajc$preClinit();
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    private static void ajc$preClinit() {
        // Describes onDestroy's signature for the join point that the aspect receives.
        Factory factory = new Factory("LiveVideoCollectsFragment.java", LiveVideoCollectsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoCollectsFragment", "", "", "", "void"), 590);
    }
}
