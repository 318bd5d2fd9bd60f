/*
 * Builds a small video player out of one AliPlayer from createPlayer and a stack of layers: a
 * SurfaceView, a cover image, a gesture layer, a control bar and a tips overlay. Player callbacks
 * arrive through small listener classes that hold weak references and forward to private
 * sourceVideoPlayer* methods. Those methods record mPlayerState, also persisted in shared
 * preferences, then update the layers and call the outer listeners registered through the setOn*
 * methods. A caller hands a UrlSource to setLocalSource, which configures buffering and prepares
 * it; onPrepared then loads media info and thumbnails, and either starts playback or notifies the
 * outer prepared listener. The host forwards onResume, onStop and onDestroy, and onDestroy
 * releases the player and drops the view references.
 */
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.Thumbnail;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;
import com.aliyun.thumbnail.ThumbnailBitmapInfo;
import com.aliyun.thumbnail.ThumbnailHelper;
import com.aliyun.utils.VcPlayerLog;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.listener.LockPortraitListener;
import com.aliyun.vodplayerview.listener.OnAutoPlayListener;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.utils.AliPlayStateEvent;
import com.aliyun.vodplayerview.utils.AliyunVodePlayerRetryEvent;
import com.aliyun.vodplayerview.utils.DensityUtil;
import com.aliyun.vodplayerview.utils.ImageLoader;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.utils.OrientationWatchDog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.gesture.GestureView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.view.interfaces.ViewAction.HideType;
import com.aliyun.vodplayerview.view.mini_tipsview.TipsView;
import com.aliyun.vodplayerview.view.thumbnail.ThumbnailView;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.media.utils.LogUtils;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.SharedPreferenceUtils;
import com.ixvetix.study.widget.popwindow.PopwindowVideoSpeedUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliyunVodPlayerMiniView extends RelativeLayout {

    /**
     * Shared-preferences key under which every state change is written. onDestroy writes idle
     * back, and a new view reads it as its starting mPlayerState.
     */
    public static final String VIDEO_PLAYER_GLOBAL_STATE = "video_player_global_state";
    private static final String TAG = "AliyunVodPlayerView";
    /**
     * Public so callers can drive the player directly. initAliVcPlayer assigns it from
     * createPlayer, and onDestroy sets it back to null.
     */
    public AliPlayer mAliyunVodPlayer;
    //5分钟为精准模式
    private final static int ACCURATE = 300000;
    //设置锁定竖屏模式的监听器
    private LockPortraitListener mLockPortraitListener = null;

    /**
     * Set only by lockScreen. While true, changedToPortrait ignores the sensor, updateViewState
     * keeps the gesture layer hidden, onKeyDown treats keys differently, and onResume re-applies
     * the screen mode.
     */
    private boolean mIsFullScreenLocked = false;
    /**
     * Changed only by changeScreenMode(AliyunScreenMode). The no-argument toggle and the sensor
     * handlers read it to choose the next mode.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    /**
     * Read by rePlay. When true, the current source is prepared again; when false, an
     * AliyunVodePlayerRetryEvent is posted on the default EventBus instead and the player is not
     * touched.
     */
    private boolean isRePlay = true;

    /**
     * While true, CurrentPosition reports do not move the seek bar, so a drag in progress is not
     * overwritten. Seek-complete, completion, reTry, rePlay and reset clear it.
     */
    private boolean inSeek=false;
    /**
     * onSeekEnd reads this flag: when it is true, the dragged position only moves the bar and no
     * seek reaches the player.
     */
    private boolean isCompleted=false; // 是否正常播放结束
    private SurfaceView mSurfaceView; // 显示视频的surfaceView
    private GestureView mGestureView; // 手势试图
    public ControlView mControlView; // 控制显示试图
    private ImageView mCoverView; // 视频封面试图
    private ThumbnailView mThumbnailView; // 缩略图试图
    public TipsView mTipsView; // 提示试图
    private int mCurrentBufferPercentage = 0; // 缓冲进度
    private MediaInfo mAliyunMediaInfo; // 视频信息
    private ThumbnailHelper mThumbnailHelper; // 缩略图帮助类
    private NetWatchdog mNetWatchdog; //网络状态监测
    private OrientationWatchDog mOrientationWatchDog; // 屏幕朝向角度监测

    /**
     * Posts message 0 to itself one second later in startProgressUpdateTimer. It holds the view
     * weakly, so a pending message does not keep the view alive.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this); // 进度更新计时器

    private boolean mThumbnailPrepareSuccess = false;  // 缩略图是否准备结束
    private long mVideoBufferedPosition = 0; // 获取视频缓冲位置
    private long mCurrentPosition = 0; // 视频当前播放位置
    private long mSourceDuration; // 播放源的时长
    /**
     * Maps media info to a loaded mark. sourceVideoPlayerLoadingEnd puts the current
     * mAliyunMediaInfo, and stop removes the entry for the player's media info at that moment.
     * HashMap accepts a null key, so both work before any media info exists.
     */
    private Map<MediaInfo, Boolean> hasLoadEnd = new HashMap<>();
    /**
     * Receives message 1 each time loading ends. It calls onStop only if it was armed beforehand
     * by message 0.
     */
    private VodPlayerLoadEndHandler vodPlayerLoadEndHandler = new VodPlayerLoadEndHandler(this);

    /*
     * 以下是对外界暴露的设置监听
     * */
    private IPlayer.OnSeiDataListener mOutSeiDataListener = null;
    /**
     * Gets only the info codes that sourceVideoPlayerInfo does not handle itself. Auto-play start,
     * buffered position and current position never reach it.
     */
    private IPlayer.OnInfoListener mOutInfoListener = null;
    private IPlayer.OnErrorListener mOutErrorListener = null;
    private OnAutoPlayListener mOutAutoPlayListener = null;
    private IPlayer.OnPreparedListener mOutPreparedListener = null;
    private IPlayer.OnCompletionListener mOutCompletionListener = null;
    private IPlayer.OnSeekCompleteListener mOuterSeekCompleteListener = null;
    private OnChangeQualityListener mOutChangeQualityListener = null;
    private IPlayer.OnRenderingStartListener mOutFirstFrameStartListener = null;
    /**
     * Called when the tips view asks for a credential refresh. The view only passes the request
     * on.
     */
    private OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;

    /**
     * The source that is currently set. Null means none, and setLocalSource takes its first-time
     * branch. onWifiTo4G checks its cache file, and onContinuePlay prepares it again.
     */
    private UrlSource mAliyunLocalSource; // 视频地址

    /**
     * Starts from the last state any instance wrote under VIDEO_PLAYER_GLOBAL_STATE, or from idle
     * when nothing is stored. So a freshly built view can report a state its own player never
     * entered.
     */
    private int mPlayerState = SharedPreferenceUtils.getIntDefault(
            BellaLiaApplication.getUniqueInstance(), VIDEO_PLAYER_GLOBAL_STATE, IPlayer.idle);

    public void setOnScreenModeStatusListener(OnScreenModeStatusListener onScreenModeStatusListener) {
        this.onScreenModeStatusListener = onScreenModeStatusListener;
    }

    /**
     * Notified at the end of changeScreenMode(AliyunScreenMode), but only when mControlView still
     * exists.
     */
    OnScreenModeStatusListener onScreenModeStatusListener;

    //设置播放按钮点击监听
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    /**
     * Called only from the no-argument changeScreenMode toggle. Sensor-driven and onResume-driven
     * mode changes do not reach it.
     */
    OnScreenViewClickListener onScreenViewClickListener;

    /**
     * The speed picker used outside Small mode. In Small mode the speed button cycles through
     * fixed speeds instead.
     */
    PopwindowVideoSpeedUtils popwindowVideoSpeedUtils;

    /**
     * Set by hideControlViews and cleared by showControlViews. While true, single taps and
     * updateViewState do not bring the gesture layer or control bar back.
     */
    boolean isHideControView = false;
    boolean isLive = false;

    public AliPlayer getmAliyunVodPlayer() {
        return mAliyunVodPlayer;
    }

    public AliyunVodPlayerMiniView(Context context) {
        super(context);
        initVideoView();
    }


    public AliyunVodPlayerMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public AliyunVodPlayerMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * addSubView appends children in call order, and later children draw above earlier ones, so
     * the surface ends up at the bottom and the tips overlay on top. The gesture view must exist
     * before initControlView, because that method calls updateViewState, which uses mGestureView.
     * The player must exist before the surface callback fires, because surfaceCreated binds the
     * holder to it.
     */
    public void initVideoView() {
        VcPlayerLog.enableLog(true);
        initSurfaceView(); // 初始化SurfaceView
        initAliVcPlayer(); // 初始化阿里播放器
        initCoverView(); // 初始化封面图
        initGestureView(); // 初始化手势试图
        initControlView(); // 初始化控制试图
        initTipsView(); // 初始化提示试图
        initNetWatchdog(); // 初始化网络监测
        hideGestureAndControlViews(); // 隐藏手势试图和控制试图
    }

    // 隐藏手势试图和控制试图
    private void hideGestureAndControlViews() {
        // Unlike hideControlViews, this leaves isHideControView unchanged, so a later single tap
        // can still show the control bar again.
        if (mGestureView != null) {
            mGestureView.hide(HideType.Normal);
        }
        if (mControlView != null) {
            mControlView.hide(HideType.Normal);
        }
    }

    /**
     * Sets the flag before hiding, so the layers stay hidden until showControlViews is called,
     * whatever taps or play-state changes happen in between.
     */
    public void hideControlViews() {
        isHideControView = true;
        if (mGestureView != null) {
            mGestureView.hide(HideType.Normal);
        }
        if (mControlView != null) {
            mControlView.hide(HideType.Normal);
        }
    }

    /**
     * Clearing the flag lets single taps and updateViewState manage visibility again.
     */
    public void showControlViews() {
        isHideControView = false;
        if (mGestureView != null) {
            mGestureView.show();
        }
        if (mControlView != null) {
            mControlView.show();
        }
    }

    public void setRePlay(boolean RePlay) {
        isRePlay = RePlay;
    }

    //初始化网络监测
    private void initNetWatchdog() {
        // Only builds the watchdog. Watching starts in onResume and stops in onStop and onDestroy.
        Context context = getContext();
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
    }

    /**
     * wifi 切换到 4G
     */
    private void onWifiTo4G() {
        // Returns without interrupting playback when the source has an existing cache file, or
        // when an error tip is already on screen. Otherwise it pauses and shows the network-change
        // tip. That tip's continue action resumes playback through onContinuePlay.
        VcPlayerLog.d(TAG, "onWifiTo4G");
        if (mAliyunLocalSource != null) {
            String cacheFilePath = mAliyunLocalSource.getCacheFilePath();
            if (!TextUtils.isEmpty(cacheFilePath) && new File(cacheFilePath).exists()) {//文件存在，不需要显示错误页面
                return;
            }
        }
        if (mTipsView.isErrorShow()) {
            return;
        }
        pause();
        mGestureView.hide(HideType.Normal);
        if (mTipsView != null)
            mTipsView.showNetChangeTipView();
    }

    /**
     * 4G 切换到 wifi
     */
    private void on4GToWifi() {
        // Hides the network tip when moving back to Wi-Fi, unless an error tip is on screen.
        VcPlayerLog.d(TAG, "on4GToWifi");
        if (mTipsView.isErrorShow()) {
            return;
        }
        if (mTipsView != null)
            mTipsView.hideNetErrorTipView();
    }

    private void onNetDisconnected() {
        // Only logs. A disconnect changes nothing in the view.
        VcPlayerLog.d(TAG, "onNetDisconnected");
    }

    public void setQualityBtnText(String text) {
        mControlView.setQualityBtnText(text);
    }

    //初始化屏幕朝向监听
    private void initOrientationWatchdog() {
        // Routes sensor orientation changes to changedToLandScape and changedToPortrait. The
        // watchdog is started and stopped by onResume and onStop when it exists.
        Context context = getContext();
        mOrientationWatchDog = new OrientationWatchDog(context);
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * Only Small moves to Full. Full and Revrse_Full stay as they are, and the screen lock is not
     * checked here.
     */
    private void changedToLandScape(boolean isLandScape) {
        if (isLandScape) {
            if (mCurrentScreenMode == AliyunScreenMode.Full ||
                    mCurrentScreenMode == AliyunScreenMode.Revrse_Full) {

            } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                changeScreenMode(AliyunScreenMode.Full);
            }
        }
    }

    /**
     * Returns to Small only when the screen is unlocked, the mode is Full or Revrse_Full, no
     * LockPortraitListener is set, and the sensor reports portrait.
     */
    private void changedToPortrait(boolean isPortrait) {
        if (mIsFullScreenLocked) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full ||
                mCurrentScreenMode == AliyunScreenMode.Revrse_Full) {
            if (getLockPortraitMode() == null) {
                if (isPortrait) {
                    changeScreenMode(AliyunScreenMode.Small);
                }
            }
        } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
        }
    }

    //初始化提示试图
    private void initTipsView() {
        mTipsView = new TipsView(getContext());
        // Each tips button maps to a player action. Continue resumes or re-prepares, stop stops
        // the player and finishes the Activity, retry and replay go to reTry and rePlay, and
        // refresh forwards to the time-expired listener.
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                VcPlayerLog.d(TAG, "playerState = " + mPlayerState);
                mTipsView.hideAll();
                // A paused or prepared player can simply start. In any other state the source is
                // prepared again with continuePlay set, so onPrepared starts it instead of calling
                // the outer prepared listener.
                if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
                    start();
                } else {
                    continuePlay = true;
                    if (mAliyunLocalSource != null)
                        prepareLocalSource(mAliyunLocalSource);
                }
            }

            @Override
            public void onStopPlay() {
                mTipsView.hideAll();
                stop();
                // The Activity is finished only when the view's context is one. With any other
                // context, the player is just stopped.
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onRefreshSts() {
                if (mOutTimeExpiredErrorListener != null)
                    mOutTimeExpiredErrorListener.onTimeExpiredError();
            }
        });
        addSubView(mTipsView);
    }

    /**
     * Shows the loading tip before preparing. onPrepared hides it again, or the error path hides
     * it through hideAll.
     */
    private void prepareAuth(VidAuth vidAuth) {
        if (mTipsView != null)
            mTipsView.showNetLoadingTipView();
        if (mControlView != null)
            mControlView.setIsMtsSource(false);
        mAliyunVodPlayer.setDataSource(vidAuth);
        mAliyunVodPlayer.prepare();
    }

    //点播
    private void prepareVidsts(VidSts vidSts) {
        // Same sequence as prepareAuth, but the data source and prepare steps are skipped when
        // there is no player.
        if (mTipsView != null)
            mTipsView.showNetLoadingTipView();
        if (mControlView != null)
            mControlView.setIsMtsSource(false);
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setDataSource(vidSts);
            mAliyunVodPlayer.prepare();
        }
    }

    // 重试播放
    public void reTry() {
        // The position is read from the control bar before reset clears it, then written back so
        // the bar keeps its place. For example, at 90000 ms the bar is reset, set to 90000, the
        // player prepares again, and seekAutoAccurate(90000) is issued straight after prepare.
        isCompleted=false;
        inSeek=false;
        int currentPosition = mControlView.getVideoPosition();
        VcPlayerLog.d(TAG, " currentPosition = " + currentPosition);
        if (mTipsView != null)
            mTipsView.hideAll();
        if (mControlView != null) {
            mControlView.reset();
            mControlView.setVideoPosition(currentPosition);
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliyunVodPlayer != null) {
            if (mTipsView != null)
                mTipsView.showNetLoadingTipView();
            mAliyunVodPlayer.prepare();
            seekAutoAccurate(currentPosition);
        }
    }

  /**
   * getDuration asks the player each time, so the mode depends on the duration the player knows
   * when this runs. With no duration yet known, the value is at most the limit and the seek uses
   * Accurate mode.
   */
  private void seekAutoAccurate(int seek){
    if(getDuration()<=ACCURATE){
        mAliyunVodPlayer.seekTo(seek, IPlayer.SeekMode.Accurate);
    }else{
        mAliyunVodPlayer.seekTo(seek, IPlayer.SeekMode.Inaccurate);
    }
  }

    // 重新播放
    public void rePlay() {
        // Unlike reTry, this keeps no position: the control bar is reset and the same source is
        // prepared from the start, or the retry event is posted when isRePlay is false.
        isCompleted=false;
        inSeek=false;
        if (mTipsView != null)
            mTipsView.hideAll();
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliyunVodPlayer != null) {
            if (mTipsView != null)
                mTipsView.showNetLoadingTipView();
            if (isRePlay) {
                mAliyunVodPlayer.prepare();
            } else {
                EventBus.getDefault().post(new AliyunVodePlayerRetryEvent());
            }
        }
    }

    /**
     * Clears the flags, positions and overlays, then stops the player. setLocalSource calls it
     * before switching to a new source.
     */
    private void reset() {
        isCompleted = false;
        inSeek=false;
        mCurrentPosition = 0;
        mVideoBufferedPosition = 0;
        if (mTipsView != null)
            mTipsView.hideAll();
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        stop();
    }

    // 初始化封面图
    private void initCoverView() {
        // CENTER_CROP fills the view and crops the image. The cover is hidden when the first frame
        // renders.
        mCoverView = new ImageView(getContext());
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCoverView.setId(R.id.custom_id_min);
        addSubView(mCoverView);
    }

    // 初始化控制试图
    private void initControlView() {
        // Wires the control bar's play, seek, lock, screen-mode and speed buttons to this view's
        // methods.
        mControlView = new ControlView(getContext());
        addSubView(mControlView);
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                switchPlayerState();
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {

            @Override
            public void onSeekEnd(int seekBarProgress) {
                // The bar is moved to the drop point first. After completion the drag only moves
                // the bar and clears inSeek. Otherwise seekTo runs and inSeek stays true until
                // seek-complete arrives.
                mControlView.setVideoPosition(seekBarProgress);
                if(isCompleted){
                    inSeek=false;
                }else{
                    seekTo(seekBarProgress);
                    inSeek=true;
                }
            }

            @Override
            public void onSeekStart() {
                // Freezes position updates from the player for the whole drag, so the thumb
                // follows the finger.
                inSeek = true;
            }
        });

        //屏幕锁定
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
                lockScreen(!mIsFullScreenLocked);
            }
        });

        //换全屏和小屏时候
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                changeScreenMode();
            }
        });

        // Starts the controls in the not-playing state. This needs mGestureView, which
        // initGestureView created earlier.
        updateViewState(ControlView.PlayState.NotPlaying);

        popwindowVideoSpeedUtils = new PopwindowVideoSpeedUtils(getContext());

        // A speed picked in the popup is applied to the player, and the label is then refreshed
        // from the player's actual speed.
        popwindowVideoSpeedUtils.setOnClickQualityListener(new PopwindowVideoSpeedUtils.OnSpeekClickChange() {
            @Override
            public void onSpeekClickChange(float speed) {
                setSpeed(speed);
                mControlView.changeTextSpeed(getSpeed());
            }
        });


        mControlView.setOnSpeedChangeClickListener(new ControlView.OnSpeedChangeClickListener() {
            @Override
            public void onChange() {
                // In Small mode each tap moves to the next speed in the fixed cycle. In Full modes
                // a popup anchored on the tips view offers a choice and marks the current speed.
                if(mCurrentScreenMode == AliyunScreenMode.Small){
                    autoChangeSpeed();
                    mControlView.changeTextSpeed(getSpeed());
                }else{
                    popwindowVideoSpeedUtils.showPopwindow(mTipsView, getContext(), getSpeed());
                }
            }
        });


    }

    /**
     * Small becomes Full, and any other mode, Revrse_Full included, becomes Small. Only this
     * toggle notifies onScreenViewClickListener, after the mode has been applied.
     */
    public void changeScreenMode() {
        AliyunScreenMode modeTemp;
        if (mCurrentScreenMode == AliyunScreenMode.Small) {
            modeTemp = AliyunScreenMode.Full;
        } else {
            modeTemp = AliyunScreenMode.Small;
        }
        changeScreenMode(modeTemp);
        if (onScreenViewClickListener != null) onScreenViewClickListener.onClickScreenView(modeTemp);
    }


    public interface OnScreenViewClickListener {
        void onClickScreenView(AliyunScreenMode screenMode);
    }

    //自动改变倍速


    public void autoChangeSpeed(){
        // Cycles 1.0 → 1.25 → 1.5 → 1.75 → 2.0 → 1.0 by exact float comparison. These five values
        // are exact in binary, so matching works. A speed outside the five, for example one set
        // through setSpeed, leaves the speed unchanged.
        float speed = getSpeed();
        if(speed==1.0f){
            setSpeed(1.25f);
        }else if(speed==1.25f){
            setSpeed(1.5f);
        }else if(speed==1.5f){
            setSpeed(1.75f);
        }else if(speed==1.75f){
            setSpeed(2.0f);
        }else if(speed==2.0f){
            setSpeed(1.0f);
        }
    }


    public void setOnScreenViewClickListener(OnScreenViewClickListener onScreenViewClickListener) {
        this.onScreenViewClickListener = onScreenViewClickListener;
    }

    /**
     * NotPlaying hides the gesture layer. Playing shows it, unless hideControlViews is in force,
     * in which case nothing changes, or the screen is locked, in which case it stays hidden.
     */
    private void updateViewState(ControlView.PlayState playState) {
        mControlView.setPlayState(playState);
        if (playState == ControlView.PlayState.NotPlaying) {
            // 变成暂停状态
            mGestureView.hide(HideType.Normal);
        } else {
            if(!isHideControView){
                if (mIsFullScreenLocked) {
                    // 屏幕锁住了
                    mGestureView.hide(HideType.Normal);
                } else {
                    mGestureView.show();
                }
            }
        }
    }

    //锁屏
    public void lockScreen(boolean isFullScreenLocked) {
        // The flag is always stored. The control and gesture views get the lock state only while
        // both still exist.
        mIsFullScreenLocked = isFullScreenLocked;
        if (mControlView != null && mGestureView != null) {
            mControlView.setScreenLockStatus(mIsFullScreenLocked);
            mGestureView.setScreenLockStatus(mIsFullScreenLocked);
        }
    }

    public void showSeekBar(boolean show) {
        mControlView.showSeekBar(show);
    }

    public void setLiveTvProgress(String time) {
        mControlView.setLiveTvProgress(time);
    }

    //切换播放/暂停
    private void switchPlayerState() {
        // Started pauses, and paused or prepared starts. Other states such as idle, stopped or
        // error do nothing, but the listener is still called. mPlayerState changes only when the
        // player reports a new state, so the value passed may still be the state from before this
        // click.
        if (mPlayerState == IPlayer.started) {
            pause();
        } else if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            start();
        }
        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(mPlayerState);
        }
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener onPlayStateBtnClickListener) {
        this.onPlayStateBtnClickListener = onPlayStateBtnClickListener;
    }


    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playStatus);
    }

    private void initGestureView() {
        // Of the gestures, only a single tap does anything: it toggles the control bar, unless
        // hideControlViews is in force.
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {

            @Override
            public void onSingleTap() {
                if (!isHideControView) {
                    if (mControlView != null) {
                        if (mControlView.getVisibility() != View.VISIBLE) {
                            mControlView.show();
                        } else {
                            mControlView.hide(HideType.Normal);
                        }
                    }
                }
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onHorizontalDistance(float distance, float percent) {

            }

            @Override
            public void onLeftVerticalDistance(float distance, float percent) {

            }

            @Override
            public void onRightVerticalDistance(float distance, float percent) {

            }

            @Override
            public void onGestureEnd() {

            }
        });
    }

    public void setOnHideControlViewListener(OnHideControlViewListener onHideControlViewListener) {
        this.onHideControlViewListener = onHideControlViewListener;
    }

    public interface OnHideControlViewListener {
        void onHideControlView(boolean isHide);
    }

    OnHideControlViewListener onHideControlViewListener;

    // 初始化SurfaceView
    private void initSurfaceView() {
        // Built on the application context and added first, so it sits under every other layer.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        // surface的生命周期回调
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                // Binding the holder here lets the player render only once a surface exists.
                // surfaceDestroyed only logs and leaves that binding in place.
                mAliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                VcPlayerLog.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliyunVodPlayer != null) {
                    // Asks the player to redraw for the new surface size, for example after a
                    // screen-mode change.
                    mAliyunVodPlayer.redraw();
                }
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
    }

    //第一帧
    private static class VideoPlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {

        /**
         * Each player listener holds the view weakly, so the player keeping its listeners does not
         * keep a detached view alive. If the view has been collected, the callback does nothing.
         */
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerRenderingStartListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onRenderingStart() {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerOnVideoRenderingStart();
            }
        }
    }

    /**
     * The first rendered frame hides the cover image before the outer first-frame listener runs.
     */
    private void sourceVideoPlayerOnVideoRenderingStart() {
        mCoverView.setVisibility(View.GONE);
        if (mOutFirstFrameStartListener != null) {
            mOutFirstFrameStartListener.onRenderingStart();
        }
    }

    /**
     * Only asks once the thumbnail helper has finished preparing. The image arrives later in
     * onThumbnailGetSuccess.
     */
    private void requestBitmapByPosition(int position) {
        if (mThumbnailHelper != null && mThumbnailPrepareSuccess) {
            mThumbnailHelper.requestBitmapAtPosition(position);
        }
    }

    private void hideThumbnailView() {
        if (mThumbnailView != null) {
            mThumbnailView.hideThumbnailView();
        }
    }

    /**
     * Sizes the preview from the screen width. On a 1080 px wide screen it is 360 wide and 180
     * tall, minus what DensityUtil.px2dip returns for 10. The cast requires the context to be an
     * Activity.
     */
    private void showThumbnailView() {
        if (mThumbnailView != null && mThumbnailPrepareSuccess) {
            mThumbnailView.showThumbnailView();
            ImageView thumbnailImageView = mThumbnailView.getThumbnailImageView();
            if (thumbnailImageView != null) {
                ViewGroup.LayoutParams layoutParams = thumbnailImageView.getLayoutParams();
                layoutParams.width = ScreenUtils.getWidth((Activity) getContext()) / 3;
                layoutParams.height = layoutParams.width / 2 - DensityUtil.px2dip(getContext(), 10f);
                thumbnailImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Thumbnail state is cleared first, so an earlier source's helper is not used. If the player
     * or its media info is missing, it returns before the control view, gestures, tips and surface
     * are updated.
     */
    private void sourceVideoPlayerPrepared() {
        mThumbnailPrepareSuccess = false;
        if (mThumbnailView != null) {
            mThumbnailView.setThumbnailPicture(null);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
        if (mAliyunMediaInfo == null) {
            return;
        }
        List<Thumbnail> thumbnailList = mAliyunMediaInfo.getThumbnailList();
        if (thumbnailList != null && thumbnailList.size() > 0) {
            // Only the first entry of the thumbnail list is used to build the helper.
            mThumbnailHelper = new ThumbnailHelper(thumbnailList.get(0).mURL);
            mThumbnailHelper.setOnPrepareListener(new ThumbnailHelper.OnPrepareListener() {
                @Override
                public void onPrepareSuccess() {
                    // These flags gate requestBitmapByPosition and showThumbnailView, so no bitmap
                    // is requested before preparation succeeds.
                    mThumbnailPrepareSuccess = true;
                }

                @Override
                public void onPrepareFail() {
                    mThumbnailPrepareSuccess = false;
                }
            });
            // 开始准备
            mThumbnailHelper.prepare();
            // 设置缩率图监听
            mThumbnailHelper.setOnThumbnailGetListener(new ThumbnailHelper.OnThumbnailGetListener() {
                @Override
                public void onThumbnailGetSuccess(final long presentationTimeUs, ThumbnailBitmapInfo info) {
                    if (info != null && info.getThumbnailBitmap() != null) {
                        final Bitmap bitmap = info.getThumbnailBitmap();
                        mThumbnailView.setTime(TimeFormater.formatMs(presentationTimeUs));
                        mThumbnailView.setThumbnailPicture(bitmap);
                    }
                }

                @Override
                public void onThumbnailGetFail(long l, String s) {
                }
            });
        }

        // The duration is stored in the media info as an int before it is passed to the control
        // view, so the bar's range matches the player.
        mSourceDuration = mAliyunVodPlayer.getDuration();
        mAliyunMediaInfo.setDuration((int) mSourceDuration);
        // FD is kept only when the player reports no current VOD track. Otherwise that track's
        // definition is shown as current.
        String defaultVodDef = "FD";
        TrackInfo currentTrackInfo = mAliyunVodPlayer.currentTrack(TrackInfo.Type.TYPE_VOD);
        if (currentTrackInfo != null) {
            defaultVodDef = currentTrackInfo.getVodDefinition();
        }
        mControlView.setMediaInfo(mAliyunMediaInfo, defaultVodDef);
        mGestureView.show();
        if (mTipsView != null)
            mTipsView.hideNetLoadingTipView();
        mSurfaceView.setVisibility(VISIBLE);
    }

    private static class VideoPlayerErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerErrorListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            LogUtil.e("ErrorInfo:" + errorInfo.getCode());
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerError(errorInfo);
            }
        }

    }

    /**
     * Tips are cleared and the lock released, so the error view can take the screen. Three
     * specific code values get a fixed message. The error tip then gets the decimal code, its
     * lower-case hex form (255 would give "ff") and the message. The outer listener receives the
     * same ErrorInfo, including any replaced message.
     */
    private void sourceVideoPlayerError(ErrorInfo errorInfo) {
        if (mTipsView != null)
            mTipsView.hideAll();
        lockScreen(false);
        if (errorInfo.getCode().getValue() == 537067524) {
            errorInfo.setMsg("加载超时");
        } else if (errorInfo.getCode().getValue() == 537198592) {
            errorInfo.setMsg("网络错误");
        } else if (errorInfo.getCode().getValue() == 537198595) {
            errorInfo.setMsg("网络连接超时");
        }
        showErrorTipView(errorInfo.getCode().getValue(), Integer.toHexString(errorInfo.getCode().getValue()), errorInfo.getMsg());
        if (mOutErrorListener != null) {
            mOutErrorListener.onError(errorInfo);
        }
    }

    private class VideoPlayerLoadingStatusListener implements IPlayer.OnLoadingStatusListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerLoadingStatusListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onLoadingBegin() {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerLoadingBegin();
            }
        }

        @Override
        public void onLoadingProgress(int percent, float kbps) {
            // Percent updates are forwarded only when the current source's URI contains "mp4". For
            // any other URI the buffering tip shows no percentage.
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null && mAliyunLocalSource != null
                    && !TextUtils.isEmpty(mAliyunLocalSource.getUri()) && mAliyunLocalSource.getUri().contains("mp4")) {
                aliyunVodPlayerView.sourceVideoPlayerLoadingProgress(percent);
            }
        }

        @Override
        public void onLoadingEnd() {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerLoadingEnd();
            }
        }

    }

    /**
     * Hides the buffering tip and, if playing, any error tip. It then marks the current media info
     * as loaded and sends message 1 to the load-end handler.
     */
    private void sourceVideoPlayerLoadingEnd() {
        if (mTipsView != null) {
            mTipsView.hideBufferLoadingTipView();
        }

        if (isPlaying()) {
            mTipsView.hideErrorTipView();
        }

        hasLoadEnd.put(mAliyunMediaInfo, true);
        vodPlayerLoadEndHandler.sendEmptyMessage(1);
    }

    /**
     * setOnlyLoading switches the tips view to its plain loading display while buffering.
     */
    private void sourceVideoPlayerLoadingBegin() {
        if (mTipsView != null) {
            mTipsView.showBufferLoadingTipView();
            mTipsView.setOnlyLoading();
        }
    }

    /**
     * At 100 percent the buffering tip is hidden without waiting for the loading-end callback.
     */
    private void sourceVideoPlayerLoadingProgress(int percent) {
        if (mTipsView != null) {
            mTipsView.updateLoadingPercent(percent);
            if (percent == 100) {
                mTipsView.hideBufferLoadingTipView();
            }
        }
    }

    /**
     * Lets a caller push a state by hand. It takes the same tips, custom-listener and
     * state-recording steps as the player callback, but posts no AliPlayStateEvent.
     */
    public void setStateChanged(int newSate) {
        if (newSate == IPlayer.started) {
            mTipsView.hideAll();
        } else if (newSate == IPlayer.error) {
            mTipsView.hideAll();
        }

        if (customOnStateChangedListener != null) {
            customOnStateChangedListener.onStateChanged(newSate);
        }
        sourceVideoPlayerStateChanged(newSate);
    }

    /**
     * Order matters here. The EventBus event and the custom listener fire before
     * sourceVideoPlayerStateChanged records the new state, so getPlayerState called from them
     * still returns the previous state.
     */
    private class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerStateChangedListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onStateChanged(int newSate) {
            LogUtil.e("onStateChanged>>>" + newSate);
            AliPlayStateEvent aliPlayStateEvent = new AliPlayStateEvent();
            aliPlayStateEvent.newSate = newSate;
            EventBus.getDefault().post(aliPlayStateEvent);
            if (mTipsView != null) {
                if (newSate == IPlayer.started) {
                    mTipsView.hideAll();
                } else if (newSate == IPlayer.error) {
                    mTipsView.hideAll();
                }
            }


            if (customOnStateChangedListener != null) {
                customOnStateChangedListener.onStateChanged(newSate);
            }

            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerStateChanged(newSate);
            }

        }
    }

    public interface CustomOnStateChangedListener {
        void onStateChanged(int newSate);
    }

    private CustomOnStateChangedListener customOnStateChangedListener;

    public void setCustomOnStateChangedListener(CustomOnStateChangedListener customOnStateChangedListener) {
        this.customOnStateChangedListener = customOnStateChangedListener;
    }

    /**
     * Every state is both kept in the field and written to shared preferences, so another instance
     * built later starts from it. Stopped notifies mOnStoppedListener, and started marks the
     * control bar as playing.
     */
    private void sourceVideoPlayerStateChanged(int newSate) {
        LogUtil.e("sourceVideoPlayerStateChanged>>>" + newSate);
        mPlayerState = newSate;
        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), VIDEO_PLAYER_GLOBAL_STATE, newSate);
        if (newSate == IPlayer.stopped) {
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStop();
            }
        } else if (newSate == IPlayer.started) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
        }
    }

    /**
     * Reads the global PlayParameter values. vidsts gives false. For localSource, a URL with a
     * scheme such as http gives false and a bare file path gives true. Any other type never parses
     * the URL and gives true.
     */
    private boolean isLocalSource() {
        boolean isContinue = false;
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            isContinue = false;
        } else {
            String scheme = null;
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                scheme = Uri.parse(PlayParameter.PLAY_PARAM_URL).getScheme();
            }
            if (scheme == null) {
                isContinue = true;
            }
        }
        return isContinue;
    }

    /**
     * The replay tip appears only when isLocalSource is true and the tips view exists. The outer
     * completion listener is called in every case.
     */
    private void sourceVideoPlayerCompletion() {
        inSeek=false;
        if (mTipsView != null) {
            if (isLocalSource()) {
                mGestureView.hide(HideType.End);
                mControlView.hide(HideType.End);
                mTipsView.showReplayTipView();
            }
        }
        if (mOutCompletionListener != null) {
            mOutCompletionListener.onCompletion();
        }
    }

    private class VideoPlayerCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerCompletionListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onCompletion() {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerCompletion();
            }
            // 画中画完成后进行处理
            if (onCompletListener != null) {
                onCompletListener.onComplet();
            }
        }

    }

    public void setOnCompletListener(OnCompletListener onCompletListener) {
        this.onCompletListener = onCompletListener;
    }

    OnCompletListener onCompletListener;

    public interface OnCompletListener {
        void onComplet();
    }

    private class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerInfoListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerInfo(infoBean);
            }
        }

    }

    /**
     * Auto-play start and the two position codes are handled here and not passed on. For the
     * current position, the onCurrentPosition hook runs first, then the bar moves only when no
     * seek is in progress and the recorded state is started. Every other code goes to the outer
     * info listener.
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
            onCurrentPosition(mCurrentPosition);
            long currentM = mCurrentPosition / 1000 / 60;
            long currentS = (mCurrentPosition / 1000) % 60;
            if (mControlView != null && !inSeek && mPlayerState == IPlayer.started) {
                mControlView.setVideoPosition(((int) mCurrentPosition));
            }
        } else if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else {
            if (mOutInfoListener != null) {
                mOutInfoListener.onInfo(infoBean);
            }
        }
    }

    private static class VideoPlayerTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerTrackChangedListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerTrackInfoChangedSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerTrackInfoChangedFail(trackInfo, errorInfo);
            }
        }

    }

    /**
     * A failed track switch hides the loading tip, stops playback and reports a fixed code 0 with
     * the player's message.
     */
    private void sourceVideoPlayerTrackInfoChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        if (mTipsView != null)
            mTipsView.hideNetLoadingTipView();
        stop();
        if (mOutChangeQualityListener != null) {
            mOutChangeQualityListener.onChangeQualityFail(0, errorInfo.getMsg());
        }
    }

    /**
     * Only VOD track switches are acted on. The quality label is updated, playback restarts, and
     * the listener gets the enum name TYPE_VOD. Other track types are ignored.
     */
    private void sourceVideoPlayerTrackInfoChangedSuccess(TrackInfo trackInfo) {
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            mControlView.setCurrentQuality(trackInfo.getVodDefinition());
            start();
            if (mTipsView != null) {
                mTipsView.hideNetLoadingTipView();
            }
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualitySuccess(TrackInfo.Type.TYPE_VOD.name());
            }
        }
    }

    private static class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerOnSeekCompleteListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onSeekComplete() {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerSeekComplete();
            }
        }

    }

    /**
     * Clearing inSeek lets CurrentPosition reports move the seek bar again.
     */
    private void sourceVideoPlayerSeekComplete() {
        inSeek = false;
        if (mOuterSeekCompleteListener != null) {
            mOuterSeekCompleteListener.onSeekComplete();
        }
    }

    private static class VideoPlayerOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VideoPlayerOnSeiDataListener(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerSeiData(type, data);
            }
        }

    }

    /**
     * SEI data is passed on unchanged. setLocalSource turns it on through mEnableSEI.
     */
    private void sourceVideoPlayerSeiData(int streamId, byte[] data) {
        if (mOutSeiDataListener != null) {
            mOutSeiDataListener.onSeiData(streamId, data);
        }
    }


    /**
     * The mini view plays on the shared live player, so live playback carries on in the floating
     * bar; AliyunVodPlayerView gives each view a player of its own.
     */
    protected AliPlayer createPlayer() {
        // initAliVcPlayer attaches every listener to whatever this returns, so a subclass can
        // supply another player.
        return JieYaoPlayManagerInstance.newInstancePlayer().initLivePlayer();
    }

    /**
     * Called with each current-position report while the player runs.
     */
    protected void onCurrentPosition(long currentPosition) {
    }

    /**
     * Each setOn* call on the player replaces the listener of that kind. Calling the public
     * setOnLoadingListener or setOnStateChangedListener later therefore removes this view's own
     * handling of those events.
     */
    public void initAliVcPlayer() {
        mAliyunVodPlayer = createPlayer();

        LogUtils.zxyLog("AliVcPlayer>>>" + mAliyunVodPlayer.toString());
        mAliyunVodPlayer.enableLog(true);

        mAliyunVodPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));

        mAliyunVodPlayer.setOnLoadingStatusListener(new VideoPlayerLoadingStatusListener(this));

        mAliyunVodPlayer.setOnStateChangedListener(new VideoPlayerStateChangedListener(this));

        mAliyunVodPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));

        mAliyunVodPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));

        mAliyunVodPlayer.setOnRenderingStartListener(new VideoPlayerRenderingStartListener(this));

        mAliyunVodPlayer.setOnTrackChangedListener(new VideoPlayerTrackChangedListener(this));

        mAliyunVodPlayer.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));

        mAliyunVodPlayer.setOnSeiDataListener(new VideoPlayerOnSeiDataListener(this));
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // After onDestroy the field is null, and a late prepared callback is ignored.
                if (mAliyunVodPlayer == null) {
                    return;
                }

                sourceVideoPlayerPrepared();

                // Once media info exists, it goes to the control bar again and its cover URL is
                // loaded as the cover image.
                if (mAliyunMediaInfo != null) {
                    if (mControlView != null) {
                        mControlView.setMediaInfo(mAliyunMediaInfo,"dddd");
                        setCoverUri(mAliyunMediaInfo.getCoverUrl());
                    }
                }

                if (mTipsView != null) {
                    mTipsView.hideNetLoadingTipView();
                }
                // When continuePlay was set by onContinuePlay, playback starts and the flag is
                // cleared, so it applies to one prepare only. In that case the outer prepared
                // listener is not called.
                if (continuePlay) {
                    start();
                    continuePlay = false;
                } else {
                    if (mOutPreparedListener != null) {
                        mOutPreparedListener.onPrepared();
                    }
                }
            }
        });
    }

    /**
     * Set by the tips view's continue action and consumed by the next onPrepared.
     */
    private boolean continuePlay = false;

    public int getBufferPercentage() {
        return mAliyunVodPlayer != null ? mCurrentBufferPercentage : 0;
    }

    /**
     * Asks the player on each call, cast to int. Without a player it returns 0.
     */
    public int getDuration() {
        return mAliyunVodPlayer != null ? (int) mAliyunVodPlayer.getDuration() : 0;
    }

    /**
     * Pauses and stops first, so nothing keeps playing behind the error. The gesture and control
     * layers are hidden with HideType.End and the cover is removed before the error tip shows.
     */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        pause();
        stop();
        if (mControlView != null)
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        if (mTipsView != null) {
            mGestureView.hide(HideType.End);
            mControlView.hide(HideType.End);
            mCoverView.setVisibility(View.GONE);
            mTipsView.showErrorTipView(errorCode, errorEvent, errorMsg);
        }
    }

    /**
     * 增加子view。
     */
    private void addSubView(View view) {
        // Every child fills the whole layout, so the layers overlap and draw in the order they
        // were added.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    /**
     * With an Activity context and no LockPortraitListener, the mode is applied by requesting an
     * orientation. With a lock listener, the orientation is left alone and only the layout params
     * change: Full fills the parent, and Small uses 9/16 of the screen width, so 1080 px gives
     * 607. Any exception is caught, logged and shown as a toast when it has a message.
     */
    public void changeScreenMode(AliyunScreenMode screenMode) {
        try {
            if (screenMode != mCurrentScreenMode) {
                mCurrentScreenMode = screenMode;
            }
            Context context = getContext();
            if (context instanceof Activity) {
                if (screenMode == AliyunScreenMode.Full) {
                    if (getLockPortraitMode() == null) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                    }
                } else if (screenMode == AliyunScreenMode.Small) {
                    if (getLockPortraitMode() == null) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                        layoutParams.height = (int) (ScreenUtils.getWidth((Activity) context) * 9.0f / 16);
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                    }
                } else if (screenMode == AliyunScreenMode.Revrse_Full) {
                    if (getLockPortraitMode() == null) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                    }
                }
            }
            if (mControlView != null) {
                mControlView.setScreenModeStatus(screenMode);
                if (onScreenModeStatusListener != null) {
                    onScreenModeStatusListener.setScreenModeStatus(screenMode);
                }
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, "changeScreenMode.Error>>" + e.getMessage());
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public AliyunScreenMode getScreenMode() {
        return mCurrentScreenMode;
    }

    /**
     * Each outer listener set here runs after this view's own handling of the same event.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener outPreparedListener) {
        this.mOutPreparedListener = outPreparedListener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener outErrorListener) {
        this.mOutErrorListener = outErrorListener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener outInfoListener) {
        this.mOutInfoListener = outInfoListener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener outCompletionListener) {
        this.mOutCompletionListener = outCompletionListener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener outChangeQualityListener) {
        this.mOutChangeQualityListener = outChangeQualityListener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener autoPlayListener) {
        this.mOutAutoPlayListener = autoPlayListener;
    }


    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener onTimeExpiredErrorListener) {
        this.mOutTimeExpiredErrorListener = onTimeExpiredErrorListener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener onFirstFrameStartListener) {
        this.mOutFirstFrameStartListener = onFirstFrameStartListener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener outerSeekCompleteListener) {
        this.mOuterSeekCompleteListener = outerSeekCompleteListener;
    }

    private OnStoppedListener mOnStoppedListener;

    /**
     * Called from sourceVideoPlayerStateChanged each time the player reports stopped.
     */
    public void setOnStoppedListener(OnStoppedListener onStoppedListener) {
        this.mOnStoppedListener = onStoppedListener;
    }

    /**
     * Replaces the internal loading listener on the player, which ends the buffering tips and
     * load-end handling.
     */
    public void setOnLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnLoadingStatusListener(listener);
        }
    }

    /**
     * Replaces the internal state listener, so mPlayerState, the persisted state and the EventBus
     * posts stop updating.
     */
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnStateChangedListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    /**
     * Only forgets the source; the player keeps what it has.
     */
    public void clearAllSource() {
        mAliyunLocalSource = null;
    }

    /**
     * Creates the player if needed and applies the buffering config. The first source is prepared
     * directly. If a source with a non-empty URI is already set, the view is reset, which stops
     * the player, and the new source is prepared. If the current source has an empty URI, the new
     * one is not used. Every cache-file branch prepares the same way.
     */
    public void setLocalSource(UrlSource aliyunLocalSource) {
        if (mAliyunVodPlayer == null) {
            initAliVcPlayer();
        }
        PlayerConfig config = mAliyunVodPlayer.getConfig();
        if (config != null) {
            // Caps live delay at 3000 ms and turns on SEI delivery. With the values below,
            // playback starts once 300 ms is buffered, counts as playable at 5000 ms, and buffers
            // at most 100000 ms.
            config.mMaxDelayTime = 3000; //最大延迟，单位：ms
            config.mEnableSEI = true;
            //网络超时时间
            config.mNetworkTimeout = 30000;
            //网络超时重试次数
            config.mNetworkRetryCount = 2;
            //最大缓冲时长,单位ms
            config.mMaxBufferDuration = 100000;
            //可播放阈值,单位ms
            config.mHighBufferDuration = 5000;
            //起播缓冲时长,单位ms，缓冲时间大于等于该值时开始播放
            config.mStartBufferDuration = 300;
            // The edited config takes effect only through this setConfig call.
            mAliyunVodPlayer.setConfig(config);
        }

        if (mAliyunVodPlayer == null) {
            return;
        }

        if (this.mAliyunLocalSource == null) {
            this.mAliyunLocalSource = aliyunLocalSource;
            if (mControlView != null) {
                mControlView.setForceQuality(true);
            }
            String cacheFilePath = mAliyunLocalSource.getCacheFilePath();
            if (!TextUtils.isEmpty(cacheFilePath)) {
                File file = new File(cacheFilePath);
                if (file.exists()) {//显示缓存文件
                    prepareLocalSource(aliyunLocalSource);
                } else {
                    prepareLocalSource(aliyunLocalSource);
                }
            } else {
                prepareLocalSource(aliyunLocalSource);
            }
        } else {
            if (!TextUtils.isEmpty(this.mAliyunLocalSource.getUri())) {
                clearAllSource();
                reset();
                this.mAliyunLocalSource = aliyunLocalSource;
                if (mControlView != null) {
                    mControlView.setForceQuality(true);
                }

                String cacheFilePath = mAliyunLocalSource.getCacheFilePath();
                if (!TextUtils.isEmpty(cacheFilePath)) {
                    File file = new File(cacheFilePath);
                    if (file.exists()) {//显示缓存文件
                        prepareLocalSource(aliyunLocalSource);
                    } else {
                        prepareLocalSource(aliyunLocalSource);
                    }
                } else {
                    prepareLocalSource(aliyunLocalSource);
                }
            }
        }
    }

    /**
     * Marks the source as not MTS with quality forced, then sets it on the player and prepares.
     * The result arrives in onPrepared or onError.
     */
    private void prepareLocalSource(UrlSource urlSource) {
        if (mControlView != null) {
            mControlView.setForceQuality(true);
        }
        if (mControlView != null) {
            mControlView.setIsMtsSource(false);
        }
        mAliyunVodPlayer.setDataSource(urlSource);
        mAliyunVodPlayer.prepare();
    }

    public void setSpeed(float speed) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setSpeed(speed);
        }
    }

    /**
     * Falls back to 1.0 when there is no player, which is where autoChangeSpeed's cycle starts.
     */
    public float getSpeed() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getSpeed();
        }
        return 1.0f;
    }

    /**
     * 设置停止默认显示的图片。
     *
     * @param uri
     */
    public void setCoverUri(String uri) {
        // The image loads asynchronously. The cover is shown only when the recorded state is not
        // started, and an empty URI changes nothing.
        if (mCoverView != null && !TextUtils.isEmpty(uri)) {
            ImageLoader imageLoader = new ImageLoader(mCoverView);
            imageLoader.loadAsync(uri);
            mCoverView.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    public void setCoverResource(int resourcesId) {
        if (mCoverView != null) {
            mCoverView.setImageResource(resourcesId);
            mCoverView.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    public void showCover(boolean showCover) {
        if (mCoverView != null) {
            mCoverView.setVisibility(showCover ? VISIBLE : GONE);
        }
    }

    public void setPlayingCache(boolean isCache, String savedDir, int expireDay, long maxCacheSzieMB) {
    }

    /**
     * 设置视频比例
     */
    public void setVideoScalingMode(IPlayer.ScaleMode videoScalingMode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setScaleMode(videoScalingMode);
        }
    }

    /**
     * Removing the pending message first keeps at most one tick queued, due 1000 ms later.
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<AliyunVodPlayerMiniView> viewWeakReference;

        ProgressUpdateTimer(AliyunVodPlayerMiniView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view is held weakly, so a queued message after the view is gone does nothing.
            AliyunVodPlayerMiniView player = viewWeakReference.get();
            if (player != null) {
                player.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    private void handleProgressUpdateMessage(Message msg) {
    }

    /**
     * When locked, the mode is set again from the current configuration's orientation. Watchdogs
     * restart and the control bar is shown. resumePlayerState then starts playback in whatever
     * state the player is.
     */
    public void onResume() {
        if (mIsFullScreenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeScreenMode(AliyunScreenMode.Small);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenMode(AliyunScreenMode.Full);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                changeScreenMode(AliyunScreenMode.Revrse_Full);
            }
        }
        if (mNetWatchdog != null) {
            mNetWatchdog.startWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.startWatch();
        }
        if (null != mControlView) {
            mControlView.show();
        }
        resumePlayerState();
    }

    /**
     * Stops the watchers, then pauses through savePlayerState. VodPlayerLoadEndHandler also calls
     * this.
     */
    public void onStop() {
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.stopWatch();
        }
        savePlayerState();
    }

    /**
     * Calls start unconditionally when a player exists, so returning to the host resumes even a
     * video that was paused before.
     */
    private void resumePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        start();
    }

    /**
     * Goes through pause, which only affects a player whose recorded state is started or prepared.
     */
    private void savePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        pause();
    }

    /**
     * Reads from the player on each call rather than using the copy kept in mAliyunMediaInfo.
     */
    public MediaInfo getMediaInfo() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getMediaInfo();
        }
        return null;
    }

    /**
     * The persisted state is reset to idle so the next view does not inherit it. The player is
     * released and nulled, after which the guarded public methods return early.
     */
    public void onDestroy() {

        SharedPreferenceUtils.putInt(BellaLiaApplication.getUniqueInstance(), VIDEO_PLAYER_GLOBAL_STATE, IPlayer.idle);
        mPlayerState = IPlayer.idle;

        clearAllSource();
        // The player is stopped before release. stop also drops this media's hasLoadEnd entry.
        stop();
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
            mAliyunVodPlayer = null;
        }

        // The surface is hidden before its reference is dropped, so nothing stays visible. The
        // orientation watchdog is destroyed, while the network watchdog is only stopped.
        if (null != mSurfaceView) {
            mSurfaceView.setVisibility(GONE);
        }
        mSurfaceView = null;
        mGestureView = null;
        mControlView = null;
        mCoverView = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;
        mTipsView = null;
        mAliyunMediaInfo = null;
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
        if (hasLoadEnd != null) {
            hasLoadEnd.clear();
        }
    }

    /**
     * Based only on the recorded state, so it is true only after the player has reported started.
     */
    public boolean isPlaying() {
        return mPlayerState == IPlayer.started;
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * The control bar shows playing even when there is no player. The player's start is called
     * whatever its state is.
     */
    public void start() {
        LogUtil.e("start>>>mPlayerState:" + mPlayerState);
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }



        PlayerConfig config = mAliyunVodPlayer.getConfig();

        mAliyunVodPlayer.start();
    }

    /**
     * The bar always shows not playing, but the player is paused only when the recorded state is
     * started or prepared.
     */
    public void pause() {
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared) {
            mAliyunVodPlayer.pause();
        }
    }

    /**
     * After stopping, the hasLoadEnd entry for the media info read before the stop is removed.
     * Without a player, the null key is removed instead.
     */
    private void stop() {
        MediaInfo mediaInfo;
        if (mAliyunVodPlayer != null && hasLoadEnd != null) {
            mediaInfo = mAliyunVodPlayer.getMediaInfo();
            Boolean loadEnd = hasLoadEnd.get(mediaInfo);
        } else {
            mediaInfo = null;
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (hasLoadEnd != null) {
            hasLoadEnd.remove(mediaInfo);
        }
    }

    public void seekTo(int msec) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Uses the player's default seek mode, unlike seekAutoAccurate. inSeek stays set until seek
        // complete.
        inSeek = true;
        mAliyunVodPlayer.seekTo(msec);
    }

    /**
     * Passed to the control bar, which decides whether its bar may appear.
     */
    public void setControlBarCanShow(boolean show) {
        if (mControlView != null) {
            mControlView.setControlBarCanShow(show);
        }
    }

    public void enableNativeLog() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.enableLog(true);
        }
    }

    public void disableNativeLog() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.enableLog(false);
        }
    }

    public String getSDKVersion() {
        return AliPlayerFactory.getSdkVersion();
    }

    public SurfaceView getPlayerView() {
        return mSurfaceView;
    }

    /**
     * With auto-play on, the player starts by itself after prepare and reports AutoPlayStart,
     * which sourceVideoPlayerInfo handles.
     */
    public void setAutoPlay(boolean isAutoPlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setAutoPlay(isAutoPlay);
        }
    }

    /**
     * Always returns null.
     */
    public Map<String, String> getAllDebugInfo() {
        return null;
    }

    /**
     * A non-null listener makes changeScreenMode resize the view instead of rotating the Activity,
     * and stops the sensor from returning Full to Small.
     */
    public void setLockPortraitMode(LockPortraitListener lock) {
        mLockPortraitListener = lock;
    }

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }


    /**
     * While unlocked every key returns true. While locked only HOME returns true, and all other
     * keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return !mIsFullScreenLocked || keyCode == KeyEvent.KEYCODE_HOME;
    }

    public void snapShot() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.snapshot();
        }
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Loop mode is applied to the player directly.
     */
    public void setCirclePlay(boolean isCirclePlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setLoop(isCirclePlay);
        }
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mirrorMode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setMirrorMode(mirrorMode);
        }
    }

    public void setRenderRotate(IPlayer.RotateMode rotateMode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setRotateMode(rotateMode);
        }
    }

    public ControlView getControlView() {
        return mControlView;
    }

    /**
     * Forwards Wi-Fi, mobile-data and disconnect events to the view's private handlers, unless the
     * view has been collected.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<AliyunVodPlayerMiniView> viewWeakReference;

        public MyNetChangeListener(AliyunVodPlayerMiniView view) {
            viewWeakReference = new WeakReference<AliyunVodPlayerMiniView>(view);
        }

        @Override
        public void onWifiTo4G() {
            AliyunVodPlayerMiniView view = viewWeakReference.get();
            if (view != null) {
                view.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            AliyunVodPlayerMiniView view = viewWeakReference.get();
            if (view != null) {
                view.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            AliyunVodPlayerMiniView view = viewWeakReference.get();
            if (view != null) {
                view.onNetDisconnected();
            }
        }
    }

    /**
     * Forwards sensor orientation events to the view, unless it has been collected.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        private WeakReference<AliyunVodPlayerMiniView> playerViewWeakReference;

        public InnerOrientationListener(AliyunVodPlayerMiniView view) {
            playerViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void changedToLandScape(boolean isLandScape) {
            AliyunVodPlayerMiniView player = playerViewWeakReference.get();
            if (player != null) {
                player.changedToLandScape(isLandScape);
            }
        }

        @Override
        public void changedToPortrait(boolean isPortrait) {
            AliyunVodPlayerMiniView player = playerViewWeakReference.get();
            if (player != null) {
                player.changedToPortrait(isPortrait);
            }
        }
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    /**
     * A two-step handler. Message 0 arms it, and the next message 1 from
     * sourceVideoPlayerLoadingEnd calls onStop, which pauses, then disarms it. A message 1 without
     * a prior 0 does nothing.
     */
    private static class VodPlayerLoadEndHandler extends Handler {

        /**
         * Stays true until a load-end message uses it, so one arming causes at most one onStop.
         */
        private boolean intentPause;
        private WeakReference<AliyunVodPlayerMiniView> weakReference;

        public VodPlayerLoadEndHandler(AliyunVodPlayerMiniView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                intentPause = true;
            }
            if (msg.what == 1) {
                AliyunVodPlayerMiniView aliyunVodPlayerView = weakReference.get();
                if (aliyunVodPlayerView != null && intentPause) {
                    aliyunVodPlayerView.onStop();
                    intentPause = false;
                }
            }
        }
    }

    public TipsView getmTipsView() {
        return mTipsView;
    }

    public boolean isFullScreenLocked() {
        return mIsFullScreenLocked;
    }

    /**
     * Passes straight to the control view, which must still exist, so it is not usable after
     * onDestroy.
     */
    public void hideScreenModeBtn() {mControlView.hideScreenModeBtn();}
}
