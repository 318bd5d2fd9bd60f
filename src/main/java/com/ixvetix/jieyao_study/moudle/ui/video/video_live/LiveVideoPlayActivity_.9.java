package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.AppConfig;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.jieyao_study.widget.popwindow.PopVideoQuality2Util;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;

import bellalia.aspectjx.track.TrackProcessKt;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

/**
 * Live-stream playback screen. It receives player callbacks and drives quality switching, the
 * mobile-network prompt and the login, buy and over tips.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity  implements OnScreenModeStatusListener,
        AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener,
        AliyunVodPlayerView.OnHideControlViewListener,
        ControlView.OnQualityBtnClickListener,
        ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {

    LiveVideoDetailBean mLiveVideoDetailBean;
    List<LiveAddressBean.PlayUrlsBean> play_urls;
    AliyunVodPlayerView aliyunVodPlayerView;
    ImageView  iv_cover;
    LinearLayout ll_buy_or_enroll,ll_live_over_tips;
    TextView tv_live_over_tips,tv_change_video_quality, full_screen_quality,tv_live_over_tips2;
    private String mVideoCountId;
    /**
     * Set to true once a non-empty play address list arrives, and to false when the list is null
     * or empty.
     */
    public boolean liveingState;
    public String live_address;
    PopVideoQuality2Util popVideoQuality2Util;
    PopVideoQualityUtil popVideoQualityUtil;
    UserBean userBean;
    public String id = "";
    public String video_type = "";
    String user_id = "";
    boolean isBooked = false;
    boolean isStopPlayingWithNetMobile = false;
    LiveStateBean liveStateBean;
    private PlayerLiveBean playerLiveBean;
    int price;
    List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> mActivityLinkStatusVoListBean;
    String pageName;
    boolean hasActivity;
    int shareStatus;
    ImageView iv_cover_grey;
    TextView tv_sub;
    LiveVideoDetailBean.VideoBean playingVideosBean;
    LiveAuthInfoBean.ActivityLinkStatusVoBean mActivityLinkStatusVo;

    /**
     * position must be a valid index into getVideoItems(). The tag request is sent only for
     * non-guest users, and its result is only logged.
     */
    void setDefaultVideoPlay(int position, UrlSource mSource) {
        LiveVideoDetailBean.VideoBean videosBean = mLiveVideoDetailBean.getVideoItems().get(position);
        if (!UserInfo.isGuest())
            if (videosBean != null) {
                UserSubscribe.newInstance().userTagBusiness_add(videosBean.getId()).subscribe(new BaseObserver<HttpResult>(null) {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        LogUtil.i("userTagBusiness_add_success" + httpResult.resultCode + ":" + httpResult.resultMsg);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtil.i("userTagBusiness_add_fail");
                    }
                });
            }
        playingVideosBean = videosBean;
        videosBean.setSelected(true);
        mVideoCountId = videosBean.getId();
        // Only the URI is set here; the caller decides when to play mSource.
        mSource.setUri(videosBean.getUrl());
        LogUtil.e("playingVideosBean:" + playingVideosBean.toString());
    }

    @Override
    public void live_address_info(LiveAddressBean liveAddressBean) {
        dismissLoading();
        if (liveAddressBean.getPlay_urls() != null && liveAddressBean.getPlay_urls().size() > 0) {
            play_urls = new ArrayList<>();
            play_urls.addAll(liveAddressBean.getPlay_urls());
            String quality;
            if (!TextUtils.isEmpty(popVideoQuality2Util.getQuality())) {
                quality = popVideoQuality2Util.getQuality();
            } else {
                // Falls back to "ld" when the quality popup has nothing selected yet.
                quality = "ld";
            }
            // changeLiveRate already stores the quality when an entry matches. This extra call
            // keeps the label and preference set even when no entry has that code_id.
            changeLiveRate(quality, true);
            setLiveQuality(quality);
            aliyunVodPlayerView.showSeekBar(false);
            liveingState = true;
            // The play_url handed to playerLiveBean is always the "ld" rtmp address, whatever
            // quality was picked. With no "ld" entry it keeps its earlier value.
            for (LiveAddressBean.PlayUrlsBean p :
                    play_urls) {
                if (p.getCode_id().equals("ld")) {
                    String rtmp_url = p.getRtmp_url();
                    playerLiveBean.setPlay_url(rtmp_url);
                }
            }
        } else {
            // A null or empty address list is treated as a paused live: both covers are hidden and
            // the status is set to "halftime".
            liveingState = false;
            iv_cover.setVisibility(View.GONE);
            ll_live_over_tips.setVisibility(View.GONE);
            com.ixvetix.jieyao_study.utils.ToastUtil.showToast(this, "暂无播放地址");
            playerLiveBean.setLive_status("halftime");
            showLivePausedInfo();
        }
        // Posted in both branches, including when the address list is null or empty.
        EventBus.getDefault().post(liveAddressBean);
    }

    void changeLiveRate(String rateType, boolean currentLiveState) {
        if (play_urls != null) {
            //只有三种清晰度时，超清改为高清
            if (play_urls != null && play_urls.size() == 3 && "ud".equals(rateType)) {
                rateType = "hd";
            }
            // Only the first entry whose code_id matches is used, and the method returns right
            // after it. If no entry matches, nothing is stopped or played.
            for (LiveAddressBean.PlayUrlsBean playUrlsBean :
                    play_urls) {
                if (playUrlsBean.getCode_id().equals(rateType)) {
                    setLiveQuality(rateType);
                    // Playback is paused and stopped before the source is swapped, so the old
                    // stream is not left running under the new one.
                    if (aliyunVodPlayerView.isPlaying()) {
                        isStopPlayingWithNetMobile = true;
                        aliyunVodPlayerView.pause();
                        aliyunVodPlayerView.onStop();
                    }
                    LiveUtils.remove();
                    live_address = playUrlsBean.getRtmp_url();
                    UrlSource mSource = new UrlSource();
                    mSource.setUri(playUrlsBean.getRtmp_url());
                    //判断网络状态，是否继续播放
                    int networkType = NetUtil.getConnectedType();
                    // Type 0 goes through the mobile-network prompt and type 1 plays at once. Any
                    // other type builds the source but plays nothing.
                    if (networkType == 0) {
                        // While the tip panel is hidden, the prompt is always shown. With the
                        // panel visible, it is skipped only when currentLiveState is false.
                        if (ll_live_over_tips.getVisibility() == View.GONE) {
                            showMobileNetTipsDialog(mSource, false, live_address, false);
                        } else {
                            if (currentLiveState) {
                                showMobileNetTipsDialog(mSource, false, live_address, false);
                            } else {
                                play(mSource);
                                aliyunVodPlayerView.reTry();
                            }
                        }
                    } else if (networkType == 1) {
                        play(mSource);
                        aliyunVodPlayerView.reTry();
                    }

                    return;
                }
            }
        } else {
            //缓存直播清晰点
            setLiveQuality(rateType);
        }
    }

    void setLiveQuality(String liveQuality) {
        // An empty code is ignored and nothing is stored. A non-empty code other than ud/hd/sd/ld
        // is still saved to preferences but updates no label or popup.
        if (TextUtils.isEmpty(liveQuality)) {
            return;
        }
        //只有三种清晰度时，超清改为高清
        if (play_urls != null && play_urls.size() == 3 && "ud".equals(liveQuality)) {
            liveQuality = "hd";
        }
        // Saved before the labels change, so the preference holds the mapped code even if a later
        // view call throws.
        SharedPreferenceUtils.putString("LIVE_QUALITY", liveQuality);
        switch (liveQuality) {
            case "ud":
                popVideoQualityUtil.setQuality("ud");
                popVideoQuality2Util.setQuality("ud");
                aliyunVodPlayerView.setQualityBtnText("超清");
                tv_change_video_quality.setText("超清");
                full_screen_quality.setText("超清");
                break;
            case "hd":
                popVideoQualityUtil.setQuality("hd");
                popVideoQuality2Util.setQuality("hd");
                aliyunVodPlayerView.setQualityBtnText("高清");
                tv_change_video_quality.setText("高清");
                full_screen_quality.setText("高清");
                break;
            case "sd":
                popVideoQualityUtil.setQuality("sd");
                popVideoQuality2Util.setQuality("sd");
                aliyunVodPlayerView.setQualityBtnText("标清");
                tv_change_video_quality.setText("标清");
                full_screen_quality.setText("标清");
                break;
            case "ld":
                popVideoQualityUtil.setQuality("ld");
                popVideoQuality2Util.setQuality("ld");
                aliyunVodPlayerView.setQualityBtnText("流畅");
                tv_change_video_quality.setText("流畅");
                full_screen_quality.setText("流畅");
                break;
        }

    }

    void showMobileNetTipsDialog(UrlSource mUrlSource, boolean isVod, String rate, boolean onActivityResume) {
        // The flag stays true until playback actually goes ahead. If the dialog is closed without
        // confirming, it remains true.
        JieYaoPlayManagerInstance.newInstancePlayer().setIsNeedUserPlayLive(true);
        SharedPreferenceUtils.getBooleanDefaultFalse("IS_ALLOWED_PLAYING");
        // Once the user confirms, IS_ALLOWED_PLAYING is saved as true, so every later call skips
        // the dialog and plays directly.
        if (!SharedPreferenceUtils.getBooleanDefaultFalse("IS_ALLOWED_PLAYING")) {
            AlertDialogUtil.show(LiveVideoPlayActivity_.this, "当前为移动网络，是否继续播放视频？",
                            view -> {
                                JieYaoPlayManagerInstance.newInstancePlayer().setIsNeedUserPlayLive(false);
                                SharedPreferenceUtils.putBoolean("IS_ALLOWED_PLAYING", true);
                                SharedPreferenceUtils.putBoolean("IS_ALLOWED_PLAYING", true);
                                // On resume the existing player is restarted rather than loading
                                // the source again.
                                if (onActivityResume) {
                                    aliyunVodPlayerView.start();
                                } else {
                                    // Callers here pass the rtmp address as rate. When it is
                                    // non-empty it replaces the source URI and the grey cover is
                                    // hidden.
                                    if (!TextUtils.isEmpty(rate)) {
                                        mUrlSource.setUri(rate);
                                        iv_cover_grey.setVisibility(View.GONE);
                                    }
                                    play(mUrlSource);
                                }
                            });

        } else {
            JieYaoPlayManagerInstance.newInstancePlayer().setIsNeedUserPlayLive(false);
            if (onActivityResume) {
                aliyunVodPlayerView.start();
            } else {
                if (!TextUtils.isEmpty(rate)) {
                    mUrlSource.setUri(rate);
                    iv_cover_grey.setVisibility(View.GONE);
                }
                play(mUrlSource);
            }
        }

    }

    @Override
    public void bookSuccess(LiveBookBean liveBookBean) {
        // Book statuses other than 0 and 1 leave isBooked and the button text unchanged.
        if (liveBookBean.getBook_status() == 0) {
            isBooked = false;
            tv_sub.setText("预约");
        } else if (liveBookBean.getBook_status() == 1) {
            isBooked = true;
            tv_sub.setText("已预约");
        }
    }

    /**
     * The branch is chosen by which string resource the tip text contains: login first, then buy,
     * then over, and everything else last. The first match wins.
     */
    void showTips(String tips) {
        ll_live_over_tips.setVisibility(View.VISIBLE);
        tv_live_over_tips.setText(tips);
        tv_live_over_tips2.setVisibility(View.GONE);
        if (tips.contains(getResources().getString(R.string.str_login))) {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_mum_player_tip);
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            // Clicks are throttled to at most one per second.
            RxView.clicks(tv_live_over_tips).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> {
                            PopLoginView.showPopLogin(this, tv_live_over_tips);
                    });
        } else if (tips.contains(getResources().getString(R.string.str_buy))) {
            // The activity path needs an existing activity link and a non-empty detail list. The
            // message is rewritten only while the live state is "playing"; otherwise the passed
            // tip text stays.
            if (mActivityLinkStatusVo != null && mActivityLinkStatusVo.isExist() && mActivityLinkStatusVoListBean.size() > 0) {
                if (liveStateBean != null && "playing".equals(liveStateBean.getState())) {
                    if (price > 0) {
                        if (hasActivity) {
                            if (shareStatus == 1) {
                                tv_live_over_tips.setText("直播中，报名后即可观看");
                            } else {
                                tv_live_over_tips.setText("直播中，报名并分享或报名并购买后即可观看");
                            }
                        } else {
                            if (shareStatus == 1) {
                                tv_live_over_tips.setText("直播中，报名后即可观看");
                            } else {
                                tv_live_over_tips.setText("直播中，报名并购买后即可观看");
                            }
                        }
                    } else {
                        tv_live_over_tips.setText("直播中，报名后即可观看");
                    }
                }
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_mum_player_tip);
                tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                RxView.clicks(tv_live_over_tips).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> {
                            // Both userBean and a non-empty user_id are needed to count as logged
                            // in. Otherwise the login-to-pay popup is shown.
                            if (userBean != null && !TextUtils.isEmpty(user_id)) {
                                goSignUp();
                            } else {
                                PopLoginView.showPopLoginToPay(this);
                            }
                        });
            } else {
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_mum_player_tip);
                tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                // With shareStatus 1 the tip is hidden. With no activity and another shareStatus,
                // the passed text is kept.
                if (hasActivity) {
                    if (shareStatus == 1) {
                        tv_live_over_tips.setVisibility(View.GONE);
                    } else {
                        tv_live_over_tips.setText("分享或购买后即可观看");
                    }
                } else {
                    if (shareStatus == 1) {
                        tv_live_over_tips.setVisibility(View.GONE);
                    }
                }
                RxView.clicks(tv_live_over_tips).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> {
                            ArrayMap<String, String> mapCheckIsPurchased = new ArrayMap<>();
                            mapCheckIsPurchased.put("id", id);
                            mapCheckIsPurchased.put("name", mLiveVideoDetailBean.getTitle());
                            // The purchase click is tracked before the login check, so clicks by
                            // guests are counted too.
                            TrackProcessKt.trackInfo(ll_buy_or_enroll, pageName, "点击购买", mapCheckIsPurchased);

                            try {
                                if (userBean != null && !TextUtils.isEmpty(user_id)) {
                                    Intent intent = new Intent(this, SettlementActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("pay_type", video_type);
                                    // Example: id "42" and video_type "live" give
                                    // AppConfig.getEnvi() +
                                    // "/wjy-wap-h5/web/dist/pay.html?id=42&type=live".
                                    intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + id + "&type=" + video_type);
                                    startActivity(intent);
                                } else {
                                    PopLoginView.showPopLoginToPay(this);
                                }

                            } catch (Exception ignore) {

                            }
                        });
            }
        } else if (tips.contains(getResources().getString(R.string.str_over))) {
            tv_live_over_tips2.setVisibility(View.GONE);
            tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // This removes any click handler attached by an earlier showTips call, including the
            // RxView ones, which use the same listener slot.
            tv_live_over_tips.setOnClickListener(null);
            showRecommend();
        } else {
            if (mActivityLinkStatusVo != null && mActivityLinkStatusVo.isExist() && mActivityLinkStatusVoListBean.size() > 0) {
                if (liveStateBean != null && "playing".equals(liveStateBean.getState())) {
                    if (price > 0) {
                        // Unlike the buy branch, a purchaseState of 1 drops the share and purchase
                        // wording, leaving only sign-up.
                        if (mLiveVideoDetailBean.getPurchaseState() == 1) {
                            tv_live_over_tips.setText("直播中，报名后即可观看");
                        } else {
                            if (hasActivity) {
                                if (shareStatus == 1) {
                                    tv_live_over_tips.setText("直播中，报名后即可观看");
                                } else {
                                    tv_live_over_tips.setText("直播中，报名并分享或报名并购买后即可观看");
                                }
                            } else {
                                if (shareStatus == 1) {
                                    tv_live_over_tips.setText("直播中，报名后即可观看");
                                } else {
                                    tv_live_over_tips.setText("直播中，报名并购买后即可观看");
                                }
                            }
                        }
                    } else {
                        tv_live_over_tips.setText("直播中，报名后即可观看");
                    }
                }
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_mum_player_tip);
                tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                RxView.clicks(tv_live_over_tips).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> {
                            if (userBean != null && !TextUtils.isEmpty(user_id)){
                                goSignUp();
                            } else {
                                PopLoginView.showPopLoginToPay(this);
                            }
                        });
            } else {
                // With no activity link, the tip text is left as passed, with no icon and no click
                // action.
                tv_live_over_tips.setOnClickListener(null);
                tv_live_over_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
