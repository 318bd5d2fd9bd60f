/*
 * Plays a queue of video, picture and GIF ads over a player screen, with a shared countdown, a
 * skip button, a full-screen toggle and a click-through page. playAds stores the list, adds every
 * adTime into allDurationTime and starts a one-second Timer. Each tick goes to mHandler, which
 * loads the next ad through setAds when the current one runs out and ends the run when the total
 * reaches zero, calling release and OnAdFinishListener. Clicks change the counters or the screen
 * mode, and mIsOnWeb freezes the countdown while the ad page is open until onResume or onStart
 * clears it.
 */
package com.ixvetix.jieyao_study.widget.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.LogUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;
import com.ixvetix.jieyao_study.R;

import bellalia.aspectjx.track.TrackProcessKt;
import bellalia.aspectjx.track.ViewTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 public class MediaAdView extends RelativeLayout implements View.OnClickListener {

    //播放器
    private AliyunVodPlayerView mVideoPlayer;
    //上下文
    private Context mContext;
    //倒计时，秒为单位
    public int allDurationTime;
    private View mView;
    //跳过文本
    private TextView mSkipTime;

    //播放完成监听
    private OnAdFinishListener mOnAdFinishListener;


    //倒计时定时器
    private Timer mTimer;
    private TimerTask mTimeTask;

    // 广告图片
    private ImageView mImageViewer;

    //当前广告播放时长
    public int durationTime;
    //是否可以跳过
    private boolean mSkipEnable = false;
    /**
     * Shows the remaining total as "广告 " followed by TimeUtils' hour-minute-second text.
     */
    private TextView mAdCountDown;
    //广告列表
    ArrayList<AdEntity.MediaAd> mMediaAds = new ArrayList<>();
    /**
     * Built on the thread that constructs the view, so posted tick work runs on that thread's
     * looper; release() sets this to null, which makes later ticks do nothing.
     */
    Handler mHandler = new mHandler(this);
    /**
     * Position of the next ad to load; setAds reads it and then advances it.
     */
    int index = 0;
    private AdEntity.MediaAd mEntity;//当前播放的广告实体
    /**
     * Stays empty until an ad with a non-empty flvUrl or content loads; the tick uses that
     * emptiness to mean playback has not started.
     */
    private String mUrl;
    private OnScreenModeStatusListener onScreenModeStatusListener;
    /**
     * Starts in Small; onClick toggles it and changeScreenMode stores the mode it applied.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    public MediaAdView(Context context) {
        this(context, null);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, wires the four click targets to onClick and configures
     * the player before anything plays.
     */
    public MediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mView = inflate(context, R.layout.view_media_ad, this);
        mVideoPlayer = (AliyunVodPlayerView) mView.findViewById(R.id.ad_video_player);
        mSkipTime = (TextView) mView.findViewById(R.id.ad_skip);
        mImageViewer = (ImageView) mView.findViewById(R.id.ad_image_viewer);
        mView.findViewById(R.id.ad_full_screen).setOnClickListener(this);
        mView.findViewById(R.id.ad_skip).setOnClickListener(this);
        mView.findViewById(R.id.ad_image_back).setOnClickListener(this);
        mView.findViewById(R.id.ad_click).setOnClickListener(this);
        mAdCountDown = (TextView) mView.findViewById(R.id.ad_count_down);
        initVideoPlayer();
        mContext = context;
    }

    public void getData(String type, String id) {
        MediaAdPresenter adPresenter = new MediaAdPresenter();
        adPresenter.getMediaAds(type, id, "");
    }

    /**
     * Autoplay is on, so setting a source starts playback; on completion the player only hides,
     * because the countdown alone decides when the next ad loads.
     */
    void initVideoPlayer() {
        //设置自动播放
        mVideoPlayer.setAutoPlay(true);
        //不显示播放器视图自带的progressBar
        mVideoPlayer.showSeekBar(false);
        //隐藏屏幕模式切换按钮
        mVideoPlayer.hideScreenModeBtn();
        //播放完成的回调
        mVideoPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        //播放完成之后需要隐藏播放器显示
                        mVideoPlayer.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Example, starting from zero: ads of 5 and 3 seconds give a total of 8. The first tick loads
     * ad one, the next five count 8 down to 3, the seventh loads ad two, and the tenth finds zero
     * and finishes.
     */
    public void playAds(List<AdEntity.MediaAd> list) {
        mMediaAds.clear();
        mMediaAds.addAll(list);
        // An empty list clears the queue and returns before any timer starts, so neither a
        // countdown nor the finish callback happens.
        if (list.size() <= 0)
            return ;

        for (AdEntity.MediaAd ad : list) {
            allDurationTime += ad.adTime;
        }
        mTimer = new Timer();
        mTimeTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // The handler is called directly on the Timer thread; its handleMessage posts the
                // real work, so UI changes run on the handler's looper thread. The local copy
                // keeps a release() between the check and the call from causing a null
                // dereference.
                Handler handler = mHandler;
                if (handler != null)
                    handler.handleMessage(message);
            }
        };

        // The first tick runs at once, then one runs every second.
        mTimer.schedule(mTimeTask, 0, 1000);
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        ajc$preClinit();
    }

    /**
    * @Description: 点击事件：全屏、跳过、返回、打开广告链接
    */
    @Override
    
    public void onClick(View v) {
        // Describes this call for ViewTrack, which receives it in the finally block after
        // whichever branch ran, even one that throws.
        JoinPoint proceedingJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            if (v.getId() == R.id.ad_full_screen) {
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mCurrentScreenMode = AliyunScreenMode.Full;
                } else {
                    mCurrentScreenMode = AliyunScreenMode.Small;
                }
                changeScreenMode(mCurrentScreenMode);
            } else if (v.getId() == R.id.ad_skip) {
                // Zeroing the total makes the next tick take the finish path.
                allDurationTime = 0;
                UmengUtils.UmengEvent("audioPlay_ad_skip");
            } else if (v.getId() == R.id.ad_image_back) {
                // In small mode, back leaves the page, freeing the timer and player before the
                // Activity finishes; a context that is not an Activity does nothing. In full mode
                // back only returns to small.
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    if (mContext instanceof Activity) {
                        release();
                        ((Activity) mContext).finish();
                    }
                } else {
                    mCurrentScreenMode = AliyunScreenMode.Small;
                    changeScreenMode(mCurrentScreenMode);
                }
            } else if (v.getId() == R.id.ad_click) {
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                // Tracking sends the id, name and page set through the setters below, or empty
                // strings if they were never set.
                arrayMap.put("id", maidianId);
                arrayMap.put("name", maidianName);
                arrayMap.put("pointVersion", "1");
                TrackProcessKt.trackInfo(v, pageName, "点击媒体广告", arrayMap);
                if (mEntity != null) {
                    String url = mEntity.targetUrl;
                    if (!TextUtils.isEmpty(url)) {
                        // Set before the page opens, so ticks return early and the countdown holds
                        // until onResume or onStart clears it.
                        mIsOnWeb = true;
                        Intent intent = new Intent(mContext, YyrWebActivity.class);
                        intent.putExtra("URL", url);
                        mContext.startActivity(intent);
                        mVideoPlayer.pause();
                    }
                }
            }
        } finally {
            ViewTrack.aspectOf().onClick(proceedingJoinPoint);
        }
    }

    // 是否已跳转到广告网页
    private boolean mIsOnWeb;

    /**
     *  播放一个广告
     */
    private void setAds() {
        // Callers check mMediaAds.size() > index first. The video source is flvUrl when present,
        // otherwise content; if both are empty, mUrl stays empty and the next tick loads the
        // following ad.
        mEntity = mMediaAds.get(index);
        // Skipping is decided by the first ad alone; later ads never turn mSkipEnable on or off.
        if (index==0&&mEntity.skipEnable == 1)
            this.mSkipEnable = true;


        if (!TextUtils.isEmpty(mEntity.flvUrl))
            mUrl = mEntity.flvUrl;
        else
            mUrl = mEntity.content;
        durationTime = mEntity.adTime;

        // Video ads switch to the player. Any other type stops the player and shows the image: pic
        // goes through GlideUtils, gif through Glide's GIF loader, and an unknown type loads
        // nothing.
        if (TextUtils.equals(mEntity.type, AdEntity.AD_TYPE_VIDEO)) {//video广告
            mVideoPlayer.setVisibility(VISIBLE);
            mImageViewer.setVisibility(GONE);
            UrlSource source = new UrlSource();
            source.setUri(mUrl);
            play(source);
        } else {
            if (mVideoPlayer != null) {//pic gif广告
                mVideoPlayer.pause();
                mVideoPlayer.onStop();
            }
            mImageViewer.setVisibility(VISIBLE);
            mVideoPlayer.setVisibility(GONE);

            if (AdEntity.AD_TYPE_PIC.equals(mEntity.type))
                GlideUtils.loadPic(mContext, mEntity.content, mImageViewer);
            else if (AdEntity.AD_TYP_GIF.equals(mEntity.type)) {
                Glide.with(mContext).asGif().load(mEntity.content).into(mImageViewer);
            }
        }
        index++;
    }

    /**
    * @Description: 开始播放视频
    */
    private void play(UrlSource source) {
        // Autoplay is set again so the new source starts playing without a separate start call.
        mVideoPlayer.setLocalSource(source);
        mVideoPlayer.setAutoPlay(true);
    }

    /**
    * @Description:  回调接口
    */
    public interface OnAdFinishListener {
        void finish();
    }

    /**
    * @Description: 倒计时处理，每秒一次。
    */
    private class mHandler extends Handler {

        WeakReference<MediaAdView> weakReference;

        public mHandler(MediaAdView mediaAdView) {
            weakReference = new WeakReference<MediaAdView>(mediaAdView);
        }

        @Override
        public void handleMessage(Message msg) {
            // This reads the outer view's field, so a tick already in progress stops once
            // release() has run.
            Handler handler = mHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Empty mUrl means no ad has loaded yet; this tick only loads one and leaves
                    // the counters unchanged.
                    if (TextUtils.isEmpty(mUrl)) {//开始播放之前
                        if (mMediaAds.size() > index)
                            setAds();
                    } else {
                        // This is checked before mIsOnWeb, so a skip still ends the run while the
                        // web page is open.
                        if (allDurationTime == 0) {//广告播放完成
                            release();
                            setVisibility(GONE);
                            if (mOnAdFinishListener != null)
                                mOnAdFinishListener.finish();
                        } else {
                            if (mIsOnWeb)
                                return;
                            // The current ad's time is used up; the next ad loads on this same
                            // tick, and the counters then drop for it.
                            if (durationTime == 0 && mMediaAds.size() > index)
                                setAds();

                            int adSkipTime = mEntity.skipTime;
                            // skipTime counts ticks across ads and is compared with the current
                            // ad's skipTime; once shown, the button is not hidden again here.
                            if (mSkipEnable && skipTime >= adSkipTime)
                                mSkipTime.setVisibility(VISIBLE);

                            allDurationTime--;
                            durationTime--;
                            skipTime++;
                            // TimeUtils takes milliseconds, so the remaining seconds are
                            // multiplied by 1000.
                            String countdowm = TimeUtils.getHourMinuteSecondStr(allDurationTime * 1000);
                            mAdCountDown.setText("广告 " + countdowm);
                        }
                    }
                }
            });
        }
    }

    /**
    * @Description: 释放相关
    */
    public void release() {
        // Cancelling the timer stops new ticks, and clearing mHandler makes any tick already
        // posted return early; the player is paused, stopped and destroyed.
        if (mTimer != null)
            mTimer.cancel();

        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
            mVideoPlayer.onStop();
            mVideoPlayer.onDestroy();
        }
        mHandler = null;
    }

    /**
     * In an Activity, maps Full to landscape, Small to portrait and Revrse_Full to reverse
     * landscape, then updates the control view and the screen-mode listener. Any exception is
     * caught and its non-empty message shown as a toast; the final assignment is then skipped.
     */
    public void changeScreenMode(AliyunScreenMode mode) {
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                if (mode == AliyunScreenMode.Full) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (mode == AliyunScreenMode.Small) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (mode == AliyunScreenMode.Revrse_Full) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }

            if (mVideoPlayer.mControlView != null) {
                mVideoPlayer.mControlView.setScreenModeStatus(mode);
                onScreenModeStatusListener.setScreenModeStatus(mode);
            }
            mCurrentScreenMode = mode;
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public AliyunScreenMode getScreenMode() {
        return mCurrentScreenMode;
    }

    public void setOnScreenModeStatusListener(OnScreenModeStatusListener onScreenModeStatusListener) {
        this.onScreenModeStatusListener = onScreenModeStatusListener;
    }

    public void setOnAdFinishListener(OnAdFinishListener onAdFinishListener) {
        this.mOnAdFinishListener = onAdFinishListener;
    }

    private String pageName = "";
    private String maidianId = "";
    private String maidianName = "";

    /**
     * These three values go into the click-tracking event in onClick.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setMaidianId(String maidianId) {
        this.maidianId = maidianId;
    }

    public void setMaidianName(String maidianName) {
        this.maidianName = maidianName;
    }

    @Override
    public boolean callOnClick() {
        LogUtils.zxyLog("callOnClick");
        return super.callOnClick();
    }

    /**
     * Resumes the video only when coming back from the ad page and no image ad is showing;
     * clearing mIsOnWeb lets the countdown run again.
     */
    public void onResume() {
        if (mIsOnWeb) {
            if (mImageViewer.getVisibility() != View.VISIBLE)
                mVideoPlayer.start();
            mIsOnWeb = false;
        }
    }

    /**
     * Unlike onResume, this restarts the video whenever no image is shown, whether or not the ad
     * page was opened.
     */
    public void onStart() {
        if (mImageViewer.getVisibility() != View.VISIBLE)
            mVideoPlayer.start();
        mIsOnWeb = false;
    }

    public void onDestroy() {
        release();
    }

    /**
     * Seconds counted since ticking began, never reset per ad; compared with each ad's skipTime to
     * decide when the skip button appears.
     */
    public int skipTime;

     /**
      * Runs once from the static initialiser to build the onClick description that onClick passes
      * to Factory.makeJP.
      */
     private static void ajc$preClinit() {
          Factory factory = new Factory("MediaAdView.java", MediaAdView.class);
          ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ixvetix.jieyao_study.widget.ads.MediaAdView", "android.view.View", "v", "", "void"), 279);
     }

}
