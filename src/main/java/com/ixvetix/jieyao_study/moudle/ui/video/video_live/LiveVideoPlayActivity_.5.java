package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.reward.EventReSend;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.jieyao_study.widget.popwindow.PopVideoQuality2Util;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;
import com.ixvetix.study.widget.popwindow.PopwindowVideoSpeedUtils;

import bellalia.aspectjx.track.TrackProcessKt;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener,
        AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener,
        AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {

    public String id = "";  //视频id
    public String video_type = "";

    AliyunVodPlayerView aliyunVodPlayerView;

    LinearLayout ll_sub;
    LinearLayout ll_fans;

    LinearLayout ll_share_activity;


    FrameLayout fl_live_play;   //视频直播播放容器 用来放置阿里播放器

    TextView full_screen_quality;       //视频画质
    TextView tv_speed;       //播放速度

    ImageView iv_gift;

    ImageView iv_chat_gift;


    ImageView iv_gift_fullscreen;

    String user_id = "";

    LottieAnimationView la_book;

    MyOrientoinListener myOrientoinListener;
    public String live_address;       //播放地址

    ImageView iv_book_tip_close;       //关闭预约tip

    LinearLayout ll_book_tip;       //预约tip

    TextView tv_change_video_quality; // 画质切换按钮
    ImageView iv_back_2; // 返回按钮

    TextView retry_btn;// 重试按钮

    TextView tv_relogin; // 重新登陆按钮

    TextView tv_goback; // 返回按钮


    ImageView iv_auth_back; // 返回按钮

    LinearLayout iv_live_mark_root; // 收藏按钮

    ImageView iv_back; // 返回按钮

    LinearLayout ll_buy_or_enroll;

    UserBean userBean;
    ImageView iv_live_mark;     //收藏

    ImageView iv_share;     //分享

    LinearLayout iv_live_share_root;    //分享

    LottieAnimationView iv_live_share_ani;    //分享

    public boolean isPlaying;

    LiveVideoPresenter liveVideoPresenter;

    private MediaAdView ad_plays;

    public boolean isPlayAds;

    TextView tv_play_from_start;

    LinearLayout ll_play_from_start;

    RelativeLayout rl_chat_select;

    LinearLayout ll_edit_chat;

    LiveVideoDetailBean mLiveVideoDetailBean;
    String pageName;

    boolean isShowShareActivity;

    View input_click;
    List<LiveAddressBean.PlayUrlsBean> play_urls;
    PopVideoQuality2Util popVideoQuality2Util;
    PopVideoQualityUtil popVideoQualityUtil;
    PopwindowVideoSpeedUtils popwindowVideoSpeedUtils;
    RewardPresenter rewardPresenter;
    private UrlSource mSource;
    /**
     * 1 means the video is collected; any other value means it is not.
     */
    int is_favorite = 0;
    /**
     * Offset passed to the ranking request; it starts at 0.
     */
    private int offset = 0;

    /**
     * Wires every click handler. All view fields, presenters and popup helpers must be assigned
     * before this runs, since each is dereferenced here or when clicked.
     */
    void initClick() {

        tv_speed.setOnClickListener(v -> {
            popwindowVideoSpeedUtils.showPopwindow(ll_buy_or_enroll, this, aliyunVodPlayerView.getSpeed());
        });

        retry_btn.setOnClickListener(v -> {

            // Without a session key, retry opens the login popup instead of replaying.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                //登录
                PopLoginView.showPopLogin(this, iv_back);
            } else {
                //重新播放
                LogUtil.e("aliyunVodPlayerViewpause:" + aliyunVodPlayerView.getPlayerState());

                // With no stored address, the player is resumed with pause then start on its
                // current source. Otherwise a fresh UrlSource is built from live_address and
                // played, then paused and replayed so playback restarts on that address.
                if (TextUtils.isEmpty(live_address)) {
                    aliyunVodPlayerView.pause();
                    aliyunVodPlayerView.start();
                } else {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(live_address);
                    play(urlSource);
                    aliyunVodPlayerView.pause();
                    aliyunVodPlayerView.rePlay();
                }

            }
        });
        iv_book_tip_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_book_tip.setVisibility(View.GONE);
            }
        });

        iv_back_2.setOnClickListener(v -> {
            // In full or reverse-full mode, back first unlocks the screen and disables the
            // orientation listener, then returns to small mode. Only in small mode does it close
            // the activity.
            if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full || aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {
                if (aliyunVodPlayerView.isFullScreenLocked()) {
                    aliyunVodPlayerView.lockScreen(false);
                }
                myOrientoinListener.disable();
                changeScreenMode(AliyunScreenMode.Small);
            } else {
                finish();
            }
        });
        iv_back.setOnClickListener(v -> {
            // Same exit rule as iv_back_2: leave full screen first, finish only from small mode.
            if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full || aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {
                if (aliyunVodPlayerView.isFullScreenLocked()) {
                    aliyunVodPlayerView.lockScreen(false);
                }
                myOrientoinListener.disable();
                changeScreenMode(AliyunScreenMode.Small);
            } else {
                finish();
            }
        });

        iv_auth_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_relogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopLoginView.showPopLogin(LiveVideoPlayActivity_.this);
            }
        });


        tv_change_video_quality.setOnClickListener(v -> {
            // Exactly three play URLs selects show(); any other count, or a null list, falls back
            // to showWithUd().
            if (play_urls != null && play_urls.size() == 3) {
                popVideoQuality2Util.show(tv_change_video_quality);
            } else {
                popVideoQuality2Util.showWithUd(tv_change_video_quality);
            }

        });

        full_screen_quality.setOnClickListener(v -> {
            if (play_urls != null && play_urls.size() == 3) {
                // The full-screen popup is anchored to tv_change_video_quality, not to the clicked
                // view. The gift and quality buttons are hidden while it is open.
                popVideoQualityUtil.show(tv_change_video_quality);
            } else {
                popVideoQualityUtil.showWithUd(tv_change_video_quality);
            }

            iv_gift_fullscreen.setVisibility(View.INVISIBLE);
            full_screen_quality.setVisibility(View.INVISIBLE);
        });

        fl_live_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_play_from_start.setVisibility(View.GONE);
            }
        });

        // throttleFirst(1000 ms) acts on the first tap in each one-second window and drops the
        // rest, so a double tap seeks only once.
        RxView.clicks(tv_play_from_start)
                .throttleFirst(1000,
                        TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    aliyunVodPlayerView.seekTo(0);
                    ll_play_from_start.setVisibility(View.GONE);
                });

        RxView.clicks(la_book)
                .throttleFirst(1000,
                        TimeUnit.MILLISECONDS)
                .subscribe(o -> {

                    // An empty user_id is treated as logged out. ll_sub takes the same path.
                    if (TextUtils.isEmpty(user_id)) {
                        //登录
                        PopLoginView.showPopLogin(this, iv_back);
                    } else {
                        isFollowState();
                    }
                });

        RxView.clicks(ll_sub)
                .throttleFirst(1000,
                        TimeUnit.MILLISECONDS)
                .subscribe(o -> {

                    if (TextUtils.isEmpty(user_id)) {
                        //登录
                        PopLoginView.showPopLogin(this, iv_back);
                    } else {
                        isFollowState();
                    }
                });

        iv_live_mark_root.setOnClickListener(v -> {

            // The tracking event is sent before the login check, so clicks from logged-out users
            // are counted too. mLiveVideoDetailBean must already be loaded here.
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id", id);
            map.put("name", mLiveVideoDetailBean.getTitle());
            map.put("pointVersion", "1");

            TrackProcessKt.trackInfo(v, pageName, "点击收藏", map);

            if (TextUtils.isEmpty(user_id)) {
                PopLoginView.showPopLogin(this, iv_live_mark);
            } else {

                // Only is_favorite == 1 counts as collected and leads to uncollect; every other
                // value triggers collect.
                if (is_favorite == 1) {
                    liveVideoPresenter.uncollect(userBean, id);
                } else {

                    String bizType = "";
                    // Expects a non-null bizType. "livetv" with playbackStatus 1 is sent as
                    // "playback", other livetv as "livetv", "video" as "video", and anything else
                    // as an empty string.
                    if (mLiveVideoDetailBean.getBizType().equals("livetv")) {
                        if (mLiveVideoDetailBean.getPlaybackStatus() == 1) //回看
                            bizType = "playback";
                        else
                            bizType = "livetv";
                    } else if (mLiveVideoDetailBean.getBizType().equals("video"))
                        bizType = "video";
                    else bizType = "";

                    liveVideoPresenter.collect(userBean, id, video_type, mLiveVideoDetailBean.getTitle(), mLiveVideoDetailBean.getPosterImage(), bizType);
                }
            }


        });

        iv_share.setOnClickListener(v -> {

            // The current id is written into the detail bean before sharing, since the share
            // listener reads it from the bean.
            mLiveVideoDetailBean.setId(id);
            PopwindowShareUtils.show(iv_share, this, aliyunVodPlayerView.getScreenMode(),
                    new ShareOnClickListenner(iv_share, this, id, mLiveVideoDetailBean));

        });

        iv_live_share_root.setOnClickListener(v -> {

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id", id);
            map.put("name", mLiveVideoDetailBean.getTitle());
            map.put("pointVersion", "1");

            TrackProcessKt.trackInfo(v, pageName, "点击分享", map);

            mLiveVideoDetailBean.setId(id);
            // When the share activity is on, guests are sent to login and other users request a
            // share code of type "liveWithVideo". Otherwise the normal share popup opens, anchored
            // to the animation view.
            if (isShowShareActivity) {

                if (UserInfo.isGuest()) { //游客
                    PopLoginView.showPopLogin(this);
                } else {
                    liveVideoPresenter.share_freeLook_getCode(id, "liveWithVideo");
                }
            } else {
                PopwindowShareUtils.show(iv_live_share_ani, this, aliyunVodPlayerView.getScreenMode(),
                        new ShareOnClickListenner(iv_live_share_root, this, id, mLiveVideoDetailBean));
            }


        });


        // Mirrors iv_live_share_root, including the tracking event, so both entries behave the
        // same.
        ll_share_activity.setOnClickListener(v -> {

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id", id);
            map.put("name", mLiveVideoDetailBean.getTitle());
            map.put("pointVersion", "1");

            TrackProcessKt.trackInfo(v, pageName, "点击分享", map);

            mLiveVideoDetailBean.setId(id);
            if (isShowShareActivity) {

                if (UserInfo.isGuest()) { //游客
                    PopLoginView.showPopLogin(this);
                } else {
                    liveVideoPresenter.share_freeLook_getCode(id, "liveWithVideo");
                }
            } else {
                PopwindowShareUtils.show(iv_live_share_ani, this, aliyunVodPlayerView.getScreenMode(),
                        new ShareOnClickListenner(iv_live_share_root, this, id, mLiveVideoDetailBean));
            }


        });
        RxView.clicks(ll_fans)
                .throttleFirst(1000,
                        TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    MobclickAgent.onEvent(this, "UM_2100");
                    // Requests the reward ranking from the current offset with a page size of 30.
                    rewardPresenter.rewards_ranking(UserSubscribe.newInstance().getUserId(), id, offset, 30,
                            true);
                });

        // Leaves full screen, unlocking first if needed, before posting EventReSend, so the gift
        // flow is shown in small mode.
        iv_gift_fullscreen.setOnClickListener(v -> {
            if (aliyunVodPlayerView.isFullScreenLocked()) {
                aliyunVodPlayerView.lockScreen(false);
            }
            myOrientoinListener.disable();
            changeScreenMode(AliyunScreenMode.Small);
            EventBus.getDefault().post(new EventReSend());

        });

        iv_gift.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventReSend());
        });
        iv_chat_gift.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventReSend());
        });


        // When the ad ends, isPlayAds is cleared first and a playing player is stopped, so the
        // main source starts from a halted player.
        ad_plays.setOnAdFinishListener(new MediaAdView.OnAdFinishListener() {
            @Override
            public void finish() {
                isPlayAds = false;

                if (aliyunVodPlayerView.isPlaying()) {
                    aliyunVodPlayerView.pause();
                    aliyunVodPlayerView.onStop();
                }
                play(mSource);
            }

        });

        ad_plays.setOnScreenModeStatusListener(this);

        // 输入框
        input_click = findViewById(R.id.iv_input);
        // Tapping the input icon only collapses the chat editor and keyboard while the editor is
        // visible; otherwise it does nothing.
        input_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_edit_chat.getVisibility() == View.VISIBLE) {
                    ll_edit_chat.setVisibility(View.GONE);
                    rl_chat_select.setVisibility(View.GONE);
                    hideInput();
                }
            }
        });

    }

}
