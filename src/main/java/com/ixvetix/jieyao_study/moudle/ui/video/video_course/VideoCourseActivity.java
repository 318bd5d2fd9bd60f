/*
 * Plays the videos of one course, gates them on whether the user is logged in and has bought the
 * course, and stores how far each chapter was watched. Loading runs as a chain of presenter
 * callbacks. getDetail receives the purchase state, articlesStateLoad receives the learning
 * history, get_intro_success receives the course intro, and loadArticle receives the chapter list
 * and picks the chapter to start. Every start goes through play(), which first fetches pre-roll
 * ads while isPlayAds is set, then seeks to a saved position and reports a view count. Chapter
 * picks, completions, logins and payments arrive as EventBus events. Watch positions are written
 * to SharedPreferences on every progress tick and sent to the server when the chapter changes or
 * the screen closes.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.AppConfig;
import com.bellalia.common.media.utils.LogUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.bean.course.LecturerBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.FragmentPageAdapter;
import com.ixvetix.jieyao_study.moudle.event.CouponActivityFloatEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.news.EventRefreshNewsLive;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoAllPlayComplet;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPlayPosition;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.ILiveView;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LivePresenter;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoChatFragment;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.AnimationUtil;
import com.ixvetix.jieyao_study.utils.Indicator6_1Utils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.ads.AdEntity;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdPresenter;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.jieyao_study.widget.popwindow.PopVideoQuality2Util;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;
import com.ixvetix.study.bean.FavorBean;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.utils.StatusBarUtil;
import com.ixvetix.study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCourseActivity extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener,
        ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, ILiveView, IVideoCourseView, IMediaAdsView {

    /**
     * Preference key for the preferred quality string ("hd", "sd" or "ld"). setLiveQuality writes
     * it and initQualitySelectView reads it back on the next launch.
     */
    private static final String LIVE_QUALITY = "LIVE_QUALITY";
    /**
     * Preference key for the user's consent to play over mobile data. The dialog sets it to true
     * and onDestroy resets it to false, so the consent lasts only while this screen lives.
     */
    private static final String IS_ALLOWED_PLAYING = "IS_ALLOWED_PLAYING";
    private static final String PAGE_NAME = "视频播放页面";

    /**
     * Height of the player in portrait (small) mode. setScreenModeStatus uses it to restore the
     * layout after leaving full screen.
     */
    int videoViewH;

    RelativeLayout rl_title, rl_video;
    ImageView iv_cover, iv_back, iv_back_2, iv_collect, iv_course_mark, iv_float;
    LottieAnimationView iv_course_share_ani;
    FrameLayout fl_live_play;
    TextView tv_title, tv_date, tv_change_video_quality,retry_btn;
    ViewPager mUIPagerContent;
    MagicIndicator magicIndicator;
    LinearLayout ll_bottom, ll_content, ll_no_net, ll_buy_or_enroll, ll_live_over_tips, ll_play_from_start, ll_signup;
    TextView tv_live_over_tips, tv_live_over_tips2, tv_trade_price, tv_net_error_tips, tv_play_from_start;
    TextView tv_buy_or_enroll;
    public View v_bg_shadow;
    public RelativeLayout rl_see_counts;
    TextView tv_see_counts;
    View rootView, ll_bottom_line;

    /**
     * Tab titles and fragments are parallel arrays of the same length, both built in
     * get_intro_success. setupViewPager does nothing while either is still null.
     */
    private String[] mTabTitles;
    private Fragment[] mFragments;
    private FragmentPageAdapter mContentPagerAdapter;

    PopVideoQualityUtil popVideoQualityUtil;
    PopVideoQuality2Util popVideoQuality2Util;

    private MediaAdView ad_plays;

    UserBean userBean;
    VideoCoursePresenter videoCoursePresenter;
    LivePresenter livePresenter;

    /**
     * An empty user_id means nobody is logged in. Click handlers and loadArticle test for that
     * instead of testing userBean.
     */
    String user_id = "";
    String video_item_id = "";
    /**
     * Overwritten with the object type of whichever chapter is selected or played.
     */
    public String video_type = "";
    public String video_count_type = "";
    /**
     * Course id read from the VIDEO_ID extra. retryRequest asks for the purchase state with this
     * value, while onCreate uses course_id.
     */
    public String id = "";
    LecturerBean lecturerBean;
    boolean isLive;
    /**
     * playingArticle is the chapter whose position is saved by the progress listener and by
     * saveProgress. selectArticle is the chapter the user last chose. playLocalVideo promotes
     * selectArticle to playingArticle only when it interrupts a running video.
     */
    private ArticleBean playingArticle;
    private ArticleBean selectArticle;
    Timer timer;
    public boolean isPlaying;


    /**
     * Article id passed to statisticsCount each time play() starts a source.
     */
    private String mVideoCountId;

    String course_id = "";
    public CourseBean courseBean;

    /**
     * When non-empty, onNetWorkChanged replays from this address instead of resuming the current
     * source.
     */
    String live_address;
    String livetv_id = "";
    String audience_status;

    boolean is_favorite = false;

    /**
     * Index in courseBean.articles of the chapter in the player, or -1 before one is chosen.
     * onComplet broadcasts it so other views can move to the next chapter.
     */
    int playingPosition = -1;
    /**
     * True while the user has not bought the course. It makes the title bar stay visible and the
     * buy bar show on non-chat tabs. RechargEvent clears it.
     */
    boolean isNotBuy = false;
    /**
     * Set when playback was stopped because the connection switched to mobile data. The stopped
     * listener clears it.
     */
    boolean isStopPlayingWithNetMobile = false;
    boolean isClickPlayVideosBtn = false;

    /**
     * Purchase flag from getDetail. It decides whether the full chapter list replaces the intro's
     * list, whether playback starts automatically and whether the chapter tab opens first.
     */
    boolean isHasAuth = false;
    MyOrientoinListener myOrientoinListener;

    AliyunVodPlayerView aliyunVodPlayerView;
    int livePosition = -1;
    /**
     * Last viewer count above zero reported by live_dynamic.
     */
    int view_count = 0;
    final String AUDIENCE_EXIST = "exit";

    private TextView pay_num;
    /**
     * Course price in hundredths of the displayed coin unit. For example, 1990 gives 1990 % 100 =
     * 90 > 0 and shows "19.9 解药币", while 2000 takes the int branch and shows "20 解药币".
     */
    double price = 0;
    private LinearLayout video_course_pay;

    /**
     * canMark comes from the intent (default true). When false, onCreate hides the collect, mark
     * and share buttons.
     */
    boolean isFromSignUp = false;
    boolean canMark = true;

    /**
     * Starts true, so the first play() call fetches ads instead of playing. The ad-finish
     * listener, get_ads_success with an empty list, and get_ads_fail clear it and replay mSource.
     */
    public boolean isPlayAds = true;

    /**
     * Last source handed to play(), or a chapter URL stored while ads are pending, so it can be
     * played once the ads end.
     */
    private UrlSource mSource;
    /**
     * Caller marker from the intent. The value "EnterpriseCollegeListActivity" hides the mark
     * button in get_intro_success.
     */
    private String mFromType;

    /**
     * 上次播放的章节位置
     */
    private int mIndex = 0;

    /**
     * 课程章节的学习记录
     */
    private CourseStateBean mCourseStateBeans = new CourseStateBean();


    /**
     * 最近一次播放的视频状态
     */
    private CourseStateBean.StateBean lastPlayStateBean;

    // 持续播放标识
    final String PLAY_HISTORY_KEY = "videoCourseHistory";
    /**
     * Becomes true when the hide slide animation of the floating icon finishes. While false,
     * showShareImage delays its animations by 120 ms.
     */
    private boolean isAnimatorEnd = false;
    private MediaAdPresenter mMediaAdPresenter;

    /**
     * Coupon discount in whole coins. It is multiplied by 100 before being subtracted from price,
     * which is in hundredths.
     */
    double discountAmount = 0.0;
    /**
     * Tracks whether the floating coupon icon is in its shown state, so scroll events animate it
     * only on a change.
     */
    boolean isFloatShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This loading indicator is dismissed by getDetail or error, once the first request of the
        // chain returns.
        showLoading("");
        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
        // Keeps the display awake for the whole time this activity's window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        livePosition = getIntent().getIntExtra("livePosition", -1);

        // For one specific device model the player is fixed at 170 dp and the tab strip at 40 dp.
        // Every other device takes the player height from the video_size dimension. The views used
        // here must already be bound by initFindView when super.onCreate returns.
        if (Build.MODEL.contains("SM-A9000")) {
            videoViewH = SysUtils.Dp2Px(VideoCourseActivity.this, 170);
            rl_video.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoViewH));
            magicIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SysUtils.Dp2Px(VideoCourseActivity.this, 40)));
        } else {
            videoViewH = (int) getResources().getDimension(R.dimen.video_size);
        }
        course_id = getIntent().getStringExtra("course_id");
        mFromType = getIntent().getStringExtra(RouterUtils.FROM_TYPE);

        // Pauses the app-wide audio player, or closes its live-stream player, so only this
        // screen's video plays.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            JieYaoPlayManagerInstance.newInstancePlayer().pause();
        } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            JieYaoPlayManagerInstance.newInstancePlayer().playerViewClosePerformClick();
        }
        // Controls stay hidden until a video is actually loaded.
        aliyunVodPlayerView.hideControlViews();
        // With no local user, user_id stays empty and the screen behaves as logged out.
        userBean = UserSubscribe.newInstance().getLocalUser();
        if (userBean != null) {
            user_id = userBean._id;
        }
        Intent intent = getIntent();
        canMark = intent.getBooleanExtra("canMark", true);
        id = intent.getStringExtra(VideoConst.VIDEO_ID);
        video_type = intent.getStringExtra(VideoConst.VIDEO_TYPE);
        video_item_id = intent.getStringExtra(VideoConst.VIDEO_ITEM_ID);
        isLive = intent.getBooleanExtra("isLive", false);

        // Three presenters feed this view through the ILiveView, IVideoCourseView and
        // IMediaAdsView callbacks. All three are detached in onDestroy.
        livePresenter = new LivePresenter(this);
        livePresenter.attachView(this);

        videoCoursePresenter = new VideoCoursePresenter();
        videoCoursePresenter.attachView(this);

        mMediaAdPresenter = new MediaAdPresenter();
        mMediaAdPresenter.attachView(this);

        // The orientation listener is created disabled. It is only enabled by onClickScreenView in
        // full-screen mode, so tilting the phone never enters full screen by itself.
        myOrientoinListener = new MyOrientoinListener(this);
        myOrientoinListener.disable();

        initClick();
        // initQualitySelectView must run after the player is found, because setLiveQuality writes
        // the quality label into the player's control view.
        initVideoPlayer();
        initQualitySelectView();

        // Starts the loading chain: purchase state, then learning history, then intro, then
        // chapter list.
        getPurchasedState(course_id, "course");

        initFavorite();

        // get_intro_success later sets iv_course_mark's visibility again, based only on mFromType.
        if (!canMark) {
            iv_collect.setVisibility(View.GONE);
            iv_course_mark.setVisibility(View.GONE);
            iv_course_share_ani.setVisibility(View.GONE);

        }
        // The collect button is hidden here whatever canMark is, and get_intro_success keeps it
        // hidden. The mark button is the visible favourite toggle.
        iv_collect.setVisibility(View.GONE);
        //如果是登录状态，添加标签
        if (!UserInfo.isGuest()) {
            //添加标签
            UserSubscribe.newInstance().userTagBusiness_add(course_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult httpResults) {
                    LogUtil.i("userTagBusiness_add_success" + httpResults.resultCode + ":" + httpResults.resultMsg);
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
            //行为统计
            CourseSubscribe.newInstance().action_statics(course_id, "course_video", "", "", 0, 0).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult httpResults) {
                    LogUtil.i("action_statics" + httpResults.resultCode + ":" + httpResults.resultMsg);
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.i("action_statics  fail" + msg);
                }
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_course_play);
    }

    @Override
    protected void initFindView() {
        rootView = findViewById(R.id.rootView);
        ll_bottom_line = findViewById(R.id.ll_bottom_line);
        iv_back = findViewById(R.id.iv_back);
        iv_back_2 = findViewById(R.id.iv_back_2);
        iv_collect = findViewById(R.id.iv_collect);
        rl_title = findViewById(R.id.rl_title);
        rl_video = findViewById(R.id.rl_video);
        aliyunVodPlayerView = findViewById(R.id.aliyunVodPlayerView);
        ad_plays = findViewById(R.id.ad_plays);
        iv_cover = findViewById(R.id.iv_cover);
        tv_title = findViewById(R.id.tv_title);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_date = findViewById(R.id.tv_date);
        magicIndicator = findViewById(R.id.magic_indicator);
        mUIPagerContent = findViewById(R.id.vp_content);
        ll_content = findViewById(R.id.ll_content);
        ll_buy_or_enroll = findViewById(R.id.ll_buy_or_enroll);
        ll_signup = findViewById(R.id.ll_signup);
        tv_buy_or_enroll = findViewById(R.id.tv_buy_or_enroll);
        v_bg_shadow = findViewById(R.id.v_bg_shadow);
        ll_live_over_tips = findViewById(R.id.ll_live_over_tips);
        tv_live_over_tips = findViewById(R.id.tv_live_over_tips);
        tv_live_over_tips2 = findViewById(R.id.tv_live_over_tips2);
        ll_no_net = findViewById(R.id.ll_no_net);
        ll_play_from_start = findViewById(R.id.ll_play_from_start);
        tv_net_error_tips = findViewById(R.id.tv_net_error_tips);
        retry_btn=findViewById(R.id.retry_btn);
        fl_live_play = findViewById(R.id.fl_live_play);
        tv_play_from_start = findViewById(R.id.tv_play_from_start);
        rl_see_counts = findViewById(R.id.rl_see_counts);
        tv_see_counts = findViewById(R.id.tv_see_counts);
        tv_change_video_quality = findViewById(R.id.tv_change_video_quality);
        video_course_pay = findViewById(R.id.video_course_pay);
        pay_num = findViewById(R.id.pay_num);
        tv_trade_price = findViewById(R.id.tv_trade_price);
        iv_course_share_ani = findViewById(R.id.iv_course_share);
        iv_course_mark = findViewById(R.id.iv_course_mark);
        iv_float = findViewById(R.id.iv_float);
        // Shows the coupon float on entry. CouponActivityFloatEvent refreshes it later.
        ImageUtils.showCouponFloat(iv_float, this);

        // Any tap on the player area dismisses the "play from start" banner.
        fl_live_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_play_from_start.setVisibility(View.GONE);
            }
        });
        // Throttled to one tap per second. Seeking to 0 restarts the current chapter, overriding
        // the resume position that play() applied.
        RxView.clicks(tv_play_from_start).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> {
            aliyunVodPlayerView.seekTo(0);
            ll_play_from_start.setVisibility(View.GONE);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent event) {
        // Hides the floating icon when a scroll starts and shows it again when the scroll stops.
        // isFloatShow records which state the icon is in, so repeated scroll events with the same
        // isStop value do not restart the animation. For example, scrolling (isStop false) while
        // shown hides it, and the stop event then shows it again.
        boolean isDown = event.isDown;
        boolean isStop = event.isStop;
        if (iv_float.getVisibility() == View.VISIBLE) {
            //滑动停止展示
            if (isFloatShow) {
                if (!isStop) {
                    ImageUtils.dealShareImge(this, iv_float, false);
                    isFloatShow = false;
                }
            } else {
                if (isStop) {
                    ImageUtils.dealShareImge(this, iv_float, true);
                    isFloatShow = true;
                }
            }

        }

    }


    /**
     * 监听优惠券活动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponActivityFloatEvent event) {
        ImageUtils.showCouponFloat(iv_float, this);
    }


    /**
     * 显示悬浮的分享icon,给予移动
     */
    private void showShareImage() {
        // Slides the icon back to translationX 0 while fading alpha from 0.5 to 1, both over 600
        // ms. If the hide slide has not finished, both wait 120 ms first.
        float transitionX = iv_float.getTranslationX();
        //X轴移动
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(iv_float, "translationX", 0f);
        slideAnimator.setDuration(600);
        // 透明度
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv_float, "alpha", 0.5f, 1f);
        alphaAnimator.setDuration(600);

        if (!isAnimatorEnd) {
            slideAnimator.setStartDelay(120);
            alphaAnimator.setStartDelay(120);
        }

        slideAnimator.start();
        alphaAnimator.start();
    }

    /**
     * 隐藏悬浮的分享icon
     */
    private void hideShareImage() {
        // Resets the end flag, then slides the icon 55 dp to the right and fades it to half
        // opacity. The listener sets the flag again only when the slide finishes.
        isAnimatorEnd = false;
        float transitionX = iv_float.getTranslationX();
        //X轴移动
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(iv_float, "translationX", com.ixvetix.study.utils.SysUtils.Dp2Px(this, 55));
        slideAnimator.setDuration(600);
        // 透明度
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv_float, "alpha", 1f, 0.5f);
        alphaAnimator.setDuration(600);

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimatorEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        alphaAnimator.start();
        slideAnimator.start();

    }


    void initClick() {
        // Retrying needs a session. Without one the login popup is shown and no request is made.
        retry_btn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())){
                PopLoginView.showPopLogin(VideoCourseActivity.this,iv_back);
                return;
            }
            retryRequest();

        });
        // In full screen, back first unlocks the screen if locked, stops orientation tracking and
        // returns to small mode. In small mode it closes the screen through finish(), which saves
        // progress.
        iv_back_2.setOnClickListener(v -> {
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
        // The text quality picker and the player's quality button both end in changeLiveRate.
        tv_change_video_quality.setOnClickListener(v -> popVideoQuality2Util.show(tv_change_video_quality));

        //点击收藏
        iv_collect.setOnClickListener(v -> {

            //埋点
            ArrayMap<String, String> data = new ArrayMap<>();
            data.put("id", course_id);
            data.put("name", courseBean.getTitle());
            data.put("pointVersion", "1");
            TrackProcessKt.trackInfo(v, "视频课详情页面", "点击收藏", data);

            if (TextUtils.isEmpty(user_id)) {
                PopLoginView.showPopLogin(VideoCourseActivity.this, iv_collect);
            } else {
                if (courseBean != null) {
                    if (is_favorite) {
                        livePresenter.uncollect(userBean, course_id);
                    } else {
                        String share_img;
                        share_img = courseBean.share_img;
                        livePresenter.collect_course(userBean, course_id, "course", course_id, courseBean.title, share_img, "video", lecturerBean.name, lecturerBean._id);
                    }
                }
            }
        });
        // Same favourite toggle as iv_collect, bound to the visible mark icon. The login popup is
        // still anchored to iv_collect.
        iv_course_mark.setOnClickListener(v -> {

            //埋点
            ArrayMap<String, String> data = new ArrayMap<>();
            data.put("id", course_id);
            data.put("name", courseBean.getTitle());
            data.put("pointVersion", "1");
            TrackProcessKt.trackInfo(v, "视频课详情页面", "点击收藏", data);

            if (TextUtils.isEmpty(user_id)) {
                PopLoginView.showPopLogin(VideoCourseActivity.this, iv_collect);
            } else {
                if (courseBean != null) {
                    if (is_favorite) {
                        livePresenter.uncollect(userBean, course_id);
                    } else {
                        String share_img;
                        share_img = courseBean.share_img;
                        livePresenter.collect_course(userBean, course_id, "course", course_id, courseBean.title, share_img, "video", lecturerBean.name, lecturerBean._id);
                    }
                }
            }
        });
        //分享
        iv_course_share_ani.setOnClickListener(v -> {
            //埋点
            ArrayMap<String, String> data = new ArrayMap<>();
            data.put("id", course_id);
            data.put("name", courseBean.getTitle());
            data.put("pointVersion", "1");
            TrackProcessKt.trackInfo(v, "视频课详情页面", "点击分享", data);

            if (courseBean != null) {
                PopwindowShareUtils.show(iv_course_share_ani, this, aliyunVodPlayerView.getScreenMode(), new ShareOnClickListenner(iv_course_share_ani, this, courseBean));
            }
        });

        // The sign-up bar only prompts logged-out users to log in. For logged-in users a tap does
        // nothing here.
        RxView.clicks(ll_signup).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((unit -> {
            if (userBean == null || TextUtils.isEmpty(user_id)) {
                PopLoginView.showPopLogin(this);
                return;
            }
        }));

        // Throttled to one tap per second. It logs a purchase-click event and hands the course id
        // to the router's login-then-pay flow.
        RxView.clicks(video_course_pay).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((unit -> {
            //埋点
            ArrayMap<String, String> data = new ArrayMap<>();
            data.put("id", course_id);
            data.put("name", courseBean.getTitle());
            data.put("pointVersion", "1");
            TrackProcessKt.trackInfo(video_course_pay, "视频课详情页面", "点击购买", data);

            //去购买
            RouterUtils.loginByPay(course_id, "course_video", this);


        }));

        // When the ads end, isPlayAds is cleared first so that play() no longer fetches ads. The
        // player is stopped if it is still running, and the source stored while ads ran is played.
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

    }

    void initVideoPlayer() {
        // This activity receives the player's screen-mode, completion, tap, control-visibility,
        // quality and play-state callbacks.
        aliyunVodPlayerView.setOnScreenModeStatusListener(this);
        aliyunVodPlayerView.setOnCompletListener(this);
        aliyunVodPlayerView.setOnScreenViewClickListener(this);
        aliyunVodPlayerView.setOnHideControlViewListener(this);
        aliyunVodPlayerView.getControlView().setOnQualityBtnClickListener(this);
        aliyunVodPlayerView.getControlView().setOnPlayStateClickListener(this);
        // The first rendered frame removes the static cover image and any tip overlay.
        aliyunVodPlayerView.setOnFirstFrameStartListener(() -> {
            iv_cover.setVisibility(View.GONE);
            ll_live_over_tips.setVisibility(View.GONE);
        });
        aliyunVodPlayerView.setOnStoppedListener(() -> {
            if (isStopPlayingWithNetMobile)
                isStopPlayingWithNetMobile = false;
        });
        // Every player state change hides the no-network panel, so it only lingers until the
        // player reacts again.
        aliyunVodPlayerView.setCustomOnStateChangedListener(new AliyunVodPlayerView.CustomOnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                ll_no_net.setVisibility(View.GONE);
                LogUtil.e("StateChangedListener:" + newState);
            }
        });
        // Runs on each progress tick, and only for logged-in users on a chapter that has an id and
        // a playable URL. The reported value is divided by 1000 and stored under the prefix plus
        // user id plus article id, so each user and chapter has one slot. For example, 125000 is
        // stored as 125, and play() later seeks to 125 * 1000.
        aliyunVodPlayerView.setCustomPlayerInfoListener(new AliyunVodPlayerView.CustomPlayerInfoListener() {
            @Override
            public void onProgress(long currentSecPosition) {
                if (playingArticle != null && !UserInfo.isGuest() && !TextUtils.isEmpty(playingArticle.get_id()) && (!TextUtils.isEmpty(playingArticle.video.getFlvUrl()) || !TextUtils.isEmpty(playingArticle.video.getUrl()))) {
                    String key = UserInfo.getUserId() + playingArticle.get_id();
                    long savedSeconds = currentSecPosition / 1000;
                    LogUtil.e("PLAY_HISTORY_KEY+put>>>>>" + PLAY_HISTORY_KEY + key + ":" + savedSeconds);
                    SharedPreferenceUtils.putLong(PLAY_HISTORY_KEY + UserInfo.getUserId() + playingArticle.get_id(), savedSeconds);
                }
            }
        });
        // With a network connection, the no-network panel is shown for every error code except the
        // one excluded here. Without a connection it is always shown. The title bar is made
        // visible so the user can still go back.
        aliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo arg0) {
                LogUtil.e("播放错误>>" + arg0.getCode().getValue() + "-" + arg0.getExtra() + "-" + arg0.getMsg());
                if (NetUtil.isNetworkConnected()) {
                    if (arg0.getCode().getValue() != 537395205) {
                        ll_no_net.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_no_net.setVisibility(View.VISIBLE);

                }
                rl_title.setVisibility(View.VISIBLE);
            }
        });
    }

    void initQualitySelectView() {
        popVideoQualityUtil = new PopVideoQualityUtil(this);
        // Both quality popups feed changeLiveRate, which only stores the choice and updates the
        // labels.
        popVideoQualityUtil.setOnClickQualityListener(quality -> {
            changeLiveRate(quality, false);
        });

        popVideoQuality2Util = new PopVideoQuality2Util(this);
        popVideoQuality2Util.setOnClickQualityListener(quality -> {
            changeLiveRate(quality, false);
        });

        // With no saved quality, the connection type picks one: type 0 gives "sd" and type 1 gives
        // "hd". Any other connected type leaves nothing stored. With no connection "sd" is used. A
        // saved value always wins.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getString(LIVE_QUALITY))) {
            if (NetUtil.isNetworkConnected()) {
                int netType = NetUtil.getConnectedType();
                switch (netType) {//设置视频清晰度 wifi:高清、移动网络：标清
                    case 0:
                        setLiveQuality("sd");
                        break;
                    case 1:
                        setLiveQuality("hd");
                        break;
                }
            } else {
                setLiveQuality("sd");
            }
        } else
            setLiveQuality(SharedPreferenceUtils.getString(LIVE_QUALITY));
    }


    void initViewPager() {
        setupViewPager(mUIPagerContent);
        initMagicIndicator();

        // A buyer with more than one page opens on the second tab, the chapter list, instead of
        // the intro.
        if (mFragments != null && mFragments.length > 1 && isHasAuth) {
            mUIPagerContent.setCurrentItem(1);
        }
    }


    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.mum_color_main_blue));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode off lets each tab keep its own width instead of splitting the strip evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Tapping a tab title switches the pager to that page. ViewPagerHelper keeps the
                // indicator in sync when swiping.
                return Indicator6_1Utils.getSimplePagerTitleView(context, mTabTitles[index], (View v) -> mUIPagerContent.setCurrentItem(index));
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return Indicator6_1Utils.getLinePagerIndicatornew(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mUIPagerContent);
    }


    void setupViewPager(ViewPager mValuesContent) {
        if (mFragments == null || mTabTitles == null) {
            return;
        }

        mContentPagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager(), mFragments, mTabTitles);
        // Runs any queued fragment transactions before the adapter is attached, so the adapter
        // starts from a settled fragment manager.
        getSupportFragmentManager().executePendingTransactions();
        mValuesContent.setAdapter(mContentPagerAdapter);
        // An offscreen limit of length - 1 keeps every page alive. With the two tabs built here
        // the limit is 1.
        mUIPagerContent.setOffscreenPageLimit(mFragments.length - 1);
        mUIPagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The chat tab hides the buy bar. Other tabs close the soft keyboard and show the
                // bar again only while the course is not bought.
                if (mFragments[position] instanceof LiveVideoChatFragment) {
                    ll_buy_or_enroll.setVisibility(View.GONE);
                } else {
                    hideSoftInputView();
                    if (isNotBuy) {
                        ll_buy_or_enroll.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onHideControlView(boolean isShow) {
        // Before purchase the title bar always stays visible. Otherwise, when isShow is true, the
        // title is hidden unless the no-network or tip panel is on screen in small mode. When
        // isShow is false, it is shown.
        if (isNotBuy) {
            rl_title.setVisibility(View.VISIBLE);
        } else {
            if (isShow) {
                if ((ll_no_net.getVisibility() == View.VISIBLE || ll_live_over_tips.getVisibility() == View.VISIBLE) && aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                    rl_title.setVisibility(View.VISIBLE);
                } else {
                    rl_title.setVisibility(View.GONE);
                }
            } else {
                rl_title.setVisibility(View.VISIBLE);
            }
        }
        // In full screen, AnimationUtil's pending handler is cancelled whenever isShow is true.
        if ((aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full || aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) && isShow) {
            AnimationUtil.cancelHandler();
        }

    }

    @Override
    public void onClickScreenView(AliyunScreenMode screenMode) {
        // Orientation tracking runs only while the player reports a full-screen mode. It is
        // switched off again for small mode.
        if (screenMode == AliyunScreenMode.Full || screenMode == AliyunScreenMode.Revrse_Full) {
            myOrientoinListener.enable();
        } else {
            myOrientoinListener.disable();
        }
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenMode) {
        // Small mode restores the saved player height and brings back the title, tabs, bottom bar
        // and coloured status bar. Both full modes let the player fill the window and hide
        // everything else, including the system status bar.
        switch (screenMode) {
            case Small:
                //竖屏
                rl_video.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoViewH));
                fl_live_play.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoViewH));
                rl_title.setVisibility(View.VISIBLE);
                iv_back_2.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
                StatusBarUtil.quitFullScreen(this);
                break;
            case Full:
            case Revrse_Full:
                //横屏
                rl_video.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fl_live_play.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv_back_2.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                StatusBarUtil.setColor(this, getResources().getColor(android.R.color.transparent));
                StatusBarUtil.setFullScreen(this);
                break;
        }
    }

    private void changeScreenMode(AliyunScreenMode mode) {
        // The ad view is always reset to small mode, whatever mode the player is switched to.
        aliyunVodPlayerView.changeScreenMode(mode);
        ad_plays.changeScreenMode(AliyunScreenMode.Small);
    }


    @Override
    public void getDetail(PurchaseStateBean bean) {
        // The second step of the loading chain stores the purchase flag and asks for the learning
        // history, which arrives in articlesStateLoad.
        isHasAuth = bean.isHas_auth();
        dismissLoading();
        videoCoursePresenter.historicLearns(course_id);
    }


    void setDefaultVideoPlay(int articlePosition, UrlSource mSource) {
        LogUtil.e("setDefaultVideoPlay>>>" + articlePosition);
        // Does nothing for a chapter without a video, leaving the source URI unset. Otherwise it
        // makes that chapter the playing one: it sets the index, marks it selected, sets the
        // statistics id and type, and sets the source URI. It does not start playback, so the
        // caller must pass the same source to play() or to the mobile-data dialog.
        if (courseBean.articles.get(articlePosition).video != null) {
            if (!UserInfo.isGuest()) {
                //添加标签
                UserSubscribe.newInstance().userTagBusiness_add(courseBean.articles.get(articlePosition)._id).subscribe(new BaseObserver<HttpResult>(null) {
                    @Override
                    protected void onSuccess(HttpResult httpResults) {
                        LogUtil.i("userTagBusiness_add_success" + httpResults.resultCode + ":" + httpResults.resultMsg);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtil.i("userTagBusiness_add_fail");
                    }
                });
            }
            playingPosition = articlePosition;
            playingArticle = courseBean.articles.get(articlePosition);
            LogUtil.e("setDefaultVideoPlay+saveProgress");
            courseBean.articles.get(articlePosition).video.setSelected(true);
            mVideoCountId = courseBean.articles.get(articlePosition).get_id();
            video_type = courseBean.articles.get(articlePosition).getObject_type();
            mSource.setUri(courseBean.articles.get(articlePosition).video.getUrl());
        }
    }

    void showTips(String tips) {
        ll_live_over_tips.setVisibility(View.VISIBLE);
        tv_live_over_tips.setText(tips);
        tv_live_over_tips2.setVisibility(View.GONE);
        // The tip text decides what a tap does. Text containing the login string opens the login
        // popup. Text containing the buy string opens the settlement screen with a pay page URL
        // built from the current environment. Text containing the "over" string, or anything else,
        // clears the icon and the click handler.
        if (tips.contains(getResources().getString(R.string.str_login))) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_mum_player_tip);
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            RxView.clicks(tv_live_over_tips).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> {
                PopLoginView.showPopLogin(VideoCourseActivity.this, tv_live_over_tips);
            });
        } else if (tips.contains(getResources().getString(R.string.str_buy))) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_mum_player_tip);
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            RxView.clicks(tv_live_over_tips).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((unit -> {
                Intent intent = new Intent();
                intent.putExtra("id", course_id);
                intent.putExtra("pay_type", "course_video");
                // The pay page URL joins the environment base with the course id and type
                // "course".
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + course_id + "&type=" + "course");
                intent.setClass(this, SettlementActivity.class);
                startActivity(intent);

            }));

        } else if (tips.contains(getResources().getString(R.string.str_over))) {
            tv_live_over_tips2.setVisibility(View.GONE);
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_live_over_tips.setOnClickListener(null);
        } else {
            tv_live_over_tips.setOnClickListener(null);
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void live_address_info(LiveAddressBean liveAddressBean) {
        dismissLoading();
        // Uses the quality chosen in the popup, or "ld" if it has none. changeLiveRate only stores
        // and labels that choice, and the seek bar is hidden.
        if (liveAddressBean.getPlay_urls() != null && liveAddressBean.getPlay_urls().size() > 0) {
            String quality = "ld";
            {
                quality = popVideoQuality2Util.getQuality();
                if (TextUtils.isEmpty(quality))
                    quality = "ld";
            }
            LogUtil.e("获取播放地址成功>>");
            changeLiveRate(quality, true);
            aliyunVodPlayerView.showSeekBar(false);
        } else {
            iv_cover.setVisibility(View.GONE);
            ll_live_over_tips.setVisibility(View.GONE);
            ToastUtil.showToast(this, "暂无播放地址");
        }

    }

    /**
     * Only forwards the quality to setLiveQuality. isReloadLayout is not read.
     */
    void changeLiveRate(String quality, boolean isReloadLayout) {
        setLiveQuality(quality);
    }


    void setLiveQuality(String quality) {
        // Empty values are ignored. Any other value is saved, but only "hd", "sd" and "ld" update
        // the popups and the two quality labels.
        if (TextUtils.isEmpty(quality))
            return;
        SharedPreferenceUtils.putString(LIVE_QUALITY, quality);
        switch (quality) {
            case "hd":
                popVideoQualityUtil.setQuality(quality);
                popVideoQuality2Util.setQuality(quality);
                aliyunVodPlayerView.setQualityBtnText("高清");
                tv_change_video_quality.setText("高清");
                break;
            case "sd":
                popVideoQualityUtil.setQuality(quality);
                popVideoQuality2Util.setQuality(quality);
                aliyunVodPlayerView.setQualityBtnText("标清");
                tv_change_video_quality.setText("标清");
                break;
            case "ld":
                popVideoQualityUtil.setQuality(quality);
                popVideoQuality2Util.setQuality(quality);
                aliyunVodPlayerView.setQualityBtnText("流畅");
                tv_change_video_quality.setText("流畅");
                break;
        }
    }


    /**
     * The consent flag decides whether the dialog is needed. Without consent, the dialog stores it
     * on confirm and then does the same work as the else branch. isResume just restarts the
     * current video, so callers may pass a null source in that case. Otherwise a non-empty url
     * replaces the source URI before play(), and isSetDefaultVideoPlay also removes the cover.
     */
    void showMobileNetTipsDialog(UrlSource mSource, boolean isSetDefaultVideoPlay, String url, boolean isResume) {
        if (!SharedPreferenceUtils.getBooleanDefaultFalse(IS_ALLOWED_PLAYING)) {
            AlertDialogUtil.show(this, "当前为移动网络，是否继续播放视频？", (View.OnClickListener) (v -> {
                SharedPreferenceUtils.putBoolean(IS_ALLOWED_PLAYING, true);
                if (isResume) {
                    aliyunVodPlayerView.start();
                } else {
                    if (!TextUtils.isEmpty(url))
                        mSource.setUri(url);
                    play(mSource);

                    if (isSetDefaultVideoPlay)
                        iv_cover.setVisibility(View.GONE);
                }
            }));
        } else {
            if (isResume) {
                aliyunVodPlayerView.start();
            } else {
                //播放地址
                if (!TextUtils.isEmpty(url))
                    mSource.setUri(url);
                play(mSource);

                if (isSetDefaultVideoPlay)
                    iv_cover.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void live_dynamic(LiveViewCountsBean liveViewCountsBean) {
        LogUtil.e("直播浏览量>>" + liveViewCountsBean.getView_count());
        // Counts of zero or less leave the previous number on screen.
        if (liveViewCountsBean.getView_count() > 0) {
            view_count = liveViewCountsBean.getView_count();
            tv_see_counts.setVisibility(View.VISIBLE);
            tv_see_counts.setText(String.valueOf(liveViewCountsBean.getView_count()));
        }
    }

    /**
     * The ILiveView callbacks that this course screen has no use for are left empty.
     */
    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean) {
    }


    @Override
    public void collectSuccess() {
        // Both favourite icons are updated together, so that either one reflects the state.
        is_favorite = true;
        iv_collect.setImageResource(R.drawable.icon_article_mark_);
        iv_course_mark.setImageResource(R.mipmap.icon_mum_mark);
        ToastUtil.showToast(this, "收藏成功");
    }

    @Override
    public void uncollectSuccess() {
        is_favorite = false;

        iv_collect.setImageResource(R.mipmap.ic_video_collect_new);
        iv_course_mark.setImageResource(R.mipmap.icon_unmark);
        ToastUtil.showToast(this, "取消收藏成功");
    }


    @Override
    public void error(String msg) {
        dismissLoading();
        // A session-expired message that arrives before the course has loaded triggers a silent
        // retry of the whole chain. Any other error before the course has loaded replaces the
        // content with the network-error panel. While online, the message is also shown as a toast
        // unless it is "未开始". While offline, a generic network toast is shown.
        if (!TextUtils.isEmpty(msg) && msg.equals(getResources().getString(R.string.error_session_overdue)) && courseBean == null) {
            retryRequest();
        } else {
            if (courseBean == null) {
                ll_no_net.setVisibility(View.VISIBLE);
                tv_net_error_tips.setText(getResources().getString(R.string.net_toast_tip2));
                ll_content.setVisibility(View.GONE);
            }
            if (NetUtil.isNetworkConnected()) {
                if (!TextUtils.isEmpty(msg) && !msg.equals("未开始")) {
                    ToastUtil.showToast(this, msg);
                }
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.net_toast_tip));
            }


        }
    }


    /**
     * 手动选择章节播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArticleBean item) {
        LogUtil.e("手动点击视频课+" + item._id);


        // Records the chosen chapter, its position and its counting data. While ads are still
        // pending, only the chapter URL is stored in mSource, so the ad-finish path plays it.
        // Otherwise the switch happens at once.
        selectArticle = item;
        playingPosition = item.position;
        mVideoCountId = item._id;
        video_type = item.object_type;

        if (isPlayAds) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(item.video.getUrl());
            mSource = urlSource;
            return;
        }
        playLocalVideo(item);

    }


    void saveProgress(ArticleBean playingArticle) {
        // Skips chapters without a playable URL. The position comes from the player and the
        // duration from the chapter. On success the in-memory history is updated too, so a later
        // play() of this chapter resumes from the new point without refetching. The history map is
        // created if it does not exist, and a new entry is added if the chapter has none.
        if (playingArticle != null && (!TextUtils.isEmpty(playingArticle.video.getFlvUrl()) || !TextUtils.isEmpty(playingArticle.video.getUrl()))) {
            long learnTime = aliyunVodPlayerView.getmCurrentSecPosition();
            int duration = playingArticle.video.getDuration();
            CourseSubscribe.newInstance().modifyLastLearn(course_id, playingArticle._id, duration + "", learnTime + "",
                    "1", playingArticle.chapter_num).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult httpResults) {
                    LogUtil.e("保存成功");
                    // 同步更新内存中的学习记录
                    if (mCourseStateBeans != null) {
                        HashMap<String, CourseStateBean.StateBean> historicLearns = mCourseStateBeans.historicLearns;
                        if (historicLearns != null) {
                            CourseStateBean.StateBean stateBean = historicLearns.get(playingArticle._id);
                            if (stateBean != null) {
                                stateBean.learnTime = (int) learnTime;
                            } else {
                                CourseStateBean.StateBean newBean = new CourseStateBean.StateBean();
                                newBean.courseId = course_id;
                                newBean.learnTime = (int) learnTime;
                                newBean.durationTime = duration;
                                mCourseStateBeans.historicLearns.put(playingArticle._id, newBean);
                            }
                        } else {
                            HashMap<String, CourseStateBean.StateBean> map = new HashMap<>();
                            CourseStateBean.StateBean newBean = new CourseStateBean.StateBean();
                            newBean.courseId = course_id;
                            newBean.learnTime = (int) learnTime;
                            newBean.durationTime = duration;
                            map.put(playingArticle._id, newBean);
                            mCourseStateBeans.historicLearns = map;
                        }
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.e("保存失败");
                }
            });
        }

    }

    void saveProgress(String article_id, long totalDuration, long learnTime, long chapter_num) {
        // Sends the given values straight to the server. Unlike the other overload, it does not
        // touch the in-memory history.
        CourseSubscribe.newInstance().modifyLastLearn(course_id, article_id, totalDuration + "", learnTime + "", "1", chapter_num).subscribe(new BaseObserver<HttpResult>(null) {
            @Override
            protected void onSuccess(HttpResult httpResults) {
                LogUtil.e("保存成功");
            }

            @Override
            protected void onFailure(String msg) {
                LogUtil.e("保存失败");
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoAllPlayComplet eventVideoAllPlayComplet) {

        LogUtil.e("EventVideoAllPlayComplet>>");
        int article_position = eventVideoAllPlayComplet.position;
        LogUtil.e("article_position:" + article_position + "courseBean.articles.get(article_position).logo):" + courseBean.articles.get(article_position).logo);
        // For a valid index whose chapter has a logo, that logo becomes the cover and the chapter
        // becomes selectArticle. Any other index falls back to the course cover. The replay tip is
        // then shown over the cover.
        if ((article_position >= 0 && article_position < courseBean.articles.size()) && !TextUtils.isEmpty(courseBean.articles.get(article_position).logo)) {
            LogUtil.e("article_position:in");
            com.ixvetix.jieyao_study.utils.image.ImageUtils.showImage(this, courseBean.articles.get(article_position).logo, iv_cover);
            aliyunVodPlayerView.setCoverUri(courseBean.articles.get(article_position).logo);
            selectArticle=courseBean.articles.get(article_position);
        } else {
            LogUtil.e("article_position:out");
            aliyunVodPlayerView.setCoverUri(courseBean.cover_img);
            com.ixvetix.jieyao_study.utils.image.ImageUtils.showImage(this, courseBean.cover_img, iv_cover);
        }
        aliyunVodPlayerView.showCover(true);
        aliyunVodPlayerView.getmTipsView().showReplayTipView();

    }


    void playLocalVideo(ArticleBean playingArticle) {
        String source = playingArticle.video.getUrl();
        LogUtil.e("播放本地视频>>" + source);

        // Only an interrupted running video gets its progress saved and playingArticle switched to
        // selectArticle. If nothing was playing, playingArticle keeps its old value while the new
        // URL plays.
        if (aliyunVodPlayerView.isPlaying()) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
            saveProgress(this.playingArticle);
            this.playingArticle = selectArticle;
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(source);
        play(urlSource);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        LogUtil.e("收到支付回调>>");
        // After a payment the buy bar is hidden and the whole loading chain runs again, so the
        // newly bought chapters load.
        isNotBuy = false;
        ll_buy_or_enroll.setVisibility(View.GONE);
        retryRequest();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // On login the local user is reloaded and the chain reruns. The action statistic reports 1
        // only when isRegister is 1, and 0 otherwise.
        if (event.isLogin()) {
            LogUtil.e("登录成功回调>>");
            isLoginSuccess = true;
            ll_live_over_tips.setVisibility(View.GONE);
            userBean = UserSubscribe.newInstance().getLocalUser();
            user_id = userBean._id;
            retryRequest();

            //登录埋点 直播间标签
            UserSubscribe.newInstance().userTagBusiness_add(course_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult httpResults) {
                    LogUtil.i("userTagBusiness_add_success" + httpResults.resultCode + ":" + httpResults.resultMsg);
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
            //行为统计
            int is_pay = event.isRegister == 1 ? 1 : 0;
            CourseSubscribe.newInstance().action_statics(course_id, "course_video", "", "", is_pay, 0).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult httpResults) {
                    LogUtil.i("action_statics" + httpResults.resultCode + ":" + httpResults.resultMsg);
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.i("action_statics  fail" + msg);
                }
            });
        }
    }


    @Override
    public void onQualityBtnClick() {
        // The player's own quality button opens the first popup anchored on the player.
        popVideoQualityUtil.show(aliyunVodPlayerView);

    }

    @Override
    public void onPlayStateClick() {
        // Removes any floating live window first. A started video is paused and stopped. A paused
        // or prepared one resumes according to the network: nothing happens offline, mobile data
        // goes through the consent dialog, and any other type starts directly. Other states are
        // ignored.
        LiveUtils.remove();
        KLog.i("===============直播悬浮=======================5====333============================================" + LiveUtils.isInit);
        int state = aliyunVodPlayerView.getPlayerState();
        if (state == IPlayer.started) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
        } else if (state == IPlayer.paused || state == IPlayer.prepared) {
            int netStatus = NetUtil.getConnectedType();
            switch (netStatus) {
                case -1://没有网络
                    break;
                case 0:
                    showMobileNetTipsDialog(null, false, "", true);
                    break;
                default:
                    aliyunVodPlayerView.start();
                    break;
            }

        }

    }


    @Override
    public void onComplet() {
        //发事件
        EventBus.getDefault().post(new EventVideoPlayPosition(playingPosition));

    }

    private void retryRequest() {
        // Reruns the chain from the purchase state, using the intent's VIDEO_ID value as the id.
        getPurchasedState(id, "course");
    }


    @Override
    public void onNetWorkChanged(int currNetStatus) {
        LogUtil.e("网络切换>>" + currNetStatus);
        // Only acts while playing. A switch to type 0 (mobile data) stops playback and asks for
        // consent, either replaying the live address or resuming. A switch to type 1 restarts
        // playback on the new connection.
        if (currNetStatus == 0 && aliyunVodPlayerView.isPlaying()) {
            isStopPlayingWithNetMobile = true;
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
            if (!TextUtils.isEmpty(live_address)) {
                if (ll_live_over_tips.getVisibility() == View.GONE) {
                    showMobileNetTipsDialog(new UrlSource(), false, live_address, false);
                }
            } else {
                showMobileNetTipsDialog(null, false, "", true);
            }
        }
        if (currNetStatus == 1 && aliyunVodPlayerView.isPlaying()) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
            if (TextUtils.isEmpty(live_address)) {
                aliyunVodPlayerView.start();
            } else {
                UrlSource mSource = new UrlSource();
                mSource.setUri(live_address);
                play(mSource);
            }
        }
    }


    /**
     * Same ad gate as the single-argument play(), but it applies no saved position and always
     * autoplays.
     */
    private void play(UrlSource mSource, ArticleBean articleBean) {
        this.mSource = mSource;
        if (isPlayAds || this.mSource == null) {
            mMediaAdPresenter.getMediaAds("course_video", course_id, "");
            return;
        }
        aliyunVodPlayerView.setLocalSource(mSource);
        aliyunVodPlayerView.setAutoPlay(true);
        video_count_type = "article";
        LogUtils.zxyLog(mVideoCountId + ", " + video_type);
        videoCoursePresenter.statisticsCount(mVideoCountId, "1", video_count_type);

    }

    private void play(UrlSource mSource) {
        // The ad gate comes first. While ads are pending, or with no source, only the ads are
        // fetched and mSource waits for the ad-finish path.
        this.mSource = mSource;
        if (isPlayAds || this.mSource == null) {
            mMediaAdPresenter.getMediaAds("course_video", course_id, "");
            return;
        }
        aliyunVodPlayerView.setLocalSource(mSource);


        // Resume point. A locally stored second count wins over the server history. The local
        // value is used only if the chapter also has a server entry and the value differs from its
        // durationTime. Otherwise a server learnTime above zero that is not equal to durationTime
        // is used. Either way a 5-second banner offers a restart. For example, a local value of
        // 125 gives seekTo(125000).
        if (mCourseStateBeans != null && mCourseStateBeans.historicLearns != null) {
            HashMap<String, CourseStateBean.StateBean> map = mCourseStateBeans.historicLearns;

            if (playingArticle != null && map != null) {
                long duration = SharedPreferenceUtils.getLongDefault0(PLAY_HISTORY_KEY + UserInfo.getUserId() + playingArticle.get_id());
                CourseStateBean.StateBean stateBean = map.get(playingArticle._id);
                if (duration != 0L) {
                    //本地有播放记录且未播放完，从记录处继续播放
                    if (stateBean != null && duration != stateBean.durationTime) {
                        ll_play_from_start.setVisibility(View.VISIBLE);
                        ll_play_from_start.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_leftoright));
                        new Handler().postDelayed(() -> ll_play_from_start.setVisibility(View.GONE), 5000);
                        aliyunVodPlayerView.seekTo((int) duration * 1000);
                    }
                } else if (stateBean != null) {
                    if (stateBean.learnTime > 0 && stateBean.learnTime != stateBean.durationTime) {
                        ll_play_from_start.setVisibility(View.VISIBLE);
                        ll_play_from_start.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_leftoright));
                        new Handler().postDelayed(() -> ll_play_from_start.setVisibility(View.GONE), 5000);
                        aliyunVodPlayerView.seekTo(stateBean.learnTime * 1000);
                        LogUtil.e("prepared+seekTo+durationTime:" + stateBean.durationTime);
                    }
                    LogUtil.e("prepared+seekTo" + stateBean.learnTime);
                }
            }
        }

        KLog.i("===============直播悬浮========================3==============================================="+LiveUtils.isInit);

        // While a floating live window is initialised, the source is loaded but not started and
        // the tips are hidden. Otherwise it plays at once.
        if(LiveUtils.isInit){
            aliyunVodPlayerView.setAutoPlay(false);
            aliyunVodPlayerView.mTipsView.hideAll();

        }
        else {
            aliyunVodPlayerView.setAutoPlay(true);
        }
        // Every started source counts one view for the current chapter id.
        video_count_type = "article";
        LogUtils.zxyLog(mVideoCountId + ", " + video_type);
        videoCoursePresenter.statisticsCount(mVideoCountId, "1", video_count_type);

    }

    private void showCourseCover(int i) {
        // Only a logged-in buyer of a course with chapters sees a chapter cover. Everyone else
        // sees the packaged poster.
        if (!TextUtils.isEmpty(user_id) && isHasAuth) {
            if (courseBean.articles != null && courseBean.articles.size() > 0) {
                setCover(i);
            } else {
                iv_cover.setVisibility(View.VISIBLE);
                aliyunVodPlayerView.setCoverResource(R.mipmap.course_video_poster);
                iv_cover.setImageResource(R.mipmap.course_video_poster);
            }
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            aliyunVodPlayerView.setCoverResource(R.mipmap.course_video_poster);
            iv_cover.setImageResource(R.mipmap.course_video_poster);
        }
    }

    private void setCover(int i) {
        // Uses the chapter logo for a valid index with a non-empty logo, and falls back to the
        // course cover otherwise. For example, i = 0 on an empty list gives the course cover.
        if ((i >= 0) && (courseBean.articles.size() > 0) && (i < courseBean.articles.size()) && !TextUtils.isEmpty(courseBean.articles.get(i).logo)) {
            LogUtil.e("article_position:" + i + "courseBean.articles.size():" + courseBean.articles.size() + "courseBean.articles.get(article_position).logo" + courseBean.articles.get(i).logo);
            aliyunVodPlayerView.setCoverUri(courseBean.articles.get(i).logo);
            com.ixvetix.jieyao_study.utils.image.ImageUtils.showImage(this, courseBean.articles.get(i).logo, iv_cover);
        } else {
            aliyunVodPlayerView.setCoverUri(courseBean.cover_img);
            com.ixvetix.jieyao_study.utils.image.ImageUtils.showImage(this, courseBean.cover_img, iv_cover);
        }
    }

    @Override
    public void get_intro_success(CourseBean courseBean) {
        // Third step of the chain. It stores the course, lecturer and price, tags the bean with
        // the purchase flag, builds the intro and chapter tabs, sets the cover, and requests up to
        // 1000 chapters in descending order for loadArticle.
        if (courseBean != null) {
            //埋点
            TrackProcessKt.trackInfo("视频课详情页面", "进入页面", "", new TrackInfoEventBean().getEventParamWithId(id, courseBean.getTitle(), courseBean.tagLibVOS));
        }

        //打点信息
        ad_plays.setPageName("视频课详情页面");
        ad_plays.setMaidianId(course_id);
        ad_plays.setMaidianName(courseBean.title);


        ll_no_net.setVisibility(View.GONE);
        lecturerBean = courseBean.lecturer;
        price = courseBean.price;
        if (TextUtils.equals(mFromType, "EnterpriseCollegeListActivity")) {
            iv_collect.setVisibility(View.GONE);
            iv_course_mark.setVisibility(View.GONE);
        } else {
            iv_collect.setVisibility(View.GONE);
            iv_course_mark.setVisibility(View.VISIBLE);
        }
        this.courseBean = courseBean;
        this.courseBean.purchased = isHasAuth;
        this.courseBean.isVideo = true;
        mTabTitles = new String[]{getResources().getString(R.string.video_tab_intro), "章节"};
        mFragments = new Fragment[]{CourseVideoDesFragment.getInstance(), CourseVideoListFragment.getInstance()};
        initViewPager();
        //设置封面数据
        setCover(0);
        videoCoursePresenter.course_articles(course_id, 0, 1000, userBean, "desc");
    }


    /**
     * 加載數據
     *
     * @param bean 课程章节列表
     */
    @Override
    public void loadArticle(CourseBean bean) {
        // Only buyers get their chapter list replaced by the full list. Otherwise courseBean keeps
        // the articles from the intro.
        if (isHasAuth) {
            courseBean.articles = bean.articles;
        }

        // The first history entry with currentLearn == 1 is the last chapter watched. Its article
        // id is then looked up in the list to set mIndex. If it is not found, mIndex stays at its
        // previous value, which starts at 0.
        if (mCourseStateBeans != null && mCourseStateBeans.historicLearns != null) {
            HashMap<String, CourseStateBean.StateBean> stateSet = mCourseStateBeans.historicLearns;
            Set<String> keys = stateSet.keySet();
            for (String key : keys) {
                CourseStateBean.StateBean value = stateSet.get(key);
                if (value.currentLearn == 1) {
                    // 查找出来学习的哪一节课
                    lastPlayStateBean = value;
                    break;
                }
            }
            // a history with no chapter marked current (nothing watched yet) leaves the first chapter
            for (int i = 0; lastPlayStateBean != null && i < courseBean.articles.size(); i++) {
                LogUtil.e("课程章节的id排序：" + courseBean.articles.get(i)._id);
                LogUtil.e("上次课程的id是：" + lastPlayStateBean.articleId);
            }

            // 判断当前对象在那个词的位置
            for (int i = 0; lastPlayStateBean != null && i < courseBean.articles.size(); i++) {
                if (courseBean.articles.get(i).get_id().equals(lastPlayStateBean.articleId)) {
                    // 找到了
                    mIndex = i;
                    LogUtil.e("第一次的位置：" + mIndex);
                    break;
                }
            }
        }

        // Restores the selection mark after a reload. A course with a single chapter enables
        // replay in the player.
        if (courseBean.articles != null && courseBean.articles.size() > 0) {
            if (playingPosition != -1) {
                courseBean.articles.get(playingPosition).video.setSelected(true);
            }
            if (courseBean.articles.size() == 1) {
                aliyunVodPlayerView.setRePlay(true);
            } else {
                aliyunVodPlayerView.setRePlay(false);
            }
        }
        // Logged-out users never autoplay. A paid course shows the buy tip, the price and, for
        // guests, the login popup. A free course shows the login tip, and after 500 ms the popup
        // as well, if the purchase flag is set.
        if (TextUtils.isEmpty(user_id)) {
            if (price > 0) {

                showTips("购买后观看视频");
                if (price % 100 > 0) {
                    pay_num.setText(price / 100 + " 解药币");
                } else {
                    pay_num.setText((int) price / 100 + " 解药币");
                }

                video_course_pay.setVisibility(View.VISIBLE);
                ll_bottom_line.setVisibility(View.GONE);
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(VideoCourseActivity.this, tv_live_over_tips);
                }
            } else {
                showTips("登录后观看视频");
                if (isHasAuth)
                    new Handler().postDelayed(() -> {
                        PopLoginView.showPopLogin(VideoCourseActivity.this, tv_live_over_tips);

                    }, 500);
            }

        } else {
            // A logged-in buyer plays the last-watched chapter, subject to the network. Offline
            // nothing starts, mobile data asks for consent, and other connections play at once and
            // hide the cover and buy bar.
            if (isHasAuth) {//登录 && 已购买
                UrlSource mSource = new UrlSource();
                setDefaultVideoPlay(mIndex, mSource);
                int netStatus = NetUtil.getConnectedType();
                switch (netStatus) {
                    case -1://没有网络
                        break;
                    case 0:
                        showMobileNetTipsDialog(mSource, true, "", false);
                        break;
                    default:
                        play(mSource);
                        iv_cover.setVisibility(View.GONE);
                        video_course_pay.setVisibility(View.GONE);
                        ll_bottom_line.setVisibility(View.GONE);
                        break;
                }
            } else {
                // A logged-in non-buyer gets the first unlocked chapter. isPlay is set once such a
                // chapter exists, even if nothing starts because the device is offline.
                boolean isPlay = false;
                for (int i = 0; i < courseBean.articles.size(); i++) {
                    if (courseBean.articles.get(i).unlocked) {
                        UrlSource mSource = new UrlSource();
                        setDefaultVideoPlay(i, mSource);
                        int netStatus = NetUtil.getConnectedType();
                        switch (netStatus) {
                            case -1://没有网络
                                break;
                            case 0:
                                showMobileNetTipsDialog(mSource, true, "", false);
                                break;
                            default:
                                play(mSource);
                                iv_cover.setVisibility(View.GONE);
                                break;
                        }
                        //try play
                        isPlay = true;
                        break;
                    }
                }
                // For a paid course, the buy tip appears only when no chapter is unlocked, and the
                // coupon lookup fills in the price bar.
                if (price > 0) {
                    if (!isPlay) {
                        showTips("购买后观看视频");
                    }
                    videoCoursePresenter.coupon_commodity_details("course_video", course_id);
                }

            }
        }
        // The updated course, including hasAuth, is posted on EventBus to the views that render
        // the chapters.
        courseBean.hasAuth = isHasAuth;
        //告诉视频课的crouseBean有了历史的数据
        EventBus.getDefault().post(courseBean);

    }

    @Override
    public void articlesStateLoad(CourseStateBean bean) {
        // With no history the chain still goes on to the intro with mIndex reset to 0, and the
        // previous history object is kept.
        if (bean == null) {
            mIndex = 0;
            videoCoursePresenter.courses_intro(course_id, userBean, 0, 1000);
            return;
        }
        mCourseStateBeans = bean;
        videoCoursePresenter.courses_intro(course_id, userBean, 0, 1000);

    }

    @Override
    public void coupon_commodity_details_success(CommodityBean commodityBean) {
        // The discount is in whole coins and the price in hundredths. For example, price 2000 with
        // discount 5 strikes through "20 解药币" and shows the price after the coupon, computed as
        // 2000 - 500 = 1500.
        discountAmount = 0.0;
        if (commodityBean != null && commodityBean.getUserCoupon() != null)
            discountAmount = commodityBean.getUserCoupon().getGoodsDiscountAmount();
        if (discountAmount > 0) {
            tv_trade_price.setVisibility(View.VISIBLE);
            tv_trade_price.getPaint().setFlags(tv_trade_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (price % 100 > 0) {
                tv_trade_price.setText(price / 100 + " 解药币");
            } else {
                tv_trade_price.setText((int) price / 100 + " 解药币");
            }
            pay_num.setText("券后价：" + TextUtil.getStrPrice(price - discountAmount * 100));
            video_course_pay.setVisibility(View.VISIBLE);
            ll_bottom_line.setVisibility(View.GONE);

        } else {
            tv_trade_price.setVisibility(View.GONE);
            if (price % 100 > 0) {
                pay_num.setText(price / 100 + " 解药币");
            } else {
                pay_num.setText((int) price / 100 + " 解药币");
            }
            video_course_pay.setVisibility(View.VISIBLE);
            ll_bottom_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void coupon_commodity_details_fail(String msg) {
        // Without coupon data the plain price is shown, formatted as in loadArticle.
        tv_trade_price.setVisibility(View.GONE);
        if (price % 100 > 0) {
            pay_num.setText(price / 100 + " 解药币");
        } else {
            pay_num.setText((int) price / 100 + " 解药币");
        }
        video_course_pay.setVisibility(View.VISIBLE);
        ll_bottom_line.setVisibility(View.GONE);
    }


    @Override
    public void get_ads_success(List<AdEntity.MediaAd> result) {

        // Non-empty results play the ads, and the ad-finish listener starts the course video
        // afterwards. An empty result skips straight to the stored source.
        if (result != null && result.size() > 0) {
            ad_plays.setVisibility(View.VISIBLE);
            ad_plays.playAds(result);
        } else {
            ad_plays.setVisibility(View.GONE);
            isPlayAds = false;
            play(mSource);
        }
    }

    @Override
    public void get_ads_fail(String msg) {
        // A failed ad request is treated like no ads, so playback is never blocked by the ad
        // service.
        ad_plays.setVisibility(View.GONE);
        isPlayAds = false;
        play(mSource);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // isPlaying marks a video to restart when the screen becomes visible again. It is cleared
        // before starting, so it fires once.
        if (isPlaying) {
            isPlaying = false;
            aliyunVodPlayerView.start();
        }
        ad_plays.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        ad_plays.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tells other screens to refresh their live news, cancels the timer and withdraws the
        // mobile-data consent. It then releases the player and detaches the presenters so no
        // callback reaches the destroyed views.
        EventBus.getDefault().post(new EventRefreshNewsLive());

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //清除记录
        SharedPreferenceUtils.putBoolean(IS_ALLOWED_PLAYING, false);
        myOrientoinListener.disable();
        aliyunVodPlayerView.onDestroy();
        livePresenter.detachView();
        videoCoursePresenter.detachView();
        mMediaAdPresenter.detachView();
        ad_plays.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the share popup first. Then, like the title back buttons, it leaves full
        // screen or finishes. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PopwindowShareUtils.isShowing()) {
                PopwindowShareUtils.dismissPopWindow();
                return true;
            } else {
                if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full || aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {
                    if (aliyunVodPlayerView.isFullScreenLocked()) {
                        aliyunVodPlayerView.lockScreen(false);
                    }

                    myOrientoinListener.disable();
                    changeScreenMode(AliyunScreenMode.Small);
                } else {
                    finish();
                }
                return true;
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Progress is saved before pausing, because saveProgress reads the current position from
        // the player.
        saveProgress(playingArticle);
        aliyunVodPlayerView.pause();
        aliyunVodPlayerView.onStop();
        super.finish();
    }

    /**
     * Switches between the two landscape modes while already in full screen. Small mode returns at
     * once.
     */
    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Angles from 0 to 44 and above 315 count as portrait and are ignored. Strictly
            // between 225 and 315 gives Full (for example, 270). Strictly between 45 and 135 gives
            // Revrse_Full (for example, 90). The upside-down range and the exact boundary angles
            // change nothing.
            if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                return;
            }
            //竖屏不处理
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
            } //设置横屏
            else if (orientation > 225 && orientation < 315) {
                if (aliyunVodPlayerView.getScreenMode() != AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Full);
                }
            } else if (orientation > 45 && orientation < 135) {
                if (aliyunVodPlayerView.getScreenMode() != AliyunScreenMode.Revrse_Full) {
                    changeScreenMode(AliyunScreenMode.Revrse_Full);
                }
            }
        }
    }


    public void initFavorite() {
        // Asks the server whether this course is a favourite of the user id sent in the header.
        // Success sets is_favorite and both icons to match. A failure is only logged, so the icons
        // keep their layout defaults.
        RequestParams.Builder params = new RequestParams.Builder();
        params.addHeader("userId", user_id);
        params.putParam("objId", course_id);

        RequestBean.Builder builder = new RequestBean.Builder().setParams(params).setMethod(RequestBean.Method.POST).setUrl("/wjy-facade/favorite/exsit");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<FavorBean>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<FavorBean> responseBean) {
                com.cjt2325.cameralibrary.util.LogUtil.e(s);
            }

            @Override
            public void onSuccessful(String baseBOs, FavorBean favorBean) {
                if (favorBean.isExsit()) {
                    is_favorite = true;
                    iv_collect.setImageResource(R.drawable.icon_article_mark_);
                    iv_course_mark.setImageResource(R.mipmap.icon_mum_mark);
                } else {
                    is_favorite = false;
                    iv_collect.setImageResource(R.mipmap.ic_video_collect_new);
                    iv_course_mark.setImageResource(R.mipmap.icon_unmark);
                }
            }
        });
    }


    @Override
    public String getPageName() {
        // Name of this screen, returned for the base class.
        return PAGE_NAME;
    }

    void initActivityData() {
    }

    @Override
    public void permission_check_success(PermissionCheckBean userPrivateBean) {

    }

    @Override
    public void permission_check_fail(String msg) {

    }

    @Override
    public void live_detail(LiveBean liveBean) {

    }

    @Override
    public void live_state(LiveStateBean liveStateBean) {

    }

    @Override
    public void initMp3() {

    }

    @Override
    public void bookSuccess(LiveBookBean json) {

    }

    @Override
    public void get_intro_fail(String msg) {

    }

    @Override
    public void loadError(String msg) {


    }


    @Override
    public void subject_livetv_recommend(LivetvRecommendBean livetvRecommendBean) {

    }

    @Override
    public void subject_livetv_recommend_fail(String msg) {

    }


}
