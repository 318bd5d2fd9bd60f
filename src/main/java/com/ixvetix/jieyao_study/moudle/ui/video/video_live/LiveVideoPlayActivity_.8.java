package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.media.utils.LogUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.video.RecommendLiveListAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.CountDownView;
import com.ixvetix.jieyao_study.widget.ads.AdEntity;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdPresenter;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import java.util.ArrayList;
import java.util.List;

/**
 * Live video playback screen: live state display (not started, playing, paused, finished,
 * no state), the recommendation list, purchase and booking display, and playback start.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {

    AliyunVodPlayerView aliyunVodPlayerView;
    LiveAuthInfoBean.ActivityLinkStatusVoBean mActivityLinkStatusVo;

    View iv_count_down;

    RelativeLayout rl_count_down;

    LinearLayout ll_count_down;

    CountDownView mCountDownView;

    LinearLayout ll_sub;
    LottieAnimationView la_book;

    LinearLayout ll_live_over_tips;

    ImageView iv_collect;
    TextView tv_live_over_tips;

    RelativeLayout rl_title;

    LinearLayout ll_buy_or_enroll;

    //主tab选择页面
    ViewPager mUIPagerContent;

    ImageView iv_cover;

    RecyclerView recyclerViewRecommend;

    ImageView tv_sub_image;

    View iv_down_triangle;

    TextView tv_sub;

    LinearLayout ll_book_tip;

    ImageView iv_cover_grey;

    LinearLayout ll_play_from_start;

    LinearLayout ll_recommend;

    private List<Fragment> mFragments = new ArrayList<>();

    private MediaAdPresenter mMediaAdPresenter;

    /**
     * 播放信息
     */
    private UrlSource mSource;

    private MediaAdView ad_plays;

    private List<AdEntity.MediaAd> ads;


    /**
     * 是否正在直播
     */
    public boolean liveingState;


    /**
     * 是否播放视频广告
     */
    public boolean isPlayAds;
    //服务器给的视频id
    private String mVideoCountId;

    private String mMediaAdChirldType;
    public String id = "";
    //类型  直播视频
    public String video_type = "";
    //计数字段使用
    public String video_count_type = "";
    String user_id = "";
    boolean isBooked = false;
    boolean isHasAuth = false;
    int price;
    // 1-已购买 0-未购买
    int isPurchased;

    /**
     * True only after showLiveUnPurchasedInfo. Cleared for free or purchased courses.
     */
    boolean isNotBuy;
    boolean signUpSate;

    LiveVideoDetailBean mLiveVideoDetailBean;

    LiveVideoDetailBean.VideoBean playingVideosBean;

    boolean isFromSignUp;

    //直播推荐数据
    List<LivetvRecommendBean.PageDataBean> livetvList;

    //直播推荐适配器
    RecommendLiveListAdapter recommendLiveListAdapter;

    List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> mActivityLinkStatusVoListBean;
    LiveVideoPresenter liveVideoPresenter;

    //直播课是否有观看权限
    boolean isHasWatchPermission;
    //直播课是否分享
    int shareStatus;

    /**
     * Holds the text last passed to showTips by the state methods.
     */
    String playerTip;

    void showLiveUnStartedInfo() {
        dismissLoading();
        // The player is paused and stopped only when it is playing.
        if (aliyunVodPlayerView.isPlaying()) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
        }
        KLog.i("直播未开始>>");
        rl_count_down.setVisibility(View.VISIBLE);
        iv_count_down.setVisibility(View.VISIBLE);

        isPurchased = mLiveVideoDetailBean.getPurchaseState();
        playerTip = "即将开播，敬请期待！";
        showTips("即将开播，敬请期待！");
        if (UserInfo.isGuest()) {
            PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
        }

        // A paid course that is not purchased shows the purchase UI. Free or purchased courses
        // clear isNotBuy.
        if (price > 0) {
            if (isPurchased == 0) {
                this.showLiveUnPurchasedInfo(price);
            } else {//已购买
                isNotBuy = false;
            }
        } else {//课为免费课
            isNotBuy = false;
        }
        initbottomLine();
        if (iv_cover.getVisibility() == View.GONE) {
            iv_cover.setVisibility(View.VISIBLE);
            ImageUtils.showImage(this, mLiveVideoDetailBean.getPosterImage(), iv_cover);
        }
        // The countdown is set up only while its row is hidden, so repeated calls do not reset the
        // stop time or the listener. If the row is already shown and the start time has passed, it
        // is hidden instead.
        if (ll_count_down.getVisibility() == View.GONE) {
            if (mLiveVideoDetailBean.getStartTime() > System.currentTimeMillis()) {
                LogUtil.e("直播倒计时>>" + mLiveVideoDetailBean.getStartTime() + "," + System.currentTimeMillis());
                ll_count_down.setVisibility(View.VISIBLE);
                mCountDownView.setStopTime(mLiveVideoDetailBean.getStartTime());
                // When the countdown ends, the countdown and booking views are hidden. The
                // presenter is re-attached if needed before the publish state is requested again
                // to switch to the live state.
                mCountDownView.setCountDownOverListener(() -> {
                    rl_count_down.setVisibility(View.GONE);
                    iv_count_down.setVisibility(View.GONE);
                    ll_count_down.setVisibility(View.GONE);
                    LogUtil.e("直播倒计时结束>>");
                    ll_sub.setVisibility(View.GONE);
                    la_book.setVisibility(View.GONE);
                    if (!liveVideoPresenter.isViewAttached()){
                        liveVideoPresenter.attachView(this);
                    }
                    liveVideoPresenter.live_pubstate_v6(this.id);
                });
            } else {
                rl_count_down.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.GONE);
            }
        } else if (mLiveVideoDetailBean.getStartTime() <= System.currentTimeMillis()) {
            rl_count_down.setVisibility(View.GONE);
            LogUtil.e("直播倒计时隐藏>>" + mLiveVideoDetailBean.getStartTime() + "," + System.currentTimeMillis());
            ll_count_down.setVisibility(View.GONE);
        }
    }

    void showLivePlayingInfo() {
        dismissLoading();
        LogUtil.e("直播中>>");
        rl_count_down.setVisibility(View.GONE);
        iv_count_down.setVisibility(View.GONE);
        isPurchased = mLiveVideoDetailBean.getPurchaseState();
        // A paid live is watchable when it was purchased or shareStatus is 1. Otherwise the cover
        // and purchase prompt are shown instead of loading live info.
        if (price > 0) {//课为收费课
            if (isPurchased == 1) {//已购买
                ll_sub.setVisibility(View.GONE);
                la_book.setVisibility(View.GONE);
                isNotBuy = false;
                initbottomLine();

                liveVideoPresenter.live_info_v6(this.id, user_id);
            } else {
                if (shareStatus == 1) {
                    ll_sub.setVisibility(View.GONE);
                    la_book.setVisibility(View.GONE);
                    isNotBuy = false;
                    initbottomLine();
                    liveVideoPresenter.live_info_v6(this.id, user_id);
                } else { //未购买
                    iv_cover.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(this, mLiveVideoDetailBean.getPosterImage(), iv_cover);
                    ll_sub.setVisibility(View.VISIBLE);
                    la_book.setVisibility(View.VISIBLE);
                    playerTip = "直播中，购买后即可观看";
                    showTips("直播中，购买后即可观看");
                    if (UserInfo.isGuest()) {
                        PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
                    }
                    showLiveUnPurchasedInfo(price);
                }
            }
        } else {//课为免费课
            isNotBuy = false;
            initbottomLine();

            // An empty local session key counts as not logged in. A free live then shows the cover
            // and a login prompt.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {//未登录
                iv_cover.setVisibility(View.VISIBLE);
                ImageUtils.showImage(this, mLiveVideoDetailBean.getPosterImage(), iv_cover);
                ll_sub.setVisibility(View.GONE);
                la_book.setVisibility(View.GONE);
                playerTip = "直播中，登录后观看直播";
                showTips("直播中，登录后观看直播");
                PopLoginView.showPopLogin(this, tv_live_over_tips);
            } else {//已登录
                ll_sub.setVisibility(View.GONE);
                la_book.setVisibility(View.GONE);
                //需要报名
                if (mActivityLinkStatusVo != null && mActivityLinkStatusVo.isExist() && mActivityLinkStatusVoListBean.size() > 0) {
                    iv_cover.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(this, mLiveVideoDetailBean.getPosterImage(), iv_cover);
                    playerTip = "直播中，报名后即可观看";
                    showTips("直播中，报名后即可观看");
                    if (UserInfo.isGuest()) {
                        PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
                    }
                } else {//不需要报名
                    liveVideoPresenter.live_info_v6(this.id, user_id);
                }
            }
        }
    }

    void showLivePausedInfo() {

        // A paused live clears liveingState before the cover and buy info are shown.
        liveingState = false;
        if (UserInfo.isGuest()) {
            PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
        }
        LogUtil.e("直播暂停中>>");
        rl_count_down.setVisibility(View.GONE);
        iv_count_down.setVisibility(View.GONE);
        ll_sub.setVisibility(View.GONE);
        la_book.setVisibility(View.GONE);
        playerTip = "直播休息中";
        showTips("直播休息中");
        showLiveCover();
        showIsBuyInfo();

    }

    void showLiveFinishedInfo() {
        if (UserInfo.isGuest()) {
            PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
        }
        LogUtil.e("直播已结束>>");
        rl_count_down.setVisibility(View.GONE);
        iv_count_down.setVisibility(View.GONE);
        ll_sub.setVisibility(View.GONE);
        la_book.setVisibility(View.GONE);
        playerTip = "~直播已结束~";
        showTips("~直播已结束~");
        showLiveCover();
        showIsBuyInfo();

    }

    void showRecommend() {
        if (!UserInfo.isGuest()) {
            if (isHasAuth) {
                // Recommendations appear only for a logged-in user with auth when no sign-up is
                // required, meaning the activity link does not exist or exists with an empty
                // detail list.
                if (!mActivityLinkStatusVo.isExist() || (mActivityLinkStatusVo.isExist() && mActivityLinkStatusVoListBean.size() == 0)) {
                    List<LivetvRecommendBean.PageDataBean> datas = new ArrayList<>();
                    if (livetvList != null) {
                        for (int i = 0; i < livetvList.size(); i++) {
                            LivetvRecommendBean.PageDataBean pageDataBean = livetvList.get(i);
                            // Only items of bizType "livetv" whose publish status is not
                            // "finished" are recommended.
                            if (!pageDataBean.getPublishStatus().equals("finished") && pageDataBean.getBizType().equals("livetv")) {
                                datas.add(livetvList.get(i));
                                // The list stops growing once it holds 10 items, because the check
                                // runs after the add. So a long source list yields at most 10
                                // recommendations.
                                if (datas.size() > 9) {
                                    break;
                                }
                            }
                        }
                    }

                    if (datas.size() > 0) {//推荐还有直播项目继续推荐
                        ll_recommend.setVisibility(View.VISIBLE);
                        tv_live_over_tips.setVisibility(View.GONE);
                        // Up to 7 items are shown as a single linear list. From 8 to 10 items a
                        // grid is used with size / 2 columns, so 8 or 9 items give 4 columns and
                        // 10 give 5.
                        if (datas.size() < 8) {
                            recommendLiveListAdapter = new RecommendLiveListAdapter(this, new LinearLayoutHelper());
                        } else {
                            int cols = datas.size() / 2;
                            recommendLiveListAdapter = new RecommendLiveListAdapter(this, new GridLayoutHelper(cols));
                        }
                        recyclerViewRecommend.setAdapter(recommendLiveListAdapter);

                        recommendLiveListAdapter.setDatas(datas);
                    } else {
                        ll_recommend.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    void showLiveNoStatedInfo() {
        LogUtil.e("无直播状态>>");
        rl_count_down.setVisibility(View.GONE);
        iv_count_down.setVisibility(View.GONE);
        ll_sub.setVisibility(View.GONE);
        la_book.setVisibility(View.GONE);
        // With no live state the tips view is hidden too, unlike the paused and finished states.
        ll_live_over_tips.setVisibility(View.GONE);
        this.showLiveCover();
        this.showIsBuyInfo();
    }

    void showIsBuyInfo() {

        // Any exception while reading the detail is ignored. In that case price and isPurchased
        // keep their earlier values, and initbottomLine still runs.
        try {
            price = mLiveVideoDetailBean.getTradePrice();
            isPurchased = mLiveVideoDetailBean.getPurchaseState();
            if (price > 0) {//课为收费课
                if (isPurchased == 1) {//已购买
                    isNotBuy = false;

                } else {                //未购买
                    showLiveUnPurchasedInfo(price);
                }
            } else {//课为免费课
                isNotBuy = false;

            }
        } catch (Exception e) {

        }
        initbottomLine();
    }


    /**
     * Stops playback if it is running and shows the poster image over the player.
     */
    void showLiveCover() {
        if (aliyunVodPlayerView.isPlaying()) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
        }
        iv_cover.setVisibility(View.VISIBLE);
        ImageUtils.showImage(this, mLiveVideoDetailBean.getPosterImage(), iv_cover);
    }

    void showBookStatus(boolean isBooked) {
        this.isBooked = isBooked;
        if (isBooked) {
            ll_sub.setVisibility(View.VISIBLE);
            la_book.setVisibility(View.GONE);
            iv_down_triangle.setVisibility(View.GONE);
            tv_sub.setText("已预约");
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_sub_image.setVisibility(View.GONE);
            ll_sub.setBackgroundResource(R.drawable.yi_yu_yue_bg_shape);//小灰色背景
            tv_sub.setVisibility(View.VISIBLE);
            tv_sub.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            la_book.setVisibility(View.VISIBLE);
            iv_down_triangle.setVisibility(View.VISIBLE);
            ll_sub.setVisibility(View.GONE);
            // The booking tip shows only once. It needs the user to come from sign-up and the
            // BOOK_LIVE preference to be empty, and the preference is written right away so later
            // visits skip it.
            if (isFromSignUp && TextUtils.isEmpty(SharedPreferenceUtils.getString("BOOK_LIVE")) && la_book.getVisibility() == View.VISIBLE) {
                ll_book_tip.setVisibility(View.VISIBLE);
                SharedPreferenceUtils.putString("BOOK_LIVE", "BOOK_LIVE");
            } else {
                ll_book_tip.setVisibility(View.GONE);
                // The triangle is hidden here as well, overriding the VISIBLE set above whenever
                // the tip is not shown.
                iv_down_triangle.setVisibility(View.GONE);
            }
        }
    }

    void showLiveUnPurchasedInfo(final int price) {
        this.price = price;
        final String id = this.id;


        aliyunVodPlayerView.hideControlViews();
        rl_title.setVisibility(View.VISIBLE);
        // isNotBuy is set before the buy, chat and sign-up views are initialised so they see the
        // unpurchased state.
        isNotBuy = true;
        initReportandBuy();
        initChatEdit();
        initBuyAndSgin();

    }

    private void initReportandBuy() {
        // The size check keeps the current page index inside mFragments. On the chat page the buy
        // bar is hidden. On other pages it is shown only when signUpSate is false and is left
        // unchanged otherwise.
        if (mFragments != null && mFragments.size() > mUIPagerContent.getCurrentItem()
                && mFragments.get(mUIPagerContent.getCurrentItem()) instanceof LiveVideoChatFragment) {//聊天界面则隐藏购买报名
            ll_buy_or_enroll.setVisibility(View.GONE);//购买
            initbottomLine();
        } else if (!signUpSate) {
            ll_buy_or_enroll.setVisibility(View.VISIBLE);//购买
        }
    }

    void showEmptyVideosInfo(String posterImage) {
        iv_collect.setVisibility(View.GONE);
        // The cover is shown only for a non-empty poster URL. The collect button is hidden either
        // way.
        if (!TextUtils.isEmpty(posterImage)) {
            iv_cover.setVisibility(View.VISIBLE);
            ImageUtils.showImage(this, posterImage, iv_cover);
        }

        showIsBuyInfo();
    }


    private void play(UrlSource source) {
        /*占位图*/
        iv_cover_grey.setVisibility(View.GONE);
        // Without watch permission the source is not stored and the player is only paused.
        if (isHasWatchPermission) {
            this.mSource = source;
            // The source is stored before ads are requested, so mSource is already set when ads
            // are fetched. A null source also goes to the ad request instead of the player.
            if (isPlayAds || mSource == null) {
                mMediaAdPresenter.getMediaAds(video_type, id, mMediaAdChirldType);
            } else {
                // When ads were loaded, the player takes the ad view's screen mode so the switch
                // from ad to content keeps full screen or small screen.
                if (null != ads && ads.size() > 0) {
                    aliyunVodPlayerView.changeScreenMode(ad_plays.getScreenMode());
                }
                aliyunVodPlayerView.setLocalSource(source);

                if (playingVideosBean != null) {
                    HistoricLearnsRecordBean historicLearnsRecordBean = queryRecordTime(playingVideosBean.getId());
                    int time = 0;
                    if (historicLearnsRecordBean != null) {
                        time = historicLearnsRecordBean.getLearnTime();
                        // 有未看完的学习记录时从上次位置继续播放
                        if (time > 0 && time != historicLearnsRecordBean.getDurationTime()) {
                            ll_play_from_start.setVisibility(View.VISIBLE);
                            Animation animation_prize = AnimationUtils.loadAnimation(this, R.anim.in_leftoright);
                            ll_play_from_start.startAnimation(animation_prize);
                            // The "play from start" banner hides itself 5000 ms after it appears.
                            new Handler().postDelayed(() -> ll_play_from_start.setVisibility(View.GONE), 5000);
                            aliyunVodPlayerView.seekTo(time * 1000);
                        }
                        LogUtil.e("queryRecordTime+learnTime>>:" + time + "duration>>:" + historicLearnsRecordBean.getDurationTime());

                    }
                    LogUtil.e("queryRecordTime+learnTime>>:" + time);
                }
                // When LiveUtils.isInit is set, autoplay is off and all player tips are hidden.
                // Otherwise playback starts as soon as the source is prepared.
                if (LiveUtils.isInit) {
                    aliyunVodPlayerView.setAutoPlay(false);
                    aliyunVodPlayerView.mTipsView.hideAll();
                } else {
                    aliyunVodPlayerView.setAutoPlay(true);
                }

                LogUtils.zxyLog(mVideoCountId + ", " + video_type);
                // The view count is sent only when a server video id is present. It is always
                // counted as "videoItem" with the value "1".
                if (!TextUtils.isEmpty(mVideoCountId)) {
                    video_count_type = "videoItem";
                    liveVideoPresenter.statisticsCountV6(mVideoCountId, "1", video_count_type);
                }
            }
        } else {
            aliyunVodPlayerView.pause();
        }
    }

    private void rePlayLive(UrlSource source){
        // Stores the source and, without checking watch permission, either requests ads or
        // restarts the player in the ad view's screen mode.
        this.mSource = source;
        if (isPlayAds || mSource == null) {
            mMediaAdPresenter.getMediaAds(video_type, id, mMediaAdChirldType);
        } else {
            aliyunVodPlayerView.changeScreenMode(ad_plays.getScreenMode());
            aliyunVodPlayerView.rePlay();
        }
    }

}
