package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.media.utils.LogUtils;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.reward.RewardRankBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.event.reward.EventSendSuccess;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPause;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPlayPosition;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.widget.ads.AdEntity;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopFansUtil;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for playing a live stream. It receives callbacks from the player, the control bar,
 * rewards, media ads and the live presenter, and it reacts to EventBus login, pause and
 * reward-sent events.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {


    Timer timer;
    public boolean isPlaying;
    private List<AdEntity.MediaAd> ads;//广告列表

    AliyunVodPlayerView aliyunVodPlayerView;//播放器


    LinearLayout ll_live_auth;//没权限提示
    MediaAdView ad_plays;//广告
    LinearLayout ll_live_over_tips;// 直播结束提示
    LinearLayout ll_fans;

    PopVideoQualityUtil popVideoQualityUtil;
    PopFansUtil popFansUtil;
    LiveVideoDetailBean.VideoBean playingVideosBean;
    public String id = "";
    public String bizType;
    public String video_type = "";
    public LiveBean liveBean;

    public IwcsDetailBean iwcsDetailBean;
    public RoadShowDetailBean roadShowDetailBean;
    LiveAuthInfoBean mLiveAuthInfoBean;

    LiveVideoPresenter liveVideoPresenter;
    RewardPresenter rewardPresenter;
    LiveAuthInfoBean.ActivityLinkStatusVoBean mActivityLinkStatusVo;
    public String live_address;//直播流地址
    UserBean userBean;
    RewardRankBean rewardRankBean;
    String user_id = "";
    List<LiveAddressBean.PlayUrlsBean> play_urls;

    int playingPosition = -1;
    boolean isStopPlayingWithNetMobile = false;//移动网络下是否已暂停播放
    List<HistoricLearnsRecordBean> historicLearnsRecordBeans;
    HistoricLearnsRecordBean lastHistoricLearnsRecordBean;

    private int offset = 0;

    LiveStateBean liveStateBean;//直播状态信息


    public boolean isPlayAds;//是否需要播放广告
    boolean isNotBuy;

    private UrlSource mSource;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginInEvent) {
        if (loginInEvent.isLogin()) {
            LogUtil.e("登录成功回调>>");
            isLoginSuccess = true;
            ll_live_over_tips.setVisibility(View.GONE);
            userBean = UserSubscribe.newInstance().getLocalUser();
            user_id = userBean._id;
            // With liveStateBean cleared, network changes do not refresh the live state until a
            // new state has been stored.
            liveStateBean = null;
            startPermissionTimerTask();
            liveVideoPresenter.app_live_detail(id);
            // Only a freshly registered login (isRegister == 1) records the user. The result of
            // this call and of the tag call below is only logged.
            if (loginInEvent.isRegister == 1) {
                LiveSubscribe.newInstance().livedata_manager_recordUser(UserInfo.getUserId(), id, bizType).subscribe(new BaseObserver<HttpResult>(null) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        LogUtil.e("ddd");
                    }

                    @Override
                    protected void onFailure(String message) {
                        LogUtil.e("ddd");

                    }
                });
            }


            UserSubscribe.newInstance().userTagBusiness_add(id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult data) {
                    LogUtil.i("userTagBusiness_add_success" + data.resultCode + ":" + data.resultMsg);
                }

                @Override
                protected void onFailure(String message) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
        } else {
            // Logout just clears the cached user; playback and timers are left as they are.
            userBean = null;
            user_id = "";
        }
    }

    @Override
    public void onQualityBtnClick() {

        // Exactly three play urls get the full quality popup. Any other count, including no list,
        // uses showWithUd.
        if (play_urls != null && play_urls.size() == 3) {
            popVideoQualityUtil.show(aliyunVodPlayerView);

        } else {
            popVideoQualityUtil.showWithUd(aliyunVodPlayerView);
        }
    }

    @Override
    public void onPlayStateClick() {
        int playerState = aliyunVodPlayerView.getPlayerState();
        // Raw player state codes: state 3 pauses and stops, while states 4 and 2 try to resume.
        if (playerState == 3) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
        } else if (playerState == 4 || playerState == 2) {
            int networkType = NetUtil.getConnectedType();
            // -1: no network, 0: mobile network
            if (networkType != -1) {
                if (networkType == 0) {
                    showMobileNetTipsDialog(null, false, "", true);
                } else {
                    aliyunVodPlayerView.start();
                }
            }
        }
    }


    @Override
    public void onComplet() {
        // Posts playingPosition, which stays -1 until a position is assigned.
        EventBus.getDefault().post(new EventVideoPlayPosition(playingPosition));

    }



    /**
     * Replaces any existing timer, so repeated calls leave one polling task instead of stacking
     * them. The first run fires at once and then repeats every 30000 ms, which is 30 s, on the
     * Timer's own thread.
     */
    void startTimerTask() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = null;
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Polling is skipped while offline or while the no-permission tip ll_live_auth is
                // visible.
                if (NetUtil.isNetworkConnected() && ll_live_auth.getVisibility() == View.GONE) {
                    getLiveState();
                }

            }
        }, 0L, 30000L);


    }


    void getLivePermission() {
        liveVideoPresenter.live_auth_info(id);
    }

    //获取直播状态
    void getLiveState() {
        liveVideoPresenter.live_pubstate_v6(id);
    }

    //检查数据是否完整
    public boolean isNull(Object object) {
        if (object instanceof RoadShowDetailBean) {
            if (roadShowDetailBean != null && roadShowDetailBean.getRoadshow() != null && roadShowDetailBean.getRoadshow().getLivetv() != null && !TextUtils.isEmpty(roadShowDetailBean.getRoadshow().getLivetv().get_id()))//对路演对象判空
                return false;
        } else if (object instanceof IwcsDetailBean) {

            if (iwcsDetailBean != null && iwcsDetailBean.getMeeting() != null && iwcsDetailBean.getMeeting().getLivetv() != null && !TextUtils.isEmpty(iwcsDetailBean.getMeeting().getLivetv().get_id()))//对iwcs对象判空
                return false;

        } else if (object instanceof LiveBean) {
            if (liveBean != null && liveBean.getLivetv() != null && !TextUtils.isEmpty(liveBean.getLivetv().get_id()))//对直播对象判空
                return false;
        }
        return true;
    }


    private void retryRequest() {
        liveVideoPresenter.live_auth_info(id);

    }


    /**
     * 网络切换回调
     */
    @Override
    public void onNetWorkChanged(int netType) {
        LogUtil.e("网络切换>>" + netType);

        // On mobile network while playing, playback stops. A known stream that has not ended is
        // reloaded and replayed. A known stream that has ended stays stopped, and with no stream
        // address the mobile-network dialog is shown.
        if (netType == 0 && aliyunVodPlayerView.isPlaying()) {
            isStopPlayingWithNetMobile = true;
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
            if (!TextUtils.isEmpty(live_address)) {
                if (ll_live_over_tips.getVisibility() == View.GONE) {//直播没结束就播放

                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(live_address);
                    if (!TextUtils.isEmpty(live_address))
                        urlSource.setUri(live_address);

                    play(urlSource);
                    aliyunVodPlayerView.pause();
                    aliyunVodPlayerView.rePlay();
                }
            } else {
                showMobileNetTipsDialog(null, false, "", true);
            }


        }
        // Network type 1 while playing either resumes the current source when no stream address
        // exists, or reloads the stream from live_address.
        if (netType == 1 && aliyunVodPlayerView.isPlaying()) {
            LogUtil.e("aliyunVodPlayerViewpause:" + aliyunVodPlayerView.getPlayerState());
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
        // The live state is refreshed only for network types 0 and 1, and only once a state has
        // been received.
        if ((netType == 1 || netType == 0) && liveStateBean != null)
            getLiveState();

    }

    @Override
    public void reward_rank_success(RewardRankBean rewardRankBean, boolean isShow) {

        this.rewardRankBean = rewardRankBean;
        // The fans popup opens only when isShow is set, but the ranking is cached either way.
        if (isShow)
            popFansUtil.show(ll_fans, rewardRankBean);
    }


    @Override
    public void historicLearnsRecord_listByParentSourceId_success(List<HistoricLearnsRecordBean> historicLearnsRecordBeans) {
        this.historicLearnsRecordBeans = historicLearnsRecordBeans;
        if (this.historicLearnsRecordBeans != null) {
            // Takes the first record marked currentLearn == 1. If none is marked, the earlier
            // lastHistoricLearnsRecordBean is kept.
            for (int i = 0; i < this.historicLearnsRecordBeans.size(); i++) {
                HistoricLearnsRecordBean historicLearnsRecordBean = this.historicLearnsRecordBeans.get(i);
                if (historicLearnsRecordBean.getCurrentLearn() == 1) {
                    lastHistoricLearnsRecordBean = historicLearnsRecordBean;
                    break;
                }
            }
        }

        // Logged-in users go through the permission timer, while guests load the live detail
        // directly.
        if (!UserInfo.isGuest()) {//如果是登录用户
            startPermissionTimerTask();
        } else {//游客用户
            liveVideoPresenter.app_live_detail(id);
        }
    }

    @Override
    public void historicLearnsRecord_listByParentSourceId_fail(String error) {
        if (!UserInfo.isGuest()) {//如果是登录用户

            startPermissionTimerTask();
        } else {
            getPurchasedState(id, video_type);
        }
    }

    HistoricLearnsRecordBean queryRecordTime(String id) {
        LogUtil.e("queryRecordTime:" + id);
        // Local key is "liveHistory" + user id + video id. For example, user "u1" and video "v9"
        // give "liveHistoryu1v9". playingVideosBean must be non-null before any check here, and
        // this read happens even when the server list is used.
        long localRecordTime = SharedPreferenceUtils.getLongDefault0("liveHistory" + UserInfo.getUserId() + playingVideosBean.getId());
        LogUtil.e("PLAY_HISTORY_KEY+get>>>>>" + "liveHistory" + UserInfo.getUserId() + playingVideosBean.getId());
        HistoricLearnsRecordBean historicLearnsRecordBean = null;
        // The server list wins over the local value. If several records share the source id, the
        // last one in the list is returned.
        if (historicLearnsRecordBeans != null && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < historicLearnsRecordBeans.size(); i++) {
                HistoricLearnsRecordBean u = historicLearnsRecordBeans.get(i);
                LogUtil.e("queryRecordTime:historicLearnsRecordBeanId" + u.getSourceId());
                if (id.equals(u.getSourceId())) {
                    historicLearnsRecordBean = u;
                }
            }
        } else {//本地SP缓存版

            // A stored 0 counts as no local record and gives null. Otherwise the list is replaced
            // by a single-entry list, so a later saveRecordTime updates that entry.
            if (localRecordTime != 0) {

                HistoricLearnsRecordBean historicLearnsRecordBeanTemp = new HistoricLearnsRecordBean();
                historicLearnsRecordBeanTemp.setDurationTime((int) playingVideosBean.getDuration());
                historicLearnsRecordBeanTemp.setSourceId(playingVideosBean.getId());
                historicLearnsRecordBeanTemp.setLearnTime((int) localRecordTime);
                this.historicLearnsRecordBeans = new ArrayList<>();
                historicLearnsRecordBeans.add(historicLearnsRecordBeanTemp);

                return historicLearnsRecordBeanTemp;
            } else {
                return null;
            }

        }


        return historicLearnsRecordBean;

    }

    /**
     * Does nothing unless the video has a non-empty FLV url. Every record matching the video id
     * gets the current position, truncated to whole seconds. If none matches, a new record is
     * appended, and the result is then sent through modifyLastLiveHistory.
     */
    void saveRecordTime(LiveVideoDetailBean.VideoBean playingVideosBean) {
        if (playingVideosBean != null && !TextUtils.isEmpty(playingVideosBean.getFlvUrl())) {
            int learnTime = (int) aliyunVodPlayerView.getmCurrentSecPosition();
            aliyunVodPlayerView.getDuration();
            if (historicLearnsRecordBeans != null) {
                HistoricLearnsRecordBean historicLearnsRecordBean = null;
                for (int i = 0; i < historicLearnsRecordBeans.size(); i++) {
                    HistoricLearnsRecordBean u = historicLearnsRecordBeans.get(i);
                    if (playingVideosBean.getId().equals(u.getSourceId())) {
                        u.setLearnTime((int) learnTime);
                        u.setDurationTime((int) playingVideosBean.getDuration());
                        historicLearnsRecordBean = u;
                    }
                }
                if (historicLearnsRecordBean == null) {
                    HistoricLearnsRecordBean historicLearnsRecordBeanTemp = new HistoricLearnsRecordBean();
                    historicLearnsRecordBeanTemp.setDurationTime((int) playingVideosBean.getDuration());
                    historicLearnsRecordBeanTemp.setSourceId(playingVideosBean.getId());
                    historicLearnsRecordBeanTemp.setLearnTime((int) learnTime);
                    historicLearnsRecordBeans.add(historicLearnsRecordBeanTemp);
                }
            } else {//本地SP缓存版
                historicLearnsRecordBeans = new ArrayList<>();
                HistoricLearnsRecordBean historicLearnsRecordBeanTemp = new HistoricLearnsRecordBean();
                historicLearnsRecordBeanTemp.setDurationTime((int) playingVideosBean.getDuration());
                historicLearnsRecordBeanTemp.setSourceId(playingVideosBean.getId());
                historicLearnsRecordBeanTemp.setLearnTime((int) learnTime);
                historicLearnsRecordBeans.add(historicLearnsRecordBeanTemp);
            }
            for (int i = 0; i < historicLearnsRecordBeans.size(); i++) {
                LogUtil.e("saveRecordTime 的时间：" + historicLearnsRecordBeans.get(i).getLearnTime());
            }
            rewardPresenter.modifyLastLiveHistory(playingVideosBean.getId(), id, video_type, (int) playingVideosBean.getDuration(), learnTime);
        }
    }

    @Override
    public void get_ads_success(List<AdEntity.MediaAd> ads) {
        this.ads = ads;


        // Ads play only when the list is non-empty, isNotBuy is false and isPlayAds is set. Every
        // other path, including get_ads_fail, clears isPlayAds and plays mSource directly.
        if (ads != null && ads.size() > 0) {
            if (!isNotBuy && isPlayAds) {
                ad_plays.setVisibility(View.VISIBLE);
                ad_plays.playAds(ads);
            } else {
                ad_plays.setVisibility(View.GONE);
                isPlayAds = false;
                play(mSource);

            }
        } else {
            ad_plays.setVisibility(View.GONE);
            isPlayAds = false;
            play(mSource);
        }
    }

    @Override
    public void get_ads_fail(String error) {
        LogUtils.zxyLog("");
        ad_plays.setVisibility(View.GONE);
        isPlayAds = false;
        play(mSource);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoPause eventVideoPause) {
        // isPlaying is set only when this event actually paused a running player.
        if (aliyunVodPlayerView.isPlaying()) {
            isPlaying = true;
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSendSuccess eventSendSuccess) {

        LogUtil.e("EventSendSuccess>>");
        String livetvId = getLivetvId();
        if (!TextUtils.isEmpty(livetvId)) {
            liveVideoPresenter.live_dynamic_v6(livetvId);
            // Reloads 30 ranking entries from offset with isShow false, so the popup does not open
            // after a reward is sent.
            rewardPresenter.rewards_ranking(UserSubscribe.newInstance().getUserId(), livetvId, offset, 30, false);

        }

    }

    public String getLivetvId() {
        return id;
    }

    @Override
    public void live_auth_info_success(LiveAuthInfoBean authInfoBean) {
        mLiveAuthInfoBean = authInfoBean;
        mActivityLinkStatusVo = mLiveAuthInfoBean.getActivityLinkStatusVo();
        // The auth info is stored first, because the free-look request that follows runs after it.
        liveVideoPresenter.share_freeLook_info(id, "liveWithVideo");
    }

}
