/*
 * Shows the episode list for a video course, an industry-conference meeting or a roadshow. Each
 * arrives as an EventBus event whose handler rebuilds three lists: numbered chips in a horizontal
 * strip, episode rows, and courseware entries. A tap on a chip or row checks login and access,
 * then marks the episode selected in both the chip list and the row list, which must stay
 * index-aligned. It then posts the chosen bean so the player can start it. Play-position events
 * move to the next episode or post a completion event, and scrolling in the NestedScrollView is
 * reported as direction events plus a stop event once movement ends.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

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
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.VideoBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.VideosBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoAllPlayComplet;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPlayPosition;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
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

public class CourseVideoListFragment extends BaseFragment {


    NestedScrollView mNestedScrollView;

    LinearLayout ll_videos_num;

    RecyclerView mRecyclerViewNum;

    RecyclerView mRecyclerView;

    RecyclerView mRecyclerViewCourseWare;

    TextView tv_durtion;

    LinearLayout ll_video_label;

    LinearLayout ll_content;

    LinearLayout ll_nodata;

    TextView tv_nodata;


    ListNumAdapter listNumAdapter;
    /**
     * Kept as a field so the play-position handler can run the same tap logic to advance to the
     * next episode.
     */
    ListNumAdapter.OnItemClickListener numItemClickListener;
    /**
     * Holds one NumBean per episode, at the same index as the matching item in list, so
     * selectVideo can use one position for both.
     */
    List listNum;//数字list
    VideoCollectsAdapter videoCollectsAdapter;
    CourseWareAdapter courseWareAdapter;
    /**
     * Holds ArticleBean items after a course event and VideosBean items after a meeting or
     * roadshow event; both tap handlers cast items to ArticleBean.
     */
    List list;//上面的列表
    /**
     * Only videos with a non-empty courseware list get an entry, so indices here do not match
     * list; scroll finds an entry by video id instead.
     */
    List listCourseWaresBean;//课件列表
    /**
     * Index of the selected episode in listNum and list; it starts at 0 and is reset from
     * isSelected flags each time a list is rebuilt.
     */
    int selectPosition;
    /**
     * -1 means no episode of a locked course has been picked yet, so the first unlocked pick
     * always gets past the guard in selectVideoUnLock.
     */
    int unLockSelectPosition = -1;//未解锁选中item的position
    /**
     * Null until a course event arrives; while null, taps stop after the login check and do not
     * select anything.
     */
    CourseBean mCourseBean;

    /**
     * Set by the retry event so selectVideo replays an episode even when it is already selected;
     * selectVideo clears it again.
     */
    boolean isRetry = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_play_collects;
    }

    @Override
    protected void initFindView() {
        mNestedScrollView = (NestedScrollView) contentView.findViewById(R.id.mNestedScrollView);
        ll_videos_num = (LinearLayout) contentView.findViewById(R.id.ll_videos_num);
        mRecyclerViewNum = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewNum);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerViewCourseWare = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewCourseWare);
        tv_durtion = (TextView) contentView.findViewById(R.id.tv_durtion);
        ll_video_label = (LinearLayout) contentView.findViewById(R.id.ll_video_label);
        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        ll_nodata = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) contentView.findViewById(R.id.tv_nodata);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A growing or unchanged offset sends isDown false and a shrinking offset sends
                // isDown true, so equal offsets fall into the first branch.
                if (scrollY >= oldScrollY) {//向下滑动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                } else {//向上滑动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }
                // The delay restarts on every scroll change, so the stop event fires only 2000 ms
                // after the last movement; changes at 0 ms and 1500 ms give one stop at 3500 ms.
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });


    }

    @Override
    protected void initViews() {

        // Sets the placeholder text for the no-data view that the event handlers show when there
        // are no videos.
        tv_nodata.setText("视频剪辑中");
        ll_nodata.setBackgroundColor(getResources().getColor(android.R.color.transparent));

    }

    /**
     * Bound to the thread that creates the fragment. Message 1 posts the stop event straight to
     * EventBus, and onDestroy drops any message still pending.
     */
    private Handler mHandlerScroll = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:

                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isStop = true;
                    EventBus.getDefault().post(scrollEvent);

                    break;
            }
        }
    };

    @Override
    protected void initData() {
        LogUtil.e("视频选集>>");
        // Paired with unregister in onDestroy; the subscribers are not sticky, so events posted
        // before this line are not delivered here.
        EventBus.getDefault().register(this);

        listNum = new ArrayList();
        listNumAdapter = new ListNumAdapter(mContext, listNum);
        // Chip tap. Passing true to selectVideo also scrolls the page to the courseware for that
        // episode.
        listNumAdapter.setOnItemClickListener(numItemClickListener = position -> {
            ArticleBean bean = (ArticleBean) list.get(position);
            // The tag request's result is only logged; a failed request does not stop the
            // selection below.
            if (!UserInfo.isGuest()) {
                if (bean.video != null) {
                    UserSubscribe.newInstance()
                            .userTagBusiness_add(bean._id)
                            .subscribe(new BaseObserver<HttpResult>(null) {
                                @Override
                                protected void onSuccess(HttpResult resultInfo) {
                                    LogUtil.i(
                                            "userTagBusiness_add_success" + resultInfo.resultCode + ":" + resultInfo.resultMsg);
                                }

                                @Override
                                protected void onFailure(String errorMsg) {
                                    LogUtil.i("userTagBusiness_add_fail");
                                }
                            });
                }
            }
            // Without a session key the login popup opens and nothing is selected, though the tag
            // request above may already have been sent.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                PopLoginView.showPopLogin(mContext);
                return;
            }
            UmengUtils.UmengEvent("audioPlay_chapter");
            if (mCourseBean!=null){
                // With auth, any episode can be selected. Without it, only episodes whose unlocked
                // flag is set go through selectVideoUnLock, and the rest show the recharge toast.
                if (mCourseBean.hasAuth) {
                    selectVideo(position, true);
                } else {
                    if (mCourseBean.articles.get(position).unlocked) {
                        selectVideoUnLock(position, true);
                        // Set after the call, so selectVideoUnLock compares against the previous
                        // unlocked pick, and a second tap on the same chip returns early.
                        unLockSelectPosition = position;
                    } else {
                        ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.toast_recharge_course_video));
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNum.setLayoutManager(layoutManager);
        mRecyclerViewNum.setAdapter(listNumAdapter);

        list = new ArrayList();
        videoCollectsAdapter = new VideoCollectsAdapter(mContext, list, "");
        // Row tap, with the same checks as a chip tap. The authorized path passes false, so there
        // is no courseware scroll, and instead scrolls the chip strip to that index; the unlocked
        // path still passes true.
        videoCollectsAdapter.setOnItemClickListener(position -> {
            ArticleBean bean = (ArticleBean) list.get(position);
            if (!UserInfo.isGuest()) {
                if (bean.video != null) {
                    UserSubscribe.newInstance()
                            .userTagBusiness_add(bean._id)
                            .subscribe(new BaseObserver<HttpResult>(null) {
                                @Override
                                protected void onSuccess(HttpResult resultInfo) {
                                    LogUtil.i(
                                            "userTagBusiness_add_success" + resultInfo.resultCode + ":" + resultInfo.resultMsg);
                                }

                                @Override
                                protected void onFailure(String errorMsg) {
                                    LogUtil.i("userTagBusiness_add_fail");
                                }
                            });
                }
            }
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                PopLoginView.showPopLogin(mContext);
                return;
            }

            UmengUtils.UmengEvent("audioPlay_chapter");
            if (mCourseBean!=null){
                if (mCourseBean.hasAuth) {
                    selectVideo(position, false);
                    mRecyclerViewNum.smoothScrollToPosition(position);
                } else {
                    if (mCourseBean.articles.get(position).unlocked) {
                        selectVideoUnLock(position, true);
                        unLockSelectPosition = position;
                    } else {
                        ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.toast_recharge_course_video));
                    }
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(videoCollectsAdapter);

        listCourseWaresBean = new ArrayList();
        courseWareAdapter = new CourseWareAdapter(mContext, listCourseWaresBean);
        // Stores the chosen page index on the courseware entry at videoPosition, then redraws the
        // whole list.
        courseWareAdapter.setOnChangePptIndexListener((videoPosition, pptIndex) -> {
            CourseWaresBean courseWaresBean = (CourseWaresBean) listCourseWaresBean.get(videoPosition);
            courseWaresBean.setPosition(pptIndex);
            courseWareAdapter.notifyDataSetChanged();
        });

        // A new manager is needed because a RecyclerView refuses a LinearLayoutManager that is
        // already attached to another one.
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCourseWare.setLayoutManager(layoutManager);
        mRecyclerViewCourseWare.setAdapter(courseWareAdapter);

    }

    /**
     * Moves the selection flags from selectPosition to position in both lists, stamps the position
     * on the article, posts it for the player, and records the new selectPosition.
     */
    void selectVideo(int position, boolean isClickNum) {


        LogUtil.e("selectVideo>>>>" + selectPosition + "position>>>" + position);

        // Returns early only when not retrying and LiveUtils.isInit is false. For example, with
        // selectPosition 2 and a tap on 2, nothing happens, but a retry for index 0 replays even
        // if 0 is already selected.
        if (!isRetry&&!LiveUtils.isInit){
            LogUtil.e("isRetry>>>"+isRetry);
            if (selectPosition == position) {
                return;
            }
        }
        // LiveUtils.remove runs before the switch, and isRetry is reset so later taps on the
        // selected item return early again.
        LiveUtils.remove();
        isRetry = false;

        NumBean selectedNum = (NumBean) listNum.get(position);

        // The old item is cleared before the new one is set, so when position equals
        // selectPosition the item ends up selected, not cleared.
        NumBean previousNum = (NumBean) listNum.get(selectPosition);
        previousNum.setSelected(false);
        selectedNum.setSelected(true);
        listNumAdapter.notifyDataSetChanged();


        ArticleBean previousArticle = (ArticleBean) list.get(selectPosition);
        previousArticle.setSelected(false);
        ArticleBean selectedArticle = (ArticleBean) list.get(position);
        selectedArticle.setSelected(true);
        videoCollectsAdapter.notifyDataSetChanged();

        // The index is stamped on the bean before it is posted, so subscribers know which episode
        // is playing and can report it back in play-position events.
        selectedArticle.position = position;
        EventBus.getDefault().post(selectedArticle);
        this.selectPosition = position;

        if (isClickNum) {
            scroll(selectedArticle.get_id());
        }
    }

    /**
     * Used for courses without auth. It skips the LiveUtils and retry handling and guards on
     * unLockSelectPosition instead of selectPosition; the caller updates unLockSelectPosition
     * afterwards.
     */
    void selectVideoUnLock(int position, boolean isClickNum) {
        if (unLockSelectPosition == position) {
            return;
        }

        NumBean selectedNum = (NumBean) listNum.get(position);

        NumBean previousNum = (NumBean) listNum.get(selectPosition);
        previousNum.setSelected(false);
        selectedNum.setSelected(true);
        listNumAdapter.notifyDataSetChanged();


        ArticleBean previousArticle = (ArticleBean) list.get(selectPosition);
        previousArticle.setSelected(false);
        ArticleBean selectedArticle = (ArticleBean) list.get(position);
        selectedArticle.setSelected(true);
        videoCollectsAdapter.notifyDataSetChanged();
        selectedArticle.position = position;
        EventBus.getDefault().post(selectedArticle);
        this.selectPosition = position;
        if (isClickNum) {
            scroll(selectedArticle.get_id());
        }
    }

    /**
     * Finds the courseware entry whose video id matches, then adds the heights of the courseware
     * rows above it to the height of the episode list and scrolls there. For example, rows of 300
     * and 200 above index 2 plus an episode list of 1000 give 1500.
     */
    void scroll(String videoId) {//课件位置
        LogUtil.e("课件位置scrollscrollscroll>>" + videoId);

        try {
            if (listCourseWaresBean != null && listCourseWaresBean.size() > 0) {
                for (int i = 0; i < listCourseWaresBean.size(); i++) {
                    CourseWaresBean mCourseWaresBean = (CourseWaresBean) listCourseWaresBean.get(i);
                    if (videoId.equals(mCourseWaresBean.getVideo_id())) {
                        LogUtil.e("课件位置>>" + i);

                        int needScrollY = 0;
                        int decorViewHeight = 0;

                        if (i > 0) {
                            for (int j = 0; j < i; j++) {
                                // getChildAt reads the child views currently attached to the
                                // RecyclerView; any exception in this lookup or the height math is
                                // caught below and only logged, leaving the scroll unchanged.
                                View itemView = mRecyclerViewCourseWare.getChildAt(j);

                                int mmHeight = itemView.getHeight();
                                decorViewHeight = decorViewHeight + mmHeight;//View的高度：如5000
                            }
                        }

                        int recyclerViewHeight = mRecyclerView.getHeight();//RecyclerView的高度：如1000

                        needScrollY = decorViewHeight + recyclerViewHeight;
                        mNestedScrollView.scrollTo(0,0);
                        mNestedScrollView.scrollTo(0, needScrollY);

                        LogUtil.e("if:needScrollY" + needScrollY);


                        return;

                    }

                }

                // When courseware exists but no entry matches the id, the page does not scroll at
                // all.
                return;
            }
            //根据选中位置计算出需要滚动到选中对应的View时的Y值，如：2
            int needScrollY = mRecyclerView.getChildAt(0).getHeight() * selectPosition;
            mNestedScrollView.scrollTo(0,0);
            mNestedScrollView.scrollTo(0, needScrollY);

            LogUtil.e("else:needScrollY" + needScrollY);


        } catch (Exception e) {
            LogUtil.e("VideoCollectsFragment_scroll>>" + e.getMessage());

        }
    }

    /**
     * Takes no arguments; all content reaches the fragment later through events.
     */
    public static CourseVideoListFragment getInstance() {

        return new CourseVideoListFragment();
    }

    /**
     * Handles a course event. An empty or missing article list shows the no-data view and keeps
     * the old lists; otherwise the three lists are rebuilt from the articles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseBean bean) {

        LogUtil.e("视频课>>");
        mCourseBean = bean;
        ll_video_label.setVisibility(View.VISIBLE);
        if (bean.articles == null || bean.articles.size() <= 0) {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            return;
        }

        // Courseware counts as free only for a logged-in user when the price is 0 or hasAuth is
        // true. For example, price 0 is free, price above 0 with hasAuth is free, and a guest
        // without a session is never free.
        if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            if (bean.getPrice() > 0
                    && !bean.hasAuth) {
                courseWareAdapter.setFree(false);
            } else {
                courseWareAdapter.setFree(true);
            }
        } else {
            courseWareAdapter.setFree(false);
        }

        ll_videos_num.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);


        // All three lists are cleared together so the rebuilt chips and rows share the new article
        // indices.
        listNum.clear();
        list.clear();
        listCourseWaresBean.clear();

        double duration = 0;

        for (int i = 0; i < bean.articles.size(); i++) {

            VideoBean mVideoBean = bean.articles.get(i).video;


            NumBean mNumBean = new NumBean();
            mNumBean.setNum(i + 1 + "");

            // If several videos are flagged, each flagged chip is marked selected but
            // selectPosition keeps the last one; if none is flagged, selectPosition keeps its old
            // value.
            if (mVideoBean.isSelected) {
                selectPosition = i;
                mNumBean.setSelected(true);

                mCourseBean.articles.get(selectPosition).setSelected(true);
            }

            //是否试听课
            mNumBean.setTrial(mCourseBean.articles.get(i).is_trial);
            //是否解锁
            mNumBean.setUnLocked(mCourseBean.articles.get(i).unlocked);
            listNum.add(mNumBean);

            // Duration is summed in seconds and converted to milliseconds below. For example, 90.5
            // + 30 gives 120.5, shown as 120500 ms; the int cast drops any fraction of a
            // millisecond.
            duration = duration + mVideoBean.getDuration();

            // For a purchased course this overrides the trial flag set on the chip above, and also
            // clears it on the article that later gets posted for playback.
            if (bean.purchased) {
                mNumBean.setTrial(false);
                //将 购买后 的视频列表视频播放的时候不弹出购买框
                mCourseBean.articles.get(i).is_trial = false;
            }

            // Only videos with courseware add an entry, which is why courseware indices can lag
            // behind episode indices.
            if (mVideoBean.getCourseware() != null && mVideoBean.getCourseware().size() > 0) {
                CourseWaresBean mCourseWaresBean = new CourseWaresBean();
                mCourseWaresBean.setVideo_id(mCourseBean.articles.get(i).get_id());
                mCourseWaresBean.setVideo_title(mCourseBean.articles.get(i).title);
                mCourseWaresBean.setVideo_intro(mVideoBean.getIntro());
                mCourseWaresBean.setList(mVideoBean.getCourseware());
                listCourseWaresBean.add(mCourseWaresBean);
            }

        }
        listNumAdapter.notifyDataSetChanged();
        tv_durtion.setText("总时长 " + TimeFormater.formatMs((int) (duration * 1000)));

        list.addAll(bean.articles);
        videoCollectsAdapter.setHas_auth(bean.hasAuth);
        videoCollectsAdapter.notifyDataSetChanged();
        courseWareAdapter.notifyDataSetChanged();

        // Runs in a later main-thread message, after this handler returns, and scrolls to the
        // courseware of the first episode rather than the selected one.
        mRecyclerViewCourseWare.post(() -> {
            ArticleBean a = (ArticleBean) list.get(0);
            scroll(a.get_id());
        });


    }
    /**
     * Handles a meeting event. The courseware free flag uses the meeting price and purchase state,
     * but no courseware entries are added, so scroll always takes its fallback branch here.
     * mCourseBean is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IwcsDetailBean iwcsDetailBean) {
        LogUtil.e("行业大会视频选集>>");
        ll_video_label.setVisibility(View.GONE);
        if (iwcsDetailBean.getMeeting().getVideos() == null || iwcsDetailBean.getMeeting().getVideos().size() <= 0) {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            return;
        }
        ll_videos_num.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            if (iwcsDetailBean.getMeeting().getPrice() > 0 && !iwcsDetailBean.getMeeting().isPurchased()) {
                courseWareAdapter.setFree(false);
            } else {
                courseWareAdapter.setFree(true);
            }
        } else {
            courseWareAdapter.setFree(false);
        }

        ll_content.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        listNum.clear();
        list.clear();
        listCourseWaresBean.clear();

        double duration = 0;

        // Unlike the course handler, this loop marks only the chips selected and sets no trial or
        // unlocked flags on them.
        for (int i = 0; i < iwcsDetailBean.getMeeting().getVideos().size(); i++) {
            VideosBean mVideosBean = iwcsDetailBean.getMeeting().getVideos().get(i);
            NumBean mNumBean = new NumBean();
            mNumBean.setNum(i + 1 + "");
            if (mVideosBean.isSelected()) {
                selectPosition = i;
                mNumBean.setSelected(true);
            }

            listNum.add(mNumBean);
            duration = duration + iwcsDetailBean.getMeeting().getVideos().get(i).getDuration();
        }
        listNumAdapter.notifyDataSetChanged();
        tv_durtion.setText("总时长 " + TimeFormater.formatMs((int) (duration * 1000)));

        list.addAll(iwcsDetailBean.getMeeting().getVideos());
        videoCollectsAdapter.notifyDataSetChanged();
        courseWareAdapter.notifyDataSetChanged();
        // With the courseware list empty, this scroll ignores the id and uses the row height times
        // selectPosition.
        mRecyclerViewCourseWare.post(() -> {
            VideosBean a = (VideosBean) list.get(0);
            scroll(a.get_id());
        });
    }

    /**
     * A player retry forces episode 0 to replay through selectVideo, even if it is already
     * selected, and scrolls the chip strip back to its start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliyunVodePlayerRetryEvent aliyunVodePlayerRetryEvent) {
        isRetry = true;
        selectVideo(0, true);
        mRecyclerViewNum.smoothScrollToPosition(0);

    }

    /**
     * Handles a roadshow event the same way as a meeting event, except that the video label stays
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoadShowDetailBean bean) {
        LogUtil.e("商学院视频选集>>");

        ll_video_label.setVisibility(View.VISIBLE);
        if (bean.getRoadshow().getVideos() == null || bean.getRoadshow().getVideos().size() <= 0) {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            return;
        }
        ll_videos_num.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            if (bean.getRoadshow().getPrice() > 0 && !bean.getRoadshow().isPurchased()) {
                courseWareAdapter.setFree(false);
            } else {
                courseWareAdapter.setFree(true);
            }
        } else {
            courseWareAdapter.setFree(false);
        }

        ll_content.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        listNum.clear();
        list.clear();
        listCourseWaresBean.clear();

        double duration = 0;

        for (int i = 0; i < bean.getRoadshow().getVideos().size(); i++) {
            VideosBean mVideosBean = bean.getRoadshow().getVideos().get(i);
            NumBean mNumBean = new NumBean();
            mNumBean.setNum(i + 1 + "");
            if (mVideosBean.isSelected()) {
                selectPosition = i;
                mNumBean.setSelected(true);
            }

            listNum.add(mNumBean);
            // Summed as a double so fractional seconds are kept. For example, 1.9 + 1.9 gives 3.8.
            duration = duration + bean.getRoadshow().getVideos().get(i).getDuration();
        }
        listNumAdapter.notifyDataSetChanged();
        tv_durtion.setText("总时长 " + TimeFormater.formatMs((int) (duration * 1000)));

        list.addAll(bean.getRoadshow().getVideos());
        videoCollectsAdapter.notifyDataSetChanged();
        courseWareAdapter.notifyDataSetChanged();
        mRecyclerViewCourseWare.post(() -> {
            VideosBean a = (VideosBean) list.get(0);
            scroll(a.get_id());
        });
    }

    /**
     * If a next episode exists, it is started through the chip tap logic, unless the course lacks
     * auth and the next episode is not a trial. Otherwise a completion event carries the current
     * position. With 5 chips, position 4 gives 5, which is not below 5, so completion is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoPlayPosition eventVideoPlayPosition) {


        if (eventVideoPlayPosition.getPosition() + 1 < listNum.size()) {

            // mCourseBean is set only by the course handler, so this path reads course data
            // whatever list is currently shown.
            List<ArticleBean> articles = mCourseBean.articles;

            //未购买且下一个视频不是试听时，不自动播放下一个，发送播放完成事件
            if (!mCourseBean.hasAuth && !articles.get(eventVideoPlayPosition.getPosition() + 1).is_trial) {
                LogUtil.e("hasAuth:" + mCourseBean.hasAuth + "、is_trial:" + articles.get(eventVideoPlayPosition.getPosition() + 1).is_trial);
                EventVideoAllPlayComplet eventVideoAllPlayComplet = new EventVideoAllPlayComplet();
                eventVideoAllPlayComplet.position = eventVideoPlayPosition.getPosition();
                EventBus.getDefault().post(eventVideoAllPlayComplet);
                return;
            }

            // Reuses the number-strip click path, including the login and auth checks.
            numItemClickListener.onItemClick(eventVideoPlayPosition.getPosition() + 1);
        } else {

            //所有视频播放完成
            EventVideoAllPlayComplet eventVideoAllPlayComplet = new EventVideoAllPlayComplet();
            eventVideoAllPlayComplet.position = eventVideoPlayPosition.getPosition();
            LogUtil.e("eventVideoAllPlayComplet.position:" + eventVideoAllPlayComplet.position);
            EventBus.getDefault().post(eventVideoAllPlayComplet);

        }
    }



    @Override
    public void onDestroy() {
        // The aspect is told about this onDestroy before cleanup. Clearing the handler stops a
        // pending stop event from posting, and unregistering ends event delivery.
        FragmentStartTimeTack.aspectOf().onDestroy(Factory.makeJP(ajc$tjp_0, this, this));
        super.onDestroy();
        mHandlerScroll.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Describes the execution of onDestroy; it is built once in the static initializer and passed
     * to the FragmentStartTimeTack aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CourseVideoListFragment.java", com.ixvetix.jieyao_study.moudle.ui.video.video_course.CourseVideoListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.video.video_course.CourseVideoListFragment", "", "", "", "void"), 602);
    }

    /**
     * Data for one numbered chip. num is a 1-based label, so index 0 shows "1", and the trial and
     * unlocked flags are copied from the matching article.
     */
    public class NumBean {
        private String num;
        private boolean isSelected;//是否选中，只有一个选中
        private boolean isTrial;//试用视频
        private boolean unLocked;//是否解锁


        public boolean isUnLocked() {
            return unLocked;
        }

        public void setUnLocked(boolean unLocked) {
            this.unLocked = unLocked;
        }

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
}
