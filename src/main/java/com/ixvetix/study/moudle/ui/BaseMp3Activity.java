/*
 * Overlays a floating audio and live control bar on each content layout and keeps it in step with
 * a shared player obtained from JieYaoPlayManagerInstance. setContentView adds the bar to the
 * bottom of the window's content frame, onResume reattaches it and finish detaches it. Scroll and
 * touch listeners show or hide the bar by direction, mostly past a 25-pixel threshold. The play
 * methods fill this activity's article or content list, reset the player and start playback.
 * EventBus handlers, registered in onCreate and dropped in onDestroy, refresh the bar from player
 * events and post listening progress to the server for course audio.
 */
package com.ixvetix.study.moudle.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.media.view.MyScrollView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.live.LiveStatusEvent;
import com.ixvetix.jieyao_study.moudle.event.live.LiveViewEventBusNew;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayerLoadingControlEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.tools.player.mp3_player_widget.ControlView;
import com.ixvetix.jieyao_study.tools.player.video_event.NetErrorHideEvent;
import com.ixvetix.jieyao_study.tools.player.video_event.NetErrorShowEvent;
import com.ixvetix.study.widget.MyNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封装了一些关于播放mp3的基础方法
 **/
public abstract class BaseMp3Activity extends BellaLiaBaseActivity implements View.OnClickListener {

    /**
     * Pixel threshold shared by the MyScrollView listener, ScrollLinstener and Mp3TouchListener; a
     * movement must exceed 25 in magnitude before the bar is toggled, so small jitter is ignored.
     */
    public static final int INSTANCE_HIDE = 25;

    /**
     * 触摸滑动的起点与当前坐标
     */
    private float mPosX;
    private float mPosY;
    /**
     * Written only by Mp3TouchListener; the X pair is recorded but only the Y pair decides show or
     * hide.
     */
    private float mCurPosX;
    private float mCurPosY;

    /**
     * Replaced with a new view by every initMp3 call, so it is null until setContentView runs. The
     * event handlers check for null, but the play, margin and scroll methods do not, so call them
     * only after setContentView.
     */
    public ControlView mControlView;

    public MyScrollView myScrollViewMp3;
    /**
     * Measured by setMp3MarginBottom(View) so the bar sits just above this layout.
     */
    private LinearLayout linearLayoutMp3Height;

    public void setMyScrollViewMp3(MyScrollView myScrollViewMp3) {
        this.myScrollViewMp3 = myScrollViewMp3;
    }

