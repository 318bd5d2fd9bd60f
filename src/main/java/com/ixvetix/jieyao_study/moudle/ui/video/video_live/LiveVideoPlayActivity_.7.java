package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.bean.video.ShareFreeLook;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.moudle.event.video.ChatEditClearEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventLiveRecommendFresh;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.AnimationUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopFansUtil;
import com.ixvetix.study.utils.StatusBarUtil;
import java.util.List;
import java.util.Timer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live video play screen: live-state handling, share and permission
 * callbacks, screen-mode changes and the display of live status.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener,
        AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener,
        AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener,
        ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {

    AliyunVodPlayerView aliyunVodPlayerView;
    String audience_status;
    int effectivePeriodInDay;
    EditText et_chat;
    FrameLayout fl_live_play;
    LinearLayout full_screen_gift_root;
    TextView full_screen_quality;
    boolean isShowShareActivity;
    ImageView iv_back;
    ImageView iv_back_2;
    ImageView iv_cover_grey;
    ImageView iv_float;
    ImageView iv_gift_fullscreen;
    LottieAnimationView iv_live_share_ani;
    LottieAnimationView iv_live_share_ani_;
    LinearLayout iv_live_share_root;
    public LiveBean liveBean;
    LiveStateBean liveStateBean;
    LiveVideoPresenter liveVideoPresenter;
    public boolean liveingState;
    List<LivetvRecommendBean.PageDataBean> livetvList;
    LivetvRecommendBean livetvRecommendBean;
    LinearLayout ll_content;
    LinearLayout ll_live_auth;
    LinearLayout ll_live_over_tips;
    LinearLayout ll_no_net;
    LinearLayout ll_recommend;
    LinearLayout ll_share_activity;
    LiveAuthInfoBean mLiveAuthInfoBean;
    LiveVideoDetailBean mLiveVideoDetailBean;
    MyOrientoinListener myOrientoinListener;
    PermissionCheckBean permissionCheckBean;
    Timer permissionTimer;
    List<LiveAddressBean.PlayUrlsBean> play_urls;
    private PlayerLiveBean playerLiveBean;
    PopFansUtil popFansUtil;
    public RelativeLayout rl_see_counts_rel_new;
    RelativeLayout rl_title;
    RelativeLayout rl_video;
    String shareCode;
    Timer timer;
    TextView tv_change_video_quality;
    int videoViewH;
    public String id = "";
    String user_id = "";
    String livetv_id = "";
    boolean isHasAuth = false;
    boolean isFromSignUp;
    public boolean isPlayAds;
    boolean isNotBuy;
    boolean signUpSate;
    boolean isHasWatchPermission;
    boolean hasActivity;
    int shareStatus;


    /**
     * With liveBean present but no play URLs, the title bar is left as it is. Unbought content
     * without liveBean always keeps the title. Otherwise hiding the controls also hides the title,
     * unless the no-network or stream-over panel is up in small mode, where the title stays so the
     * user can still go back.
     */
    @Override
    public void onHideControlView(boolean controlHide) {
        if (liveBean != null) {
            if (play_urls != null) {
                if (controlHide) {
                    if (ll_no_net.getVisibility() == View.VISIBLE || ll_live_over_tips.getVisibility() == View.VISIBLE) {
                        if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                            rl_title.setVisibility(View.VISIBLE);
                        } else {
                            rl_title.setVisibility(View.GONE);
                        }
                    } else {
                        rl_title.setVisibility(View.GONE);
                    }

                } else {
                    rl_title.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isNotBuy) {
                rl_title.setVisibility(View.VISIBLE);
            } else {
                if (controlHide) {

                    if (ll_no_net.getVisibility() == View.VISIBLE || ll_live_over_tips.getVisibility() == View.VISIBLE) {
                        if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                            rl_title.setVisibility(View.VISIBLE);
                        } else {
                            rl_title.setVisibility(View.GONE);
                        }
                    } else {
                        rl_title.setVisibility(View.GONE);
                    }

                } else {
                    rl_title.setVisibility(View.VISIBLE);
                }
            }
        }

        // The fullscreen gift button follows the controls except for "video" business types. The
        // quality button additionally requires the stream to be playing.
        if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full || aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {
            if (controlHide) {
                AnimationUtil.cancelHandler();
                iv_gift_fullscreen.setVisibility(View.GONE);
                full_screen_quality.setVisibility(View.GONE);
            } else {
                if (!"video".equals(mLiveVideoDetailBean.getBizType())) {
                    iv_gift_fullscreen.setVisibility(View.VISIBLE);
                    AnimationUtil.shake(iv_gift_fullscreen, 50);
                    if (liveStateBean != null && "playing".equals(liveStateBean.getState())) {
                        full_screen_quality.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Orientation tracking runs only in full or reverse-full mode, so the small player is not
     * rotated by the sensor.
     */
    @Override
    public void onClickScreenView(AliyunScreenMode newScreenMode) {
        if (newScreenMode == AliyunScreenMode.Full || newScreenMode == AliyunScreenMode.Revrse_Full) {
            myOrientoinListener.enable();
        } else {
            myOrientoinListener.disable();
        }
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenMode) {
        // Small mode restores the fixed player height videoViewH and the status bar. The viewer
        // count and quality button come back only once the stream is past "preparing".
        switch (screenMode) {
            case Small:
                iv_gift_fullscreen.setVisibility(View.GONE);
                rl_video.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoViewH));
                rl_title.setVisibility(View.VISIBLE);
                iv_back_2.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
                StatusBarUtil.quitFullScreen(this);
                if (!TextUtils.isEmpty(livetv_id)) {
                    changeBackBtn(R.drawable.arrow_down_shadow_last);
                }

                if (liveStateBean != null && !liveStateBean.getState().equals("preparing")) {
                    rl_see_counts_rel_new.setVisibility(View.VISIBLE);
                    tv_change_video_quality.setVisibility(View.VISIBLE);
                }

                full_screen_quality.setVisibility(View.GONE);
                iv_float.setVisibility(View.VISIBLE);

                break;
            case Full:
            case Revrse_Full:
                // In fullscreen the gift button appears only while the controls are visible and
                // the screen is not locked, matching onHideControlView.
                if (aliyunVodPlayerView.getControlView().getVisibility() == View.VISIBLE && aliyunVodPlayerView.getControlView().ismScreenLocked() == false) {
                    if (!mLiveVideoDetailBean.getBizType().equals("video")) {
                        iv_gift_fullscreen.setVisibility(View.VISIBLE);
                        AnimationUtil.shake(iv_gift_fullscreen, 50);
                        if (liveStateBean != null) {
                            if (liveStateBean.getState().equals("playing")) {
                                full_screen_quality.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                rl_video.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv_back_2.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                StatusBarUtil.setColor(this, getResources().getColor(android.R.color.transparent));
                StatusBarUtil.setFullScreen(this);
                rl_see_counts_rel_new.setVisibility(View.GONE);
                tv_change_video_quality.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(livetv_id)) {
                    changeBackBtn(R.drawable.arrow_right_shadow_last);
                }
                iv_float.setVisibility(View.GONE);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatEditClearEvent event) {
        et_chat.setText("");
    }

    /**
     * A refresh without recommendation data clears the cached list rather than keeping stale
     * entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLiveRecommendFresh fresh) {
        if (fresh.livetvRecommendBean != null) {
            livetvList = fresh.livetvRecommendBean.getPageData();
        } else {
            livetvList = null;
        }

    }

    @Override
    public void subject_livetv_recommend(LivetvRecommendBean livetvRecommendBean) {
        this.livetvRecommendBean = livetvRecommendBean;
        // The current id is stamped onto the recommendation bean before the tab is built. The
        // order is tab, then detail, then buy and sign-up state.
        this.livetvRecommendBean.set_id(id);
        livetvList = livetvRecommendBean.getPageData();
        initTab();
        dealDetailDataV6();
        initBuyAndSgin();

    }

    @Override
    public void subject_livetv_recommend_fail(String errorMsg) {
        // On failure the recommend section is hidden only when no earlier list is cached. Buy and
        // sign-up state are not initialised on this path.
        if (livetvList == null || livetvList.size() == 0) {
            ll_recommend.setVisibility(View.GONE);
        }
        initTab();
        dealDetailDataV6();

    }

    /**
     * Public status is tested before canUse, so a public stream never reaches the auth panel. Both
     * allowed branches fetch the live detail and return early. isHasAuth is taken from the
     * purchased status only when a permission block exists.
     */
    @Override
    public void share_freeLook_info(ShareFreeLook data) {
        hasActivity = data.hasActivity;
        shareStatus = data.shareStatus;
        effectivePeriodInDay = data.effectivePeriodInDay;

        initShareActivity();

        if (mLiveAuthInfoBean != null) {
            LiveAuthInfoBean.PermissionCheckVoBean permissionCheckVo = mLiveAuthInfoBean.getPermissionCheckVo();
            LiveAuthInfoBean.PurchasedStatusVoBean purchasedStatusVo = mLiveAuthInfoBean.getPurchasedStatusVo();
            if (permissionCheckVo != null) {
                isHasAuth = purchasedStatusVo.isHas_auth();
            }


            //免密
            if (permissionCheckVo.getPublicStatus() == 1) {
                isHasWatchPermission = true;
                if (permissionTimer != null) {
                    permissionTimer.cancel();
                    permissionTimer = null;
                }
                liveVideoPresenter.app_live_detail(id);
                dealDataByActivity(mLiveAuthInfoBean);
                return;
            }

            if (permissionCheckVo.getCanUse() == 1) {
                if (isHasWatchPermission == false) {
                    isHasWatchPermission = true;
                }
                liveVideoPresenter.app_live_detail(id);
                dealDataByActivity(mLiveAuthInfoBean);
                return;
            } else {
                dismissLoading();
                fl_live_play.setVisibility(View.GONE);
                ll_live_auth.setVisibility(View.VISIBLE);
                if (aliyunVodPlayerView != null) {
                    aliyunVodPlayerView.pause();
                }
                isHasWatchPermission = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                return;
            }
        }

    }

    /**
     * The share-activity entry shows only for unbought content with an active campaign. Guests see
     * it regardless of share status, and signed-in users only when shareStatus is 0 or 2. Exactly
     * one of the two share animations is visible at a time.
     */
    private void initShareActivity() {
        if (isNotBuy) {
            if (UserInfo.isGuest()) {
                if (hasActivity) {
                    isShowShareActivity = true;
                } else {
                    isShowShareActivity = false;
                }
            } else {
                if (hasActivity) {
                    if (shareStatus == 0 || shareStatus == 2) {
                        isShowShareActivity = true;
                    } else {
                        isShowShareActivity = false;
                    }

                } else {
                    isShowShareActivity = false;
                }
            }
        } else {
            isShowShareActivity = false;
        }

        if (isShowShareActivity) {//双分享
            ll_share_activity.setVisibility(View.VISIBLE);
            iv_live_share_ani.setVisibility(View.GONE);
            iv_live_share_ani_.setVisibility(View.VISIBLE);
        } else {
            ll_share_activity.setVisibility(View.GONE);
            iv_live_share_ani.setVisibility(View.VISIBLE);
            iv_live_share_ani_.setVisibility(View.GONE);
        }
    }


    @Override
    public void share_freeLook_getCode(String code) {
        // The code is kept in shareCode and also passed both to the click listener and to the
        // popup.
        this.shareCode = code;
        PopwindowShareUtils.show(iv_live_share_ani, this, aliyunVodPlayerView.getScreenMode(), new ShareOnClickListenner(iv_live_share_root, this, id, mLiveVideoDetailBean, code), effectivePeriodInDay, signUpSate, code);
    }

    /**
     * A null result changes nothing. Public access (publicStatus 1) wins over canUse: it opens the
     * player, retries the request and stops the permission polling timer.
     */
    @Override
    public void permission_check_success(PermissionCheckBean permissionCheckBean) {
        this.permissionCheckBean = permissionCheckBean;
        if (permissionCheckBean != null) {
            if (permissionCheckBean.publicStatus == 1) {
                //免密
                isHasWatchPermission = true;
                fl_live_play.setVisibility(View.VISIBLE);
                ll_live_auth.setVisibility(View.GONE);
                retryRequest();
                if (permissionTimer != null) {
                    permissionTimer.cancel();
                    permissionTimer = null;
                }
                return;
            }
            // Playback is restarted only when permission changes from denied to granted. Repeated
            // successful checks while already permitted leave the running stream alone.
            if (permissionCheckBean.canUse == 1) {
                //如果是可试看（用户在可播放播放阶段进入，且可播放阶段为试看），继续播放视频
                fl_live_play.setVisibility(View.VISIBLE);
                ll_live_auth.setVisibility(View.GONE);
                if (isHasWatchPermission == false) {
                    retryRequest();
                    isHasWatchPermission = true;
                }
            } else {
                dismissLoading();
                fl_live_play.setVisibility(View.GONE);
                ll_live_auth.setVisibility(View.VISIBLE);
                if (aliyunVodPlayerView != null) {
                    aliyunVodPlayerView.pause();
                }
                isHasWatchPermission = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

            }
        }

    }

    /**
     * A failed check does not block the viewer and simply retries the request.
     */
    @Override
    public void permission_check_fail(String error) {
        retryRequest();
    }

    @Override
    public void getDetail(PurchaseStateBean purchaseStateBean) {
        isHasAuth = purchaseStateBean.isHas_auth();
    }

    /**
     * The down arrow is both drawn and stored as the view tag, while the right arrow clears the
     * tag to null. The tag therefore tells which arrow is showing. Any other resource is ignored.
     */
    private void changeBackBtn(int res) {
        if (res == R.drawable.arrow_down_shadow_last) {
            iv_back.setImageResource(R.drawable.arrow_down_shadow_last);
            iv_back_2.setImageResource(R.drawable.arrow_down_shadow_last);
            iv_back.setTag(R.drawable.arrow_down_shadow_last);
            iv_back_2.setTag(R.drawable.arrow_down_shadow_last);

        } else if (res == R.drawable.arrow_right_shadow_last) {
            iv_back.setImageResource(R.drawable.arrow_right_shadow_last);
            iv_back_2.setImageResource(R.drawable.arrow_right_shadow_last);
            iv_back.setTag(null);
            iv_back_2.setTag(null);
        }
    }

    @Override
    public void live_state(LiveStateBean liveStateBean) {
        // Any state response, even an empty one, proves the network is reachable, so the
        // no-network panel is hidden first.
        ll_no_net.setVisibility(View.GONE);

        //1.保存针对详情页获取当前状态文字更新数据
        //2.针对心跳接口提供播放器控制依据
        if (liveStateBean != null) {
            // The player manager needs the user to start playback for every state except
            // "playing", so the heartbeat can decide whether to resume the stream.
            playerLiveBean.setLive_status(liveStateBean.getState());
            if ("playing".equals(liveStateBean.getState())){
                JieYaoPlayManagerInstance.newInstancePlayer().setIsNeedUserPlayLive(false);
            }else {
                JieYaoPlayManagerInstance.newInstancePlayer().setIsNeedUserPlayLive(true);
            }

        }

        // The first state response is stored and drawn as is. After that the view is redrawn only
        // when the state text changes, when exactly one of the old and new states is empty, or
        // when isFromSignUp forces a redraw. If both states are empty, nothing is redrawn.
        if (this.liveStateBean == null) {
            this.liveStateBean = liveStateBean;
            showLiveStateInfo(liveStateBean.getState());
        } else {
            if (!TextUtils.isEmpty(this.liveStateBean.getState()) || !TextUtils.isEmpty(liveStateBean.getState())) {
                if (TextUtils.isEmpty(this.liveStateBean.getState()) || TextUtils.isEmpty(liveStateBean.getState()) || !this.liveStateBean.getState().equals(liveStateBean.getState()) || isFromSignUp) {
                    this.liveStateBean = liveStateBean;
                    showLiveStateInfo(liveStateBean.getState());
                }
            }
        }

        // Online time is reported and the player's live flag is set only for a known user. While
        // playing or at halftime the first report is sent as "start" and every later one as
        // "online". Any other state only clears the live flag. The report's success and failure
        // results are ignored.
        if (!TextUtils.isEmpty(user_id)) {
            if (liveStateBean != null && liveStateBean.getState() != null && (liveStateBean.getState().equals("playing") || liveStateBean.getState().equals("halftime"))) {
                aliyunVodPlayerView.setLive(true);
                if (TextUtils.isEmpty(audience_status)) {
                    audience_status = "start";
                } else {
                    audience_status = "online";
                }
                LiveSubscribe.newInstance().livetv_online_time_v6(user_id, audience_status, liveStateBean.getLivetv_id()).
                        subscribe(new BaseObserver<HttpResult>(null) {
                            @Override
                            protected void onSuccess(HttpResult data) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            } else {
                aliyunVodPlayerView.setLive(false);
            }
        }

    }

    /**
     * isPlayAds and liveingState are reset on every call, and only "finished" turns isPlayAds back
     * on. An empty state is drawn like "preparing".
     */
    void showLiveStateInfo(String state) {
        isPlayAds = false;
        liveingState = false;
        dismissLoading();
        if (TextUtils.isEmpty(state)) {
            showLiveUnStartedInfo();
            rl_title.setVisibility(View.VISIBLE);
            rl_see_counts_rel_new.setVisibility(View.GONE);
            iv_cover_grey.setVisibility(View.VISIBLE);
            // The fans popup sits 15 dp below the video when the viewer-count row is hidden and 45
            // dp below when it is shown. The unknown-state branch is the exception: it keeps 15 dp
            // even with the count row visible.
            popFansUtil.setTopViewHeight(videoViewH+SysUtils.Dp2Px(this,15));
        } else {
            if ("preparing".equals(state)) {
                showLiveUnStartedInfo();
                rl_title.setVisibility(View.VISIBLE);
                rl_see_counts_rel_new.setVisibility(View.GONE);
                iv_cover_grey.setVisibility(View.VISIBLE);
                popFansUtil.setTopViewHeight(videoViewH+SysUtils.Dp2Px(this,15));
            } else {
                if (state.equals("playing")) {
                    // The floating live window, if one was created, is removed once this page
                    // itself starts playing.
                    if (LiveUtils.isInit) {
                        LiveUtils.remove();
                    }
                    iv_cover_grey.setVisibility(View.GONE);

                    showLivePlayingInfo();
                    rl_see_counts_rel_new.setVisibility(View.VISIBLE);

                    // Pins the fullscreen gift group to the bottom-right corner with 12 dp right
                    // and 20 dp bottom margins.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.setMargins(0, 0, SysUtils.Dp2Px(this, 12), SysUtils.Dp2Px(this, 20));
                    full_screen_gift_root.setLayoutParams(layoutParams);
                    // The quality switch belongs to the small-mode layout. Fullscreen uses
                    // full_screen_quality instead.
                    if(aliyunVodPlayerView.getScreenMode().equals(AliyunScreenMode.Small)){
                        tv_change_video_quality.setVisibility(View.VISIBLE);
                    }
                    popFansUtil.setTopViewHeight(videoViewH+SysUtils.Dp2Px(this,45));

                }else {
                    if (state.equals("halftime")) {
                        showLivePausedInfo();
                        rl_title.setVisibility(View.VISIBLE);
                        rl_see_counts_rel_new.setVisibility(View.VISIBLE);
                        iv_cover_grey.setVisibility(View.VISIBLE);
                        popFansUtil.setTopViewHeight(videoViewH+SysUtils.Dp2Px(this,45));
                    } else if (state.equals("finished")) {
                        isPlayAds = true;
                        showLiveFinishedInfo();
                        rl_title.setVisibility(View.VISIBLE);
                        rl_see_counts_rel_new.setVisibility(View.VISIBLE);
                        iv_cover_grey.setVisibility(View.VISIBLE);
                        popFansUtil.setTopViewHeight(videoViewH+SysUtils.Dp2Px(this,45));
                    }else {
                        showLiveNoStatedInfo();
                        rl_title.setVisibility(View.VISIBLE);
                        iv_cover_grey.setVisibility(View.VISIBLE);
                        rl_see_counts_rel_new.setVisibility(View.VISIBLE);
                        popFansUtil.setTopViewHeight(videoViewH+SysUtils.Dp2Px(this,15));
                    }
                }
            }
        }
    }

}
