package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.widget.ImageView;
import android.widget.TextView;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.moudle.event.live.LiveViewEventBusNew;
import com.ixvetix.jieyao_study.moudle.event.main.live.LiveViewCountEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.video.ChatTotalCountEvent;
import com.ixvetix.jieyao_study.moudle.event.video.ShareStaticEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.widget.CountDownView;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdPresenter;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {
    public String id = "";
    public String video_type = "";
    public String bizType;
    public boolean isPlaying;
    public boolean liveingState;
    MyOrientoinListener myOrientoinListener;
    ImageView iv_back;
    AliyunVodPlayerView aliyunVodPlayerView;

    CountDownView mCountDownView;
    LiveVideoDetailBean mLiveVideoDetailBean;
    RewardPresenter rewardPresenter;
    private MediaAdPresenter mMediaAdPresenter;
    private MediaAdView ad_plays;
    String audience_status;
    String user_id = "";
    String livetv_id = "";
    int playingPosition = -1;
    LiveVideoDetailBean.VideoBean playingVideosBean;
    boolean isHasWatchPermission;
    boolean isHasAuth = false;
    TextView tv_live_share;
    TextView tv_live_msg;
    int livePosition = -1;
    int view_count = 0;
    LiveVideoPresenter liveVideoPresenter;
    private PlayerLiveBean playerLiveBean;
    LiveStateBean liveStateBean;
    private static final JoinPoint.StaticPart destroyJoinPoint = null;

    Timer timer;
    Timer permissionTimer;

    @Override
    public void app_live_detail_fail(String msg) {
        com.ixvetix.jieyao_study.utils.ToastUtil.showToast(LiveVideoPlayActivity_.this, msg);
        dismissLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared player is paused if it holds audio, or its floating live view is closed. Only
        // this page's video keeps playing.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            JieYaoPlayManagerInstance.newInstancePlayer().pause();
        } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            JieYaoPlayManagerInstance.newInstancePlayer().playerViewClosePerformClick();
        }
        ad_plays.onStart();
        // This is a one-shot flag. It is cleared before restarting, so a later onStart restarts
        // playback only if something sets it again.
        if (isPlaying) {
            isPlaying = false;
            aliyunVodPlayerView.start();
        }
        // While live, the floating live window is removed before this page's player restarts, so
        // the stream is not shown twice.
        if (liveingState) {
            LiveUtils.remove();
            aliyunVodPlayerView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveingState) {
            LiveUtils.remove();
            ad_plays.onStart();
            aliyunVodPlayerView.onResume();
        } else {
            // When not live, ads restart only if the floating live view was never initialised.
            if (!LiveUtils.isInit) {
                ad_plays.onStart();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        ActivityStartTimeTrack.aspectOf().onDestroy(Factory.makeJP(destroyJoinPoint, this, this));
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }

        // Cleared on every destroy so the permission flag does not outlive this page.
        SharedPreferenceUtils.putBoolean("IS_ALLOWED_PLAYING", false);

        // The listener acts as the marker that setup finished. If it was never created, none of
        // the player, presenters or ad view are torn down here.
        if (myOrientoinListener != null) {
            myOrientoinListener.disable();
            mCountDownView.destory();
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
            aliyunVodPlayerView.onDestroy();
            rewardPresenter.detachView();
            mMediaAdPresenter.detachView();
            liveVideoPresenter.detachView();
            ad_plays.onDestroy();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled in a fixed order: close the share popup, then leave full screen,
            // then finish.
            if (PopwindowShareUtils.isShowing()) {
                PopwindowShareUtils.dismissPopWindow();
                return true;
            }
            // A locked full screen is unlocked first. The orientation listener is disabled so the
            // sensor does not push the screen straight back into full mode.
            if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full ||
                    aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {
                if (aliyunVodPlayerView.isFullScreenLocked()) {
                    aliyunVodPlayerView.lockScreen(false);
                }
                // 退出全屏
                myOrientoinListener.disable();
                changeScreenMode(AliyunScreenMode.Small);
                return true;
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Exit reporting, history saving and player hand-off happen only when the user had watch
        // permission. Otherwise the page simply closes.
        if (isHasWatchPermission) {
            this.audience_status = "exit";
            if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(livetv_id)) {
                // Online time is reported only while the state is "playing" or "halftime". A null
                // state skips the report, and the request result is ignored.
                if (liveStateBean != null && liveStateBean.getState() != null && ("playing".equals(liveStateBean.getState())
                        || "halftime".equals(liveStateBean.getState()))) {
                    LiveSubscribe.newInstance().livetv_online_time_v6(user_id, audience_status, livetv_id).subscribe(new BaseObserver<HttpResult>(null) {
                        @Override
                        protected void onSuccess(HttpResult httpResult) {

                        }

                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    });
                }
            }
            int studyTime = (int) aliyunVodPlayerView.getmCurrentSecPosition();
            if (isHasAuth) {
                if (playingVideosBean != null) {
                    // History is saved only when playingPosition is below the list size and that
                    // item has a non-empty FLV url.
                    if (mLiveVideoDetailBean.getVideoItems() != null && mLiveVideoDetailBean.getVideoItems().size() > playingPosition) {
                        int totalTime = (int) mLiveVideoDetailBean.getVideoItems().get(playingPosition).getDuration();
                        if (!TextUtils.isEmpty(mLiveVideoDetailBean.getVideoItems().get(playingPosition).getFlvUrl())) {
                            rewardPresenter.modifyLastLiveHistory(mLiveVideoDetailBean.getVideoItems().get(playingPosition).getId(), id, video_type, totalTime, studyTime);
                        }
                    }
                }
            }
            // The back icon's tag decides both the hand-off to the shared player and the exit
            // animation. A null tag means neither.
            Integer tag = (Integer) iv_back.getTag();
            // The count event is posted only when the list position is known (not -1) and at least
            // one view was counted.
            if (livePosition != -1 && view_count > 0) {
                LiveViewCountEvent event = new LiveViewCountEvent();
                event.position = livePosition;
                event.view_count = view_count;
                EventBus.getDefault().post(event);
            }
           LiveViewEventBusNew liveViewEventBus = new LiveViewEventBusNew();
            // Hand-off order: close the mp3 control, give the bean to the shared player, switch it
            // to Live, set the source, and only then notify listeners.
            if (tag != null) {
                if (playerLiveBean != null&&playerLiveBean.isHasAuth()) {
                    mControlView.getmImageViewMp3Close().performClick();
                    JieYaoPlayManagerInstance.newInstancePlayer().setPlayerLiveBean(playerLiveBean);
                    JieYaoPlayManagerInstance.newInstancePlayer(PlayerType.Live);
                    liveViewEventBus.playerLiveBean = playerLiveBean;
                    JieYaoPlayManagerInstance.newInstancePlayer().setMp4Source();
                    EventBus.getDefault().post(liveViewEventBus);
                }
            }
            aliyunVodPlayerView.pause();
            super.finish();
            // The zoom exit animation applies only when the tag is arrow_down_shadow_last. It has
            // to follow finish() to affect this transition.
            if (tag != null && tag == R.drawable.arrow_down_shadow_last) {
                overridePendingTransition(com.aliyun.vodplayerview.widget.R.anim.ainm_normal, com.aliyun.vodplayerview.widget.R.anim.zoom_exit_mp3);
            }

        } else {
            super.finish();
        }


    }
    /**
     * 更新分享数
     *
     * @param shareStaticEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareStaticEvent shareStaticEvent) {
        // The running share count is read back from the label and bumped only for this item's id.
        // For example, "12" becomes "13".
        String shareTotalCount = tv_live_share.getText().toString();
        if (shareStaticEvent.id.equals(id)) {
            int r = Integer.parseInt(shareTotalCount);
            r = r + 1;
            tv_live_share.setText("" + r);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatTotalCountEvent chatTotalCountEvent) {
        // Chat totals are shown only for the "livetv" business type.
        if ("livetv".equals(bizType)) {
            tv_live_msg.setText("" + chatTotalCountEvent.totalCount);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayStateEvent playStateEvent) {
    }

    @Override
    public void onEventMainThread(AudioActionEvent audioActionEvent) {
    }
    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The sensor is ignored while the player is small, so rotation never enters full
            // screen by itself from the small layout.
            if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                return;
            }
            // Degrees run from 0 to 359. 0–44 and above 315 count as portrait and are ignored.
            // 226–314 switch to Full. The boundary values 45, 135–225 and 315, and the unknown
            // value -1, match no branch.
            if (orientation >= 0 && orientation < 45 || orientation > 315) { //竖屏，不处理
            } else if (orientation > 225 && orientation < 315) { //设置横屏
                if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                    return;
                }
                changeScreenMode(AliyunScreenMode.Full);
            } else if (orientation > 45 && orientation < 135) {// 反向横屏
                if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {

                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result for request code 2 is only logged, and data may be null.
        if(requestCode==2){
            KLog.i("===================Result="+data);
            if(data!=null){
                KLog.i("===================Uri="+data.getData());
            }
        }
    }

    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean) {

    }

    @Override
    public void activity_link_status_v6_error(String errorMsg) {

    }

    @Override
    public void activity_signup_wxsubscribe_fail(String error) {

    }

    @Override
    public void reward_rank_fail(String errorMsg) {

    }

    @Override
    public void payments_trade_status_fail(String errorMsg) {

    }

    @Override
    public void pay_reward_success(ChargeBean chargeBean) {

    }

    @Override
    public void pay_reward_fail(String errorMsg) {

    }

    @Override
    public void payments_trade_status_success(boolean payStatus) {

    }

    @Override
    public void share_freeLook_info_fail(String errorMsg) {

    }

    @Override
    public String getPageName() {
        return "视频播放页面";
    }
}
