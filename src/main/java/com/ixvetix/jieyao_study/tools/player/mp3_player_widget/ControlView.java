/*
 * A mini player bar that shows one of two layouts: an audio layout with cover, title, duration
 * text, a round and a linear progress bar and a play/pause button, or a live-video layout built
 * around an AliyunVodPlayerMiniView. Nearly every decision reads the player type, state and
 * current content from the manager returned by JieYaoPlayManagerInstance.newInstancePlayer(), and
 * this view keeps little state of its own. Callers supply content through setArticleBeanInfo,
 * setPlayerInfo or setLiveInfo, and each clears the other content fields. The play button drives
 * the vod player according to its current IPlayer state and reports changes over EventBus, while
 * the close button stops and releases playback and posts CloseMp3Event. Progress is polled every
 * second by a weak-referenced Handler that schedules its next tick until stopUpdateTimer removes
 * the pending message.
 */
package com.ixvetix.jieyao_study.tools.player.mp3_player_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.utils.VcPlayerLog;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerMiniView;
import com.aliyun.vodplayerview.widget.R;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.media.utils.NetUtil;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.moudle.event.live.LiveStatusEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.tools.player.video_event.NetErrorHideEvent;
import com.ixvetix.jieyao_study.tools.player.video_event.NetErrorShowEvent;
import com.ixvetix.study.moudle.ui.CourseMp3DetailActivity;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.SharedPreferenceUtils;
import com.ixvetix.study.utils.TextUtil;
import com.ixvetix.study.utils.image.ImageUtils;
import com.ixvetix.study.utils.time.TimeUtils;
import com.ixvetix.study.widget.CircleBarView;
import com.ixvetix.study.widget.RoundProgressBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器的控制部分
 */
public class ControlView extends RelativeLayout {
    /**
     * Log tag for the VcPlayerLog calls in the surface callbacks.
     */
    private static final String TAG = ControlView.class.getSimpleName();
    // 更新播放进度的回调
    private UpdateTimer updateTimer;
    /**
     * The click handlers cast this context to Activity for overridePendingTransition, so the view
     * must be created with an Activity context or those paths throw ClassCastException.
     */
    private Context mContext;
    private OnDetailClickListener mOnDetailClickListener;
    /**
     * Called first in the close handler, before any of the view's own teardown runs.
     */
    private OnCloseClickListener mOnCloseClickListener;
    /**
     * Created by the field initializer, before init runs. A Handler built with no Looper argument
     * binds to the constructing thread's looper, normally the UI thread, so ticks run where views
     * may be touched.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    // 当前播放状态
    private PlayState mPlayState = PlayState.NotPlaying;

    /**
     * The cover image of the audio layout. showAudio makes it visible and showVideo sets it to
     * GONE.
     */
    private ImageView mImageViewIndex;
    private ImageView mImageViewMp3Close;
    private TextView mTextViewTitle;
    private TextView mTextViewTime;
    private LinearLayout mLinearlayoutDetail;
    private ImageView mImageViewPlay;
    private ImageView mImageViewMore;
    /**
     * Takes the same 0 to 100 value as mSeekBar on every progress update.
     */
    private RoundProgressBar mRoundProgressBar;
    private CircleBarView circleBarView;
    private ProgressBar mProgressBarLoading;
    /**
     * Despite its name, this is a plain ProgressBar. findAllViews sets its max to 100 so it can
     * take the percentages from getProgess.
     */
    private ProgressBar mSeekBar;
    private ImageView mImageViewLiveCover;
    /**
     * The root container of the bar. Hiding it hides both the audio and the video layouts at once.
     */
    private FrameLayout mLinearlayoutMp3;
    /**
     * The frame around the play button. Audio mode always shows it, and live mode shows it only
     * when the manager says the user must start playback.
     */
    private FrameLayout mfl_play_btn;
    /**
     * At most one of mArticleBean and mPlayerContentBean is non-null after a setter runs.
     * showVideoProgressInfo builds its duration text from whichever one is set.
     */
    private ArticleBean mArticleBean;
    private PlayerContentBean mPlayerContentBean;
    /**
     * Filled only by initSurfaceView, which adds a full-size SurfaceView that renders the live
     * player.
     */
    private SurfaceView mSurfaceView;
    private AliyunVodPlayerMiniView mAliyunVodPlayerView;
    /**
     * A click overlay on the video frame that opens the full live page.
     */
    private View mViewVideoClick;
    private FrameLayout mFrameLayoutVideo;
    /**
     * Shows the network tip text over the video. The player's error listener shows it, and
     * hideMp4Tip hides it.
     */
    private TextView mTextViewTip;

    private OnPlayStateClickListener mOnPlayStateClickListener;
    /**
     * Stored and returned through setVideoPosition/getVideoPosition only. Nothing else in this
     * class reads it.
     */
    private int mVideoPosition = 0;
    private int mVideoBufferPosition;
    private boolean isSeekbarTouching = false;