    public void setLinearLayoutMp3Height(LinearLayout linearLayoutMp3Height) {
        this.linearLayoutMp3Height = linearLayoutMp3Height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Both views must be non-null. Here a positive dy beyond 25 shows the bar and a negative one
     * hides it. The margin is applied after two queue hops: this post and the one inside
     * setMp3MarginBottom.
     */
    public void initMp3Show(MyScrollView myScrollViewMp3, LinearLayout linearLayoutMp3Height) {
        this.myScrollViewMp3 = myScrollViewMp3;
        this.linearLayoutMp3Height = linearLayoutMp3Height;
        myScrollViewMp3.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int dy) {
                if (dy > INSTANCE_HIDE) {
                    mControlView.showMp3View();
                } else if (dy < -INSTANCE_HIDE) {
                    mControlView.hideMp3View();
                }
            }
        });
        // Posting defers the measurement until after layout, when getHeight returns the real
        // height rather than 0.
        linearLayoutMp3Height.post(new Runnable() {
            @Override
            public void run() {
                setMp3MarginBottom(linearLayoutMp3Height);
            }
        });
    }

    /**
     * Only this overload attaches the new bar to the player and initialises it for the current
     * play type. The View overload below only adds the bar, leaving attachment to onResume's
     * resumeAttachView or to the later events.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initMp3();
        if (mControlView != null) {
            JieYaoPlayManagerInstance.newInstancePlayer().attachView(mControlView);
            mControlView.initViewByPlayType();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initMp3();
    }

    /**
     * setOnScrollListener keeps a single listener, so this replaces any listener set earlier the
     * same way.
     */
    public void setRecyclerViewOnScrollListener(RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(new ScrollLinstener());
    }

    public void setScrollViewOnScrollListener(MyNestedScrollView myNestedScrollView) {
        // No threshold applies here. For example, scrollY 320 after 300 hides the bar, and so does
        // an unchanged position; 280 after 300 shows it.
        myNestedScrollView.setOnScrollListener((int scrollY, int oldScrollY) -> {
            if (scrollY >= oldScrollY) {
                scrollControlView(false);
            } else {
                scrollControlView(true);
            }
        });
    }

    /**
     * true shows the bar, false hides it; mControlView must already exist.
     */
    public void scrollControlView(boolean isShow) {
        if (isShow) {
            mControlView.showMp3View();
        } else {
            mControlView.hideMp3View();
        }
    }

    /**
     * Posts to the default bus; no handler in this class subscribes to ScrollEvent.
     */
    public void postScrollListener(ScrollEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Extra offset added by initMp3 and both setMp3MarginBottom overloads; nothing in this class
     * changes it from 0.
     */
    int marginHeight = 0;


    /**
     * android.R.id.content is the FrameLayout that holds the activity layout, so the bar draws
     * above the content, pinned to the bottom. Each call adds a fresh ControlView to the frame and
     * points mControlView at the newest one.
     */
    public void initMp3() {
        FrameLayout rootLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        mControlView = new ControlView(BaseMp3Activity.this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = marginHeight;
        layoutParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(mControlView, layoutParams);
        mControlView.setPlayBtnState();
    }

    /**
     * Builds new layout params instead of editing the old ones, so gravity must be set again. With
     * a measured height of 120 and marginHeight 0, the bar ends up 120 px above the bottom.
     */
    public void setMp3MarginBottom(View viewHeight) {
        viewHeight.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;// 布局位于屏幕底部
                layoutParams.bottomMargin = viewHeight.getHeight() + marginHeight;
                mControlView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Applies immediately without waiting for layout; passing 80 with marginHeight 0 gives a
     * bottom margin of 80.
     */
    public void setMp3MarginBottom(int marginHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;// 布局位于屏幕底部
        layoutParams.bottomMargin = marginHeight + this.marginHeight;
        mControlView.setLayoutParams(layoutParams);
    }

    /**
     * Leaves the margin at 0 and does not add marginHeight, unlike the other two setters.
     */
    public void setMp3MarginNoBottom() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;// 布局位于屏幕底部
        mControlView.setLayoutParams(layoutParams);
    }

    /**
     * Filled by addPaidPlayArticleList, emptied by clearBasicArticle, and handed to the player by
     * playAddingArticles.
     */
    public List<ArticleBean> mediaPlayerArticleBeans = new ArrayList<>();
    /**
     * Holds exactly one item after playPlayerContent, which clears it before adding.
     */
    public List<PlayerContentBean> playerContentBeans = new ArrayList<>();

    /**
     * 播放已经添加的数据
     */
    public void playAddingArticles(int playPosition, CourseBean courseBean) {
        // playPosition indexes mediaPlayerArticleBeans. The loading state is shown first, and the
        // player is reset before the new list is handed over.
        mControlView.showPrepare();
        // 重置player
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(mediaPlayerArticleBeans, courseBean, playPosition);
    }

    /**
     * The index refers to the list the player already holds, not to mediaPlayerArticleBeans.
     */
    public void playExistingArticles(int playPosition) {
        mControlView.showPrepare();
        // 重置player
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(playPosition);
    }

    public void playStoryTelling(StoryTellingBean storyTellingBean, LinearLayout showControlView) {
        mControlView.showPrepare();
        // 重置player
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        // Plays the list carried by storyTellingBean; the LinearLayout argument is not read.
        JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(storyTellingBean);
    }

    public void playArticleDetail(ArticleBean articleBean, CourseBean courseBean, StoryTellingBean storyTellingBean) {
        //清空其他播放内容
        clearBasicPlayerContent();
        mControlView.showPrepare();
        // A null list and an empty list are handled identically below: the chosen article alone is
        // queued. For example, with a player list [A, B] and a request for B while A plays and
        // courseBean is set, i is 1 and playExistingArticles(1) runs. A request for C instead
        // reaches i = 1 without a match and the list is rebuilt.
        List<ArticleBean> articlesList = JieYaoPlayManagerInstance.newInstancePlayer().getArticles();
        if (articlesList != null) {
            if (articlesList.size() > 0) {
                for (int i = 0; i < articlesList.size(); i++) {
                    // On a matching id, the article is either replayed by index (stopped), or its
                    // current play/pause state is toggled through the play button. If no entry's
                    // id matches, the list is rebuilt from courseBean, or storyTellingBean is
                    // played.
                    if (articlesList.get(i)._id.equals(articleBean._id)) {
                        //当前文章是正在播放的课程
                        if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id.equals(articleBean._id)) {
                            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.stopped) {
                                if (courseBean != null) {
                                    playExistingArticles(i);
                                } else {
                                    playStoryTelling(storyTellingBean, null);
                                }
                            } else {
                                // Clicking the play button routes the pause or resume through
                                // ControlView's own click handling, the same path as a user tap.
                                mControlView.getmImageViewPlay().performClick();
                            }
                        } else {
                            //已经在播放列表 不是正在播放的课程 切换播放列表
                            if (courseBean != null) {
                                playExistingArticles(i);
                            } else {
                                playStoryTelling(storyTellingBean, null);
                            }
                        }
                        break;
                    } else {
                        //与当前项不同 重新组建播放列表播放
                        if (i < articlesList.size() - 1) continue;
                        if (courseBean != null) {
                            List<ArticleBean> articleBeans = new ArrayList<>();
                            articleBeans.add(articleBean);
                            // Clearing first makes addPaidPlayArticleList take its empty-list
                            // path, so the chosen article alone is queued, with the course
                            // title, and plays at index 0.
                            clearBasicArticle();
                            addPaidPlayArticleList(articleBeans, courseBean);
                            playAddingArticles(0, courseBean);
                        } else {
                            if (storyTellingBean != null)
                                playStoryTelling(storyTellingBean, null);
                        }
                        break;
                    }
                }
            } else {
                //听音频的播放列表为空
                if (courseBean != null) {
                    List<ArticleBean> articleBeans = new ArrayList<>();
                    articleBeans.add(articleBean);
                    clearBasicArticle();
                    addPaidPlayArticleList(articleBeans, courseBean);
                    playAddingArticles(0, courseBean);
                } else {
                    if (storyTellingBean != null)
                        playStoryTelling(storyTellingBean, null);
                }
            }
        } else {
            //播放列表为空
            if (courseBean != null) {
                List<ArticleBean> articleBeans = new ArrayList<>();
                articleBeans.add(articleBean);
                clearBasicArticle();
                addPaidPlayArticleList(articleBeans, courseBean);
                playAddingArticles(0, courseBean);
            } else {
                if (storyTellingBean != null)
                    playStoryTelling(storyTellingBean, null);
            }
        }
    }

    /**
     * Only switches the index; unlike the other play methods it neither shows the loading state
     * nor resets the player.
     */
    public void playArticle(int position) {
        JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(position);
    }

    /**
     * Both local lists are cleared, so the player receives a one-item list and starts at index 0.
     */
    public void playPlayerContent(PlayerContentBean playerContentBean) {
        mControlView.showPrepare();
        // 重置player
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        clearBasicArticle();
        clearBasicPlayerContent();
        playerContentBeans.add(playerContentBean);
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(playerContentBeans, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerLoadingControlEvent event) {
        // Acts only while the player is in Live mode. prepared shows the loading state and false
        // hides it; both branches refresh the play button.
        if (mControlView != null && JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            if (event.prepared) {
                mControlView.showPrepare();
                mControlView.setPlayBtnState();
            } else {
                mControlView.hidePrepare();
                mControlView.setPlayBtnState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        // Acts only for Audio playback. The bar is made visible again and reattached, since a
        // CloseMp3Event may have hidden it or another activity may hold the attachment.
        if (mControlView != null && JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            mControlView.setVisibility(View.VISIBLE);
            JieYaoPlayManagerInstance.newInstancePlayer().attachView(mControlView);
            mControlView.setPlayBtnState(event);

            if (TextUtils.equals(event.action, "over")) {
                // An "over" event that reports a total of "0" borrows the last known total for
                // both fields. For example, if the previous event carried "300", the record
                // becomes 300 of 300, that is, fully listened. On the first event this value is
                // still null.
                if (TextUtils.equals(event.total_time, "0")) {
                    event.total_time = mCurrent_total_time;
                    event.current_time = mCurrent_total_time;
                }
            } else if (TextUtils.equals(event.action, "start")) {
                // A "start" event always reports the position as "0", whatever the player sent.
                event.current_time = "0";
            }

            modifyLastLearn(event);

            // Stored after the upload so that the next "over" event can use it.
            mCurrent_total_time = event.total_time;
        }
    }

    /**
     * Last total time seen on an Audio event; null until the first one arrives.
     */
    private String mCurrent_total_time;

    /**
     * 修改播放记录
     */
    private void modifyLastLearn(AudioActionEvent event) {
        // 只有是课程音频的才会上传; 故事会的听课不要上传
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {

            RequestParams.Builder builder = new RequestParams.Builder();
            JSONObject params = new JSONObject();
            HashMap<String, Object> currentLearn = new HashMap<>();
            // Nothing is sent when the player has no course bean, so playback outside a course
            // leaves no record.
            if (JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean() != null) {
                String courseId = JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean()._id;
                String articleId = event.article_id;

                currentLearn.put("articleId", articleId);
                currentLearn.put("courseId", courseId);
                currentLearn.put("currentLearn", "1");
                currentLearn.put("durationTime", event.total_time);
                currentLearn.put("learnTime", event.current_time);
                currentLearn.put("courseType", "course");
                currentLearn.put("articleIndex", event.articleIndex);
                params.put("lastLearn", null);
                params.put("currentLearn", currentLearn);
                params.put("userId", UserInfo.getUserId());
                String jsonString = params.toJSONString();
                builder.setRequestBody("application/json", jsonString);

                String url = "";
                // Guests post to a separate path, for example
                // "/wjy-study/guest/historicLearns/saveLearnInfo", while signed-in users use
                // "/wjy-study/historicLearns/saveLearnInfo".
                if (UserInfo.isGuest()) {
                    url = "/guest/historicLearns/saveLearnInfo";
                } else {
                    url = "/historicLearns/saveLearnInfo";
                }

                // Only "goon", "start", "stop" and "over" send the record; for any other action
                // the body is built but no request is made. Both branches send the same request.
                if (TextUtils.equals(event.action, "goon") ||
                        TextUtils.equals(event.action, "start")) {
                    // The JSON body is set on the parameter builder, on the request body and as
                    // the parameter JSON.
                    updata(new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.POST).setUrl("/wjy-study" + url).setRequestBody("application/json", jsonString).putParamJson(jsonString));
                } else if (TextUtils.equals(event.action, "stop") ||
                        TextUtils.equals(event.action, "over")) {
                    updata(new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.POST).setUrl("/wjy-study" + url).setRequestBody("application/json", jsonString).putParamJson(jsonString));
                }
            }
        }
    }

    /**
     * Fires the request without waiting for it. Both callbacks are empty, so success and failure
     * alike are ignored and nothing is retried.
     */
    private void updata(RequestBean.Builder builder) {
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<Object>() {
            @Override
            public void onSuccessful(String msg, Object bean) {

            }

            @Override
            public void onFailure(int type, String status, String msg, ResponseBean<Object> volleyError) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayStateEvent event) {
        // Unlike the AudioActionEvent handler, this one runs for any player type.
        if (null != mControlView) {
            mControlView.setVisibility(View.VISIBLE);
            JieYaoPlayManagerInstance.newInstancePlayer().attachView(mControlView);
            mControlView.setPlayBtnState(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event event) {
        // The bar is only hidden, not detached; a later AudioActionEvent or PlayStateEvent makes
        // it visible again.
        if (null != mControlView) {
            mControlView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is shared between activities, so coming back to this one moves the attachment
        // to this activity's bar.
        JieYaoPlayManagerInstance.newInstancePlayer().resumeAttachView(mControlView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveViewEventBusNew event) {
        if (mControlView != null) {
            // 只要有需要播放的直播的进来，就说明播放的是直播
            JieYaoPlayManagerInstance.newInstancePlayer(PlayerType.Live);
            mControlView.setVisibility(View.VISIBLE);
            mControlView.showMp4View();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveStatusEvent event) {
        if (mControlView != null) {
            // getPlayerLiveBean() is dereferenced without a check, so a live bean must exist
            // before a LiveStatusEvent arrives.
            JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().setLive_status(event.getStatus());
            mControlView.setLiveInfo();
            mControlView.hideMp4Tip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetErrorShowEvent event) {
        // Shown only when a live bean exists and getIsNeedUserPlayLive() is false; the hide
        // handler below uses the same test.
        if (mControlView != null && JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean() != null && !JieYaoPlayManagerInstance.newInstancePlayer().getIsNeedUserPlayLive()) {
            mControlView.showMp4NetError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetErrorHideEvent event) {
        if (mControlView != null && JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean() != null && !JieYaoPlayManagerInstance.newInstancePlayer().getIsNeedUserPlayLive()) {
            mControlView.hideMp4Tip();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; subclasses must call super in both methods or
        // handlers will be missed or left registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Detachment happens in finish, not onDestroy, so an activity destroyed without finish is
        // not detached here. The bar's update timer is also cleared.
        JieYaoPlayManagerInstance.newInstancePlayer().detachView();
        if (null != mControlView) {
            mControlView.setUpdateTimer(null);
        }
        super.finish();
    }


    public void clearBasicArticle() {
        mediaPlayerArticleBeans.clear();
    }

    public void clearBasicPlayerContent() {
        playerContentBeans.clear();
    }

    /**
     * articleBeans is appended. When the list is empty, articleBeans.get(0) also gets the course
     * title. If articleBeans is empty, nothing changes.
     */
    public void addPaidPlayArticleList(List<ArticleBean> articleBeans, CourseBean courseBean) {
        if (mediaPlayerArticleBeans.size() == 0) {
            if (articleBeans.size() > 0) {
                // This path reads courseBean.title, so courseBean must be non-null whenever the
                // list is empty and articleBeans is not. The title is written into the caller's
                // bean object itself.
                articleBeans.get(0).course_title = courseBean.title;
                mediaPlayerArticleBeans.addAll(articleBeans);
            }
        } else {
            mediaPlayerArticleBeans.addAll(articleBeans);
        }
    }

    /**
     * Tracks only vertical movement. Swiping down more than 25 px shows the view; swiping up hides
     * it. For example, DOWN at 100 and UP at 140 shows it. With no MOVE in between, nothing
     * changes.
     */
    public class Mp3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // DOWN resets the current point to the start, so a stale point from an earlier
                // gesture cannot trigger a toggle.
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_CANCEL is not handled, so a cancelled gesture toggles nothing and its
                    // points are overwritten by the next DOWN.
                    if (mCurPosY - mPosY > 0
                            && (Math.abs(mCurPosY - mPosY) > INSTANCE_HIDE)) {
                        //向下滑动
                        mControlView.showMp3View();
                    } else if (mCurPosY - mPosY < 0
                            && (Math.abs(mCurPosY - mPosY) > INSTANCE_HIDE)) {
                        //向上滑动
                        mControlView.hideMp3View();
                    }
                    break;
            }
            // Returning false lets the view's own onTouchEvent run. MOVE and UP reach this
            // listener only if that handling claims the gesture, as a clickable view does.
            return false;
        }
    }

    /**
     * With the threshold of 25, a dy of 30 hides the bar, -30 shows it and 10 changes nothing.
     */
    public class ScrollLinstener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 上滑动 dy为正 隐藏 下滚动 dy为负 显示
            if (dy > INSTANCE_HIDE) {
                scrollControlView(false);
            } else if (dy < -INSTANCE_HIDE) {
                scrollControlView(true);
            }
        }
    }


    /**
     * Empty default, so subclasses that register this activity as a click listener override it to
     * handle clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 隐藏输入法输入面板  用于在一些控件中 点击隐藏 键盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // The check compares the whole softInputMode field, which can also carry adjust flags, so
        // only an exact SOFT_INPUT_STATE_HIDDEN value skips hiding.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The focused view supplies the window token; with no focus nothing is hidden.
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