    public ControlView(Context context) {
        super(context);
        // All three constructors funnel into init, so inflation and listener wiring are the same
        // whether the view is created in code or from XML.
        this.init(context);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * The close button is exposed so that callers can trigger or restyle it.
     */
    public ImageView getmImageViewMp3Close() {
        return mImageViewMp3Close;
    }

    /**
     * Replacing this reference does not move the click listener that setViewListener attached, so
     * the new view has no close behaviour.
     */
    public void setmImageViewMp3Close(ImageView mImageViewMp3Close) {
        this.mImageViewMp3Close = mImageViewMp3Close;
    }

    public UpdateTimer getUpdateTimer() {
        return updateTimer;
    }

    /**
     * May be null, and every caller checks for that. Once set, it receives (duration, position)
     * from the player on each refresh and each progress tick.
     */
    public void setUpdateTimer(UpdateTimer updateTimer) {
        this.updateTimer = updateTimer;
    }

    public ImageView getmImageViewIndex() {
        return mImageViewIndex;
    }

    public void setmImageViewIndex(ImageView mImageViewIndex) {
        this.mImageViewIndex = mImageViewIndex;
    }

    public LinearLayout getmLinearlayoutDetail() {
        return mLinearlayoutDetail;
    }

    /**
     * Replacing this reference leaves the detail click listener on the original view.
     */
    public void setmLinearlayoutDetail(LinearLayout mLinearlayoutDetail) {
        this.mLinearlayoutDetail = mLinearlayoutDetail;
    }

    public ImageView getmImageViewPlay() {
        return mImageViewPlay;
    }

    public TextView getmTextViewTitle() {
        return mTextViewTitle;
    }

    public void setmTextViewTitle(TextView mTextViewTitle) {
        this.mTextViewTitle = mTextViewTitle;
    }

    public TextView getmTextViewTime() {
        return mTextViewTime;
    }

    public void setmTextViewTime(TextView mTextViewTime) {
        this.mTextViewTime = mTextViewTime;
    }

    public ImageView getmImageViewMore() {
        return mImageViewMore;
    }

    public void setmImageViewMore(ImageView mImageViewMore) {
        this.mImageViewMore = mImageViewMore;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls that follow can resolve them.
        mInflater.inflate(R.layout.mp3_global_view_control_, this);
        // This must run before initViewByPlayType and setViewListener, which dereference these
        // fields without null checks.
        findAllViews();

        initViewByPlayType();

        setViewListener();
        // mPlayState starts as NotPlaying, so the first icon shown is the play icon.
        updateAllViews();
    }

    private void findAllViews() {
        // Each cast assumes the view type declared in the layout; a mismatch throws
        // ClassCastException while the view is being constructed.
        mImageViewMp3Close = (ImageView) findViewById(R.id.imageview_mp3_close);
        mImageViewIndex = (ImageView) findViewById(R.id.imageview_mp3_index);
        mTextViewTitle = (TextView) findViewById(R.id.textview_mp3_title);
        mTextViewTime = (TextView) findViewById(R.id.textview_mp3_time);
        mLinearlayoutDetail = (LinearLayout) findViewById(R.id.linearlayout_mp3_detail);
        mImageViewPlay = (ImageView) findViewById(R.id.imageview_mp3_play);
        mImageViewMore = (ImageView) findViewById(R.id.imageview_mp3_global_more);
        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.mRoundProgressBar);
        // The bars start at 0 so that no stale progress shows before the first tick.
        mRoundProgressBar.setProgress(0);
        mLinearlayoutMp3 = (FrameLayout) findViewById(R.id.linearlayout_mp3_control);
        mProgressBarLoading = (ProgressBar) findViewById(R.id.mp3_progress_bar_loading);
        mfl_play_btn = (FrameLayout) findViewById(R.id.fl_play_btn);
        mAliyunVodPlayerView = (AliyunVodPlayerMiniView) findViewById(R.id.aliyunVodPlayerView);
        mImageViewLiveCover = (ImageView) findViewById(R.id.iv_live_cover);
        mViewVideoClick = findViewById(R.id.video_click);
        mFrameLayoutVideo = (FrameLayout) findViewById(R.id.fl_video_view);
        mSeekBar = (ProgressBar) findViewById(R.id.alivc_mp3_progressbar);
        // A max of 100 lets the bar take the percentage that getProgess returns directly.
        mSeekBar.setMax(100);
        mSeekBar.setProgress(0);
        mTextViewTip = (TextView) findViewById(R.id.text_tip);

        // Handles errors from the mini video view. Only live playback reacts, and audio errors end
        // at the null live-bean check.
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.e("播放错误>>" + errorInfo.getCode().getValue() + "-" + errorInfo.getExtra() + "-" + errorInfo.getMsg());

                //直播中出错时，修改直播状态或显示断网提示
                PlayerLiveBean liveBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean();

                // Without a live bean there is nothing to update, so the error is only logged.
                if (liveBean == null)
                    return;
                // Errors are acted on only while the status is "playing". Any other status only
                // logs them.
                if (liveBean.getLive_status().equals("playing")) {
                    // The network check separates a stream-side error from a local connectivity
                    // loss.
                    if (NetUtil.checkNetworkEnable(BellaLiaApplication.getUniqueInstance().getApplicationContext())) {
                        // This one error code, received while the network is up, is treated as the
                        // stream pausing. The status becomes "halftime", is written back to the
                        // manager and broadcast, and setLiveInfo redraws the bar with the break
                        // label and the cover.
                        if (errorInfo.getCode().getValue() == 537395205) {
                            liveBean.setLive_status("halftime");
                            JieYaoPlayManagerInstance.newInstancePlayer().setPlayerLiveBean(liveBean);
                            LiveStatusEvent event = new LiveStatusEvent("halftime");
                            EventBus.getDefault().post(event);
                            setLiveInfo();
                        } else {
                            // Any other error while the network is up gets the same tip as no
                            // network at all, and NetErrorShowEvent lets other screens show their
                            // own tip.
                            mTextViewTip.setVisibility(View.VISIBLE);
                            mTextViewTip.setText("网络不给力");
                            EventBus.getDefault().post(new NetErrorShowEvent());
                        }
                    } else {
                        // With the network down, the tip and event are the same as in the branch
                        // above.
                        mTextViewTip.setVisibility(View.VISIBLE);
                        mTextViewTip.setText("网络不给力");
                        EventBus.getDefault().post(new NetErrorShowEvent());
                    }

                }
            }
        });
    }

    /**
     * 逻辑判断view初始化
     */
    public void initViewByPlayType() {
        // Player types other than Audio and Live leave the layout exactly as it was inflated.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            showAudio();
        } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            showVideo();
        }
    }

    public AliyunVodPlayerMiniView getAliyunVodPlayerView() {
        return mAliyunVodPlayerView;
    }

    public void showVideo() {
        // The audio player is released before the video frame is revealed, and the play icon is
        // hidden, though setLiveInfo may show it again.
        JieYaoPlayManagerInstance.newInstancePlayer().releaseMp3();
        mImageViewIndex.setVisibility(View.GONE);
        mImageViewPlay.setVisibility(GONE);
        // When the user must start the live stream, the play frame stays visible and setLiveInfo
        // puts the cover and play button on top. Otherwise the frame is hidden and the video shows
        // directly.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getIsNeedUserPlayLive()) {
            mfl_play_btn.setVisibility(VISIBLE);
            setLiveInfo();
        } else {
            mfl_play_btn.setVisibility(GONE);
        }
        mAliyunVodPlayerView.hideControlViews();
        mFrameLayoutVideo.setVisibility(View.VISIBLE);
    }

    public void showAudio() {
        // The video player is released and the mini view destroyed. mImageViewPlay keeps whatever
        // visibility showVideo left, and hidePrepare or the play-click branches make it visible
        // again.
        JieYaoPlayManagerInstance.newInstancePlayer().releaseMp4();
        mAliyunVodPlayerView.onDestroy();
        mImageViewIndex.setVisibility(View.VISIBLE);
        mfl_play_btn.setVisibility(VISIBLE);
        mFrameLayoutVideo.setVisibility(View.GONE);
    }


    public void playMp4() {
        // The mini view starts only when the stored "video_player_global_state" preference is not
        // 3. hideMp4TipEvent runs first so that the tip clears before playback.
        if (SharedPreferenceUtils.getIntDefault(BellaLiaApplication.getUniqueInstance(), "video_player_global_state", 0)
                != 3) {
            hideMp4TipEvent();
            mAliyunVodPlayerView.start();
        }
    }

    public void videoPlay() {
        // The same as playMp4 but without the preference check, so it always starts when the view
        // exists.
        if (mAliyunVodPlayerView != null) {
            hideMp4TipEvent();
            mAliyunVodPlayerView.start();
        }
    }

    public void hideMp4TipEvent() {
        // Posts NetErrorHideEvent instead of touching mTextViewTip. hideMp4Tip is the method that
        // hides the text view directly.
        EventBus.getDefault().post(new NetErrorHideEvent());
    }

    public void hideMp4Tip() {
        mTextViewTip.setVisibility(GONE);
    }


    public void showMp4NetError() {
        mTextViewTip.setText("网络不给力");
        mTextViewTip.setVisibility(View.VISIBLE);
    }

    public void stopMp4() {
        if (mAliyunVodPlayerView != null) {
            // Acts only while the view is playing. It pauses first and then calls onStop, and a
            // paused or idle view is left alone.
            if (mAliyunVodPlayerView.isPlaying()) {
                // 停止视频播放
                mAliyunVodPlayerView.pause();
                mAliyunVodPlayerView.onStop();
            }
        }
    }

    public void setMp4Url() {
        UrlSource urlSource = new UrlSource();
        // Uses the same preference check as playMp4. When the check passes, getPlayerLiveBean()
        // must be non-null, because its play URL is read without a check.
        if (SharedPreferenceUtils.getIntDefault(BellaLiaApplication.getUniqueInstance(), "video_player_global_state", 0)
                != 3) {
            if (mAliyunVodPlayerView != null) {
                UrlSource urlSource1 = new UrlSource();
                urlSource1.setUri(JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().getPlay_url());
                mAliyunVodPlayerView.setLocalSource(urlSource1);// 设置要播放的source
            }
        }
    }

    /**
     * 网络变化更新url
     */
    public void onNetChangeSetMp4Url() {
        UrlSource urlSource = new UrlSource();
        SharedPreferenceUtils.getIntDefault(BellaLiaApplication.getUniqueInstance(), "video_player_global_state", 0);
        UrlSource urlSource1 = new UrlSource();
        // Unlike setMp4Url, this has no preference check and no null check. The live bean and the
        // mini view must both exist when a network change arrives.
        urlSource1.setUri(JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().getPlay_url());
        mAliyunVodPlayerView.setLocalSource(urlSource1);// 设置要播放的source
    }

    public void pauseMp4() {
        // Pauses only while playing, so repeated calls do nothing.
        if (mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.pause();
        }
    }

    public void showPrepare() {
        // Only audio mode shows a spinner. INVISIBLE keeps the button and bars in the layout so
        // nothing shifts, and both bars reset to 0 for the new load.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            mProgressBarLoading.setVisibility(VISIBLE);
            mImageViewPlay.setVisibility(View.INVISIBLE);
            mRoundProgressBar.setVisibility(View.INVISIBLE);
            mSeekBar.setVisibility(View.INVISIBLE);
            mRoundProgressBar.setProgress(0);
            mSeekBar.setProgress(0);

        }

    }

    public void hidePrepare() {
        // Restores only the button and the linear bar. The round bar stays invisible after
        // showPrepare.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            mProgressBarLoading.setVisibility(View.INVISIBLE);
            mImageViewPlay.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void setViewListener() {
        // The detail area opens a full page for the current content, and the target page depends
        // on the player type.
        mLinearlayoutDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理音频、视频不同
                if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
                    // Either an article or a content bean opens CourseMp3DetailActivity with the
                    // same zoom transition. With neither, the bar has nothing to show and hides
                    // itself.
                    if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), com.ixvetix.study.moudle.ui.CourseMp3DetailActivity.class);
                        getContext().startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.zoom_enter, R.anim.ainm_normal);
                    } else if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean() != null) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), com.ixvetix.study.moudle.ui.CourseMp3DetailActivity.class);
                        getContext().startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.zoom_enter, R.anim.ainm_normal);

                    } else {
                        hideMp3View();
                    }
                } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
                    // Live mode acts only when a live bean exists. Without one the click does
                    // nothing.
                    if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean() != null) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("VIDEO_TYPE", JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().getLive_type());
                        intent2.putExtra("id", JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().getObject_id());
                        // performClick runs the close handler synchronously. The mini player is
                        // therefore paused, released and CloseMp3Event posted before the live page
                        // starts.
                        mImageViewMp3Close.performClick();
                        // The target activity is named by a string, so renaming that class is not
                        // caught at compile time.
                        intent2.setClassName(getContext(), "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_");
                        getContext().startActivity(intent2);
                        ((Activity) (mContext)).overridePendingTransition(R.anim.zoom_enter, R.anim.ainm_normal);

                    }
                }

            }
        });
        mViewVideoClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the live branch of the detail click. There is no audio case here, so the
                // overlay does nothing in audio mode.
                if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
                    if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean() != null) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("VIDEO_TYPE", JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().getLive_type());
                        intent2.putExtra("id", JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean().getObject_id());
                        mImageViewMp3Close.performClick();
                        intent2.setClassName(getContext(), "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_");
                        getContext().startActivity(intent2);
                        ((Activity) (mContext)).overridePendingTransition(R.anim.zoom_enter, R.anim.ainm_normal);
                    }
                }

            }
        });


        mImageViewPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //移除直播来源
                LiveUtils.remove();
                // Assigned only in the reload branch, where it holds the current source from the
                // manager.
                UrlSource localUrlSource;
                if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
                    // The spinner is shown up front. The pause and resume branches below undo it
                    // at once, while the reload branch leaves it for the progress tick or the error
                    // state to clear.
                    showPrepare();//开始加载
                    // The listener is notified after the spinner appears but before the player
                    // state is read, so it cannot affect which branch runs.
                    if (mOnPlayStateClickListener != null) {
                        mOnPlayStateClickListener.onPlayStateClick();
                    }
                    // The state is read once, and every branch below switches on this snapshot
                    // even though the calls they make change the real state.
                    int playerSate = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
                    ArticleBean article = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
                    PlayerContentBean contentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
                    // With neither an article nor a content bean, the news calls are used. Only
                    // completion restarts the vod player here, and other states leave the spinner
                    // from showPrepare showing.
                    if (article == null && contentBean == null) {
                        // Started pauses the news playback and restores the controls by hand,
                        // matching what hidePrepare does.
                        if (playerSate == IPlayer.started) {
                            mProgressBarLoading.setVisibility(View.INVISIBLE);
                            mImageViewPlay.setVisibility(View.VISIBLE);
                            mSeekBar.setVisibility(View.VISIBLE);
                            setPlayBtnState();
                            JieYaoPlayManagerInstance.newInstancePlayer().pauseNews();
                        } else if (playerSate == IPlayer.paused) {
                            hidePrepare();
                            setPlayBtnState();
                            JieYaoPlayManagerInstance.newInstancePlayer().goonNews();
                        } else if (playerSate == IPlayer.completion) {
                            // Completion restarts the vod player from the beginning, and the
                            // spinner stays until the next progress tick calls hidePrepare.
                            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().start();
                            setPlayBtnState();
                        }
                    } else {
                        // Started pauses and restores the controls, then posts a "stop" action and
                        // a non-playing PlayEvent.
                        if (playerSate == IPlayer.started) {
                            // Started pauses, and the controls are restored directly because
                            // showPrepare hid them at the start of the click.
                            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().pause();
                            mProgressBarLoading.setVisibility(View.INVISIBLE);
                            mImageViewPlay.setVisibility(View.VISIBLE);
                            mSeekBar.setVisibility(View.VISIBLE);
                            //播放事件
                            JieYaoPlayManagerInstance.newInstancePlayer().postAudioActionEvent("stop");
                            PlayEvent playEvent = new PlayEvent();
                            playEvent.isPlaying = false;
                            EventBus.getDefault().post(playEvent);
                            setPlayBtnState();
                        } else if (playerSate == IPlayer.paused) {
                            // Paused resumes: the player starts first, then hidePrepare clears the
                            // spinner, and the "goon" action and a playing PlayEvent are posted.
                            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().start();
                            hidePrepare();
                            //播放事件
                            JieYaoPlayManagerInstance.newInstancePlayer().postAudioActionEvent("goon");
                            PlayEvent playEvent = new PlayEvent();
                            playEvent.isPlaying = true;
                            EventBus.getDefault().post(playEvent);
                            setPlayBtnState();
                        } else {
                            // Any other state, such as idle, stopped, error or prepared, reloads
                            // the current source. The player is stopped, given the source again
                            // and prepared in that order, and the spinner stays up for the
                            // progress tick or the error state to clear.
                            localUrlSource = JieYaoPlayManagerInstance.newInstancePlayer().getCurrentAliyunLocalSource();
                            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().stop();
                            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().setDataSource(localUrlSource);
                            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().prepare();
                            //播放事件
                            JieYaoPlayManagerInstance.newInstancePlayer().postAudioActionEvent("start");

                        }

                    }

                }
                else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
                    //播放按钮隐藏    准备初始化   播放回掉去出现相应事件
                    JieYaoPlayManagerInstance.newInstancePlayer().setIsNeedUserPlayLive(false);
                    // In live mode the flag is cleared first, so a later setLiveInfo call does not
                    // bring back the cover and button. "playing" is then broadcast and the button
                    // hidden.
                    LiveStatusEvent event = new LiveStatusEvent("playing");
                    EventBus.getDefault().post(event);
                    mImageViewPlay.setVisibility(GONE);
                    // The manager's source is set before the URL is copied into the mini view, and
                    // playMp4 then starts it. playMp4 and setMp4Url share the same preference
                    // check.
                    JieYaoPlayManagerInstance.newInstancePlayer().setMp4Source();
                    setMp4Url();
                    playMp4();

                }
            }
        });

        mImageViewMp3Close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭事件
                if (mOnCloseClickListener != null) {
                    // Runs the caller's close logic before the bar tears itself down.
                    mOnCloseClickListener.onClick();
                }

                // Hiding comes first, then the timer is stopped so that no tick calls hidePrepare
                // or touches the bars after close.
                hideMp3View();
                stopUpdateTimer();
                // The manager is paused before it is released, and then the mini view's sources
                // are cleared so that a later open starts without the old stream.
                JieYaoPlayManagerInstance.newInstancePlayer().pause();
                JieYaoPlayManagerInstance.newInstancePlayer().release();
                mAliyunVodPlayerView.clearAllSource();
                // 关闭mp3事件
                EventBus.getDefault().post(new CloseMp3Event());
            }
        });

    }


    public void showMp3View() {
        // The bar appears only when the current type has content: an article or content bean for
        // audio, a live bean for live. Otherwise it keeps its visibility.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null || JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean() != null) {
                mLinearlayoutMp3.setVisibility(View.VISIBLE);
                showAudio();
            }

        } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean() != null) {
                mLinearlayoutMp3.setVisibility(View.VISIBLE);
                showVideo();
            }
        }
    }

    public void showMp4View() {

        // Does not check the player type, only whether a live bean exists. initVideoView runs
        // before showVideo reveals the frame.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean() != null) {
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
            mAliyunVodPlayerView.initVideoView();
            showVideo();
        }

    }


    public void hideMp3View() {
        // Only hides the bar. Unlike the close button, it stops neither playback nor the progress
        // timer.
        mLinearlayoutMp3.setVisibility(View.GONE);
    }



    /**
     * Every listed state makes the bar visible. Only started shows the pause icon, and error also
     * clears the spinner. Unlisted values change nothing.
     */
    public void setPlayBtnState() {
        // Reads the state fresh from the manager, unlike the overload that takes the state from a
        // PlayStateEvent.
        int state = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        if (state == IPlayer.idle) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
        } else if (state == IPlayer.stopped) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
        } else if (state == IPlayer.completion) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
        } else if (state == IPlayer.started) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_pause);
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
        } else if (state == IPlayer.paused) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
        } else if (state == IPlayer.error) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
            mLinearlayoutMp3.setVisibility(View.VISIBLE);
            // Error also clears the spinner left by the reload branch of the play click.
            hidePrepare();
        }
    }

    public void setPlayBtnState(PlayStateEvent event) {
        // Changes only the icon, never visibility. Idle and error states in the event are ignored.
        if (event.playState == IPlayer.started) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_pause);
        } else if (event.playState == IPlayer.stopped) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
        } else if (event.playState == IPlayer.paused) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
        } else if (event.playState == IPlayer.completion) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
        }
    }

    public void setPlayBtnState(AudioActionEvent event) {
    }


    public void setPlayState(PlayState iPlayState) {
        // PlayState is this view's own two-value flag and is separate from the IPlayer state codes
        // used elsewhere.
        mPlayState = iPlayState;
        updatePlayStateBtn();
    }


    public void setVideoPosition(int videoPosition) {
        mVideoPosition = videoPosition;
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    /**
     * 更新播放状态
     */
    private void updateAllViews() {
        updatePlayStateBtn();
    }

    private void updatePlayStateBtn() {
        // NotPlaying shows the play icon and Playing shows the pause icon.
        if (mPlayState == PlayState.NotPlaying || mPlayState == PlayState.NotPlaying) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_play);
        } else if (mPlayState == PlayState.Playing) {
            mImageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_pause);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setmOnDetailClickListener(OnDetailClickListener listener) {
        mOnDetailClickListener = listener;
    }

    public void setmOnCloseClickListener(OnCloseClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        this.mOnPlayStateClickListener = listener;
    }

    public void setArticleBeanInfo(ArticleBean articleBean) {
        // The other bean is cleared first, so showVideoProgressInfo never reads a stale one.
        mPlayerContentBean = null;
        this.mArticleBean = articleBean;
        updateArticleView();
    }

    public void setPlayerInfo(PlayerContentBean contentBean) {
        // Mirrors setArticleBeanInfo: mArticleBean is cleared so that only the content bean drives
        // the text.
        mArticleBean = null;
        this.mPlayerContentBean = contentBean;
        updatePlayerView();
    }

    /**
     * 直播信息  更新信息   封面页等
     */
    public void setLiveInfo() {
        // Both audio beans are cleared and every audio control is hidden. The status branches
        // below may show the play button again.
        mArticleBean = null;
        mPlayerContentBean = null;
        PlayerLiveBean live = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerLiveBean();
        mImageViewPlay.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.GONE);
        mRoundProgressBar.setVisibility(View.GONE);

        // A null live bean leaves the audio controls hidden and the title and time text as they
        // were.
        if (live != null) {
            mTextViewTitle.setText(live.getTitle());
            // Each known status gets its own label and colour. "preparing", "halftime" and
            // "finished" always show the cover, and "playing" shows it only while the user must
            // still start playback.
            if ("preparing".equals(live.getLive_status())) {
                mTextViewTime.setText("预告");
                mTextViewTime.setTextColor(getResources().getColor(R.color.alivc_live_player_yellow));
                //直播加载封面图
                mImageViewLiveCover.setVisibility(View.VISIBLE);
                // getContext() is cast to Activity for the image loader, which has the same
                // Activity-context requirement as the click handlers.
                ImageUtils.showImage((Activity) getContext(), live.getCover_img(), mImageViewLiveCover);
            } else if ("halftime".equals(live.getLive_status())) {
                mTextViewTime.setText("直播休息中");
                mTextViewTime.setTextColor(getResources().getColor(R.color.alivc_live_player_gray));
                //直播加载封面图
                mImageViewLiveCover.setVisibility(View.VISIBLE);
                ImageUtils.showImage((Activity) getContext(), live.getCover_img(), mImageViewLiveCover);
            } else if ("playing".equals(live.getLive_status())) {
                mTextViewTime.setText("直播中");
                mTextViewTime.setTextColor(getResources().getColor(R.color.alivc_live_player_red));
                // Playing with a user start still required shows the cover, the frame and the play
                // button over the video. Otherwise the cover is hidden so the live picture shows.
                if (JieYaoPlayManagerInstance.newInstancePlayer().getIsNeedUserPlayLive()) {
                    //直播加载封面图
                    ImageUtils.showImage((Activity) getContext(), live.getCover_img(), mImageViewLiveCover);
                    mfl_play_btn.setVisibility(VISIBLE);
                    mImageViewPlay.setVisibility(VISIBLE);
                    mImageViewLiveCover.setVisibility(View.VISIBLE);
                } else {
                    mImageViewLiveCover.setVisibility(View.GONE);
                }

            } else if ("finished".equals(live.getLive_status())) {
                mTextViewTime.setText("已结束");
                mTextViewTime.setTextColor(getResources().getColor(R.color.gray_999999));
                //直播加载封面图
                mImageViewLiveCover.setVisibility(View.VISIBLE);
                ImageUtils.showImage((Activity) getContext(), live.getCover_img(), mImageViewLiveCover);
            } else {
                // An unknown status clears the label but leaves the cover visibility unchanged.
                mTextViewTime.setText("");
            }

        }

    }

    private void updateArticleView() {
        if (mArticleBean != null) {
            mTextViewTitle.setText(mArticleBean.title);
            if (!TextUtils.isEmpty(JieYaoPlayManagerInstance.newInstancePlayer().getCoverImg())) {
                // A non-empty cover URL from the manager loads with the logo as fallback, and an
                // empty URL shows the logo directly.
                ImageUtils.showImageWithDefault((Activity) getContext(), JieYaoPlayManagerInstance.newInstancePlayer().getCoverImg(), mImageViewIndex, R.drawable.alivc_icon_mp3_logo);
            } else {
                mImageViewIndex.setImageResource(R.drawable.alivc_icon_mp3_logo);
            }
            // Position and duration both come from the manager as millisecond values cast to int.
            // For example, 45000 of 180000 gives a progress of 25.
            int position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
            int total = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
            String courseTitle = JieYaoPlayManagerInstance.newInstancePlayer().getCourseTitle();
            // The time line pairs the player's duration with the manager's course title, not the
            // article's own.
            mTextViewTime.setText(TimeUtils.formatTime(total) + "  " + courseTitle);
            mTextViewTime.setTextColor(getResources().getColor(R.color.gray_999999));
            mRoundProgressBar.setProgress(getProgess(position));
            mSeekBar.setProgress(getProgess(position));
            // The callback receives the duration as max and the position as progress, in the same
            // units the player reports.
            if (updateTimer != null) {
                updateTimer.updateTimer(total, position);
            }
        }


    }

    private void updatePlayerView() {

        if (mPlayerContentBean != null) {
            mTextViewTitle.setText(mPlayerContentBean.getTitle());
            if (!TextUtils.isEmpty(JieYaoPlayManagerInstance.newInstancePlayer().getPlayerCoverImg())) {
                ImageUtils.showImageWithDefault((Activity) getContext(), JieYaoPlayManagerInstance.newInstancePlayer().getPlayerCoverImg(), mImageViewIndex, R.drawable.alivc_icon_mp3_logo);
            } else {
                mImageViewIndex.setImageResource(R.drawable.alivc_icon_mp3_logo);
            }


            int position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
            int total = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
            mTextViewTime.setTextColor(getResources().getColor(R.color.gray_999999));
            // The describe text is appended after two spaces only when it is non-empty, so an
            // empty describe leaves just the duration.
            if (TextUtils.isEmpty(mPlayerContentBean.getDescribe())) {
                mTextViewTime.setText(TimeUtils.formatTime(total));
            } else {
                mTextViewTime.setText(TimeUtils.formatTime(total) + "  " + mPlayerContentBean.getDescribe());
            }
            mRoundProgressBar.setProgress(getProgess(position));
            mSeekBar.setProgress(getProgess(position));
            if (updateTimer != null) {
                updateTimer.updateTimer(total, position);
            }
        }


    }

    public void showVideoProgressInfo() {
        if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() != IPlayer.started
                && JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() != IPlayer.started) {
            JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        }

        // Only the colour is reset here; the text is replaced below only when a bean is set.
        mTextViewTime.setTextColor(getResources().getColor(R.color.gray_999999));

        int total = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
        int position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();

        // 展示音频自带的时长
        if (mArticleBean != null) {
            // The bean stores mp3_duration in units that are multiplied by 1000.0 before
            // formatting; 90 becomes 90000. A null audio counts as 0. Home-free articles use their
            // own course_title, and other articles use the manager's.
            if (mArticleBean.isFromHomeFree) {
                mTextViewTime.setText(TimeUtils.formatTime((int) ((mArticleBean.audio == null ? 0 : mArticleBean.audio.mp3_duration) * 1000.0)) + "  " + mArticleBean.course_title);
            } else {
                String courseTitle = JieYaoPlayManagerInstance.newInstancePlayer().getCourseTitle();
                mTextViewTime.setText(TimeUtils.formatTime((int) ((mArticleBean.audio == null ? 0 : mArticleBean.audio.mp3_duration) * 1000.0)) + "  " + courseTitle);
            }
        } else {
            if (mPlayerContentBean != null) {
                if (TextUtils.isEmpty(mPlayerContentBean.getDescribe())) {
                    // getAudioBean() is dereferenced without a check, so a content bean passed
                    // here must carry audio.
                    mTextViewTime.setText(TimeUtils.formatTime((int) (mPlayerContentBean.getAudioBean().mp3_duration * 1000.0)));
                } else {
                    mTextViewTime.setText(TimeUtils.formatTime((int) (mPlayerContentBean.getAudioBean().mp3_duration * 1000.0)) + "  " + mPlayerContentBean.getDescribe());
                }
            }

        }


        mRoundProgressBar.setProgress(getProgess(position));
        mSeekBar.setProgress(getProgess(position));


        // Starts the one-second polling loop, which keeps the bars moving after this first
        // refresh.
        startProgressUpdateTimer();
        // 进度条更新
        if (updateTimer != null) {
            updateTimer.updateTimer(total, position);
        }
    }

    public void stopUpdateTimer() {
        // The public entry point to stop polling. The close button calls it, and any caller can
        // stop the loop the same way.
        stopProgressUpdateTimer();
    }

    /**
     * 更新进度条
     *
     * @param msg
     */
    private void handleProgressUpdateMessage(Message msg) {
        // The bars refresh only when the manager returns a vod player. The next tick is scheduled
        // either way.
        if (JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer() != null) {
            int position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
            int duration = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
            mRoundProgressBar.setProgress(getProgess(position));
            mSeekBar.setProgress(getProgess(position));

            if (updateTimer != null) {
                updateTimer.updateTimer(duration, position);
            }
        }

        // Every tick schedules the next one, so the loop runs until stopProgressUpdateTimer
        // removes the pending message.
        startProgressUpdateTimer();
        // Each tick clears the audio spinner, which is how the reload branch of the play click
        // ends its loading state.
        hidePrepare();
    }

    /**
     * 开始进度条更新的计时
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            // Removing before sending keeps at most one pending tick, even though
            // showVideoProgressInfo and each tick both call this.
            mProgressUpdateTimer.removeMessages(0);
            // Message what 0 is the only tick type, fired after 1000 ms.
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 停止进度条更新的计时
     */
    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * 计算进度
     *
     * @param position
     * @return
     */
    int getProgess(int position) {
        // A zero duration, before anything is loaded, returns 0 instead of dividing by zero.
        if (JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration() == 0) {
            return 0;
        }
        // position*100 is an int divided by the player's duration, so the fraction is dropped
        // before widening to double. 45000 of 180000 gives 25.0, and 1000 of 180000 gives 0.0.
        double dPosition = position * 100 / JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
        return TextUtil.getProgress(dPosition);
    }

    /**
     * 初始化surfaceview
     */
    private void initSurfaceView() {
        // The SurfaceView is built from the application context, not the Activity, and added to
        // fill this layout.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        //添加surfaceHolder回调
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // When the surface is created, its holder is given to the live player as its
                // render target.
                VcPlayerLog.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                //surfaceview创建成功的时候，将surfaceHolder设置给aliplayer用来做画面渲染的回调
                JieYaoPlayManagerInstance.newInstancePlayer().initLivePlayer().setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                VcPlayerLog.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + i1 + " , height = " + i2);
                // A size or format change asks the live player to redraw into the same holder.
                JieYaoPlayManagerInstance.newInstancePlayer().initLivePlayer().redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Destruction only logs, and the live player keeps the display it was given.
                VcPlayerLog.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);

            }
        });

    }

    private void addSubView(View view) {
        // MATCH_PARENT in both directions, and the view is added last, so in this RelativeLayout
        // it draws above the children added earlier.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
    }


    /**
     * Callers can register this through setmOnDetailClickListener.
     */
    public interface OnDetailClickListener {
        void onClick();
    }

    public interface OnCloseClickListener {
        void onClick();
    }

    /**
     * This view's own two-value play flag, which setPlayState sets and updatePlayStateBtn turns
     * into an icon.
     */
    public enum PlayState {
        Playing, NotPlaying
    }

    public interface UpdateTimer {
        /**
         * max is the player duration and progress the current position, passed as the same int
         * values used for the bars.
         */
        void updateTimer(int max, int progress);
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }


    /**
     * Static and holding only a weak reference, so a pending tick does not keep a detached
     * ControlView alive.
     */
    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<ControlView> viewWeakReference;

        ProgressUpdateTimer(ControlView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final ControlView view = viewWeakReference.get();
            // Once the view is collected, the tick is dropped, and the loop ends because only
            // handleProgressUpdateMessage schedules the next one.
            if (view != null) {
                view.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);

        }
    }


}
