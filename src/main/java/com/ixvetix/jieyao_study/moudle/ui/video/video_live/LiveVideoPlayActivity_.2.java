package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.widget.CountDownView;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdPresenter;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopFansUtil;
import com.ixvetix.study.utils.StatusBarUtil;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener,
                                                                        AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener,
                                                                        ControlView.OnQualityBtnClickListener,ControlView.OnPlayStateClickListener,
                                                                        IRewardView, IMediaAdsView,ILiveVideoView {


    //是否直播
    boolean isLive;


    AliyunVodPlayerView aliyunVodPlayerView;


    LinearLayout mLinearLayoutLoading;

    RelativeLayout rl_video;

    CountDownView mCountDownView;

    Timer permissionTimer;

    UserBean userBean;

    //用戶 ID
    String user_id = "";

    //資源ID
    public String id = "";
    public String video_type = "";
    int videoViewH;

    LiveVideoPresenter liveVideoPresenter;
    RewardPresenter rewardPresenter;
    private MediaAdPresenter mMediaAdPresenter;
    private PlayerLiveBean playerLiveBean;

    String video_item_id = "";//視頻列表條目ID

    MyOrientoinListener myOrientoinListener;

    MagicIndicator magicIndicator;

    PopFansUtil popFansUtil;

    int livePosition = -1;

    private static final JoinPoint.StaticPart onCreateStaticPart = null;

    class MyOrientoinListener extends OrientationEventListener {
        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            //表示手机方向的传感器数值，如果是-1代表手机平放，此时不处理
            if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                //小屏下不处理
                return;
            }
            // 0–44 and 315–359 are treated as portrait. Only 226–314 switches the player to Full,
            // and only when it is not already Full.
            if ((orientation >= 0) && (orientation < 45)) {
                //小屏不处理
            } else if (orientation <= 315) {
                if(orientation > 225 && orientation < 315){
                    if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        // do nothing.
                    } else {
                        changeScreenMode(AliyunScreenMode.Full);
                    }
                }else if(orientation > 45 && orientation < 135){
                    if (aliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Revrse_Full) {
                        // do nothing.
                    } else {

                    }
                }
             
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start-time join point is built and reported before super.onCreate so the measurement
        // covers the whole creation.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        showLoading();
        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        livePosition = getIntent().getIntExtra("livePosition",-1);

        // This one model gets a fixed 170dp video area and a 40dp indicator. Every other device
        // takes the height from R.dimen.video_size.
        if(Build.MODEL.contains(("SM-A9000"))){
            videoViewH = SysUtils.Dp2Px(this,170);
            rl_video.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,videoViewH));
            magicIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,SysUtils.Dp2Px(this,40)));
        }else {
            videoViewH = (int) getResources().getDimension(R.dimen.video_size);
        }

        popFansUtil = new PopFansUtil(this);
        // The popup sits 15dp below the video area, e.g. 170dp + 15dp = 185dp on the model above.
        popFansUtil.setTopViewHeight(videoViewH + SysUtils.Dp2Px(this,15));

        // Stops playback from the shared player so its sound does not overlap this video. Audio is
        // paused, while a live player is closed through its close button's click.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Audio) {
            JieYaoPlayManagerInstance.newInstancePlayer().pause();
        } else if (JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            JieYaoPlayManagerInstance.newInstancePlayer().playerViewClosePerformClick();
        }
        aliyunVodPlayerView.hideControlViews();


        userBean = UserSubscribe.newInstance().getLocalUser();
        if (userBean != null) {
            // user_id stays "" when no local user is stored.
            user_id = userBean._id;
        }
        Intent intent = getIntent();
        id = intent.getStringExtra(VideoConst.VIDEO_ID);

        // The resource type is always "liveWithVideo" for this screen. It is passed to
        // playerLiveBean and to the record and guest requests.
        video_type = "liveWithVideo";

        video_item_id = intent.getStringExtra(VideoConst.VIDEO_ITEM_ID);
        isLive = intent.getBooleanExtra("isLive",false);

        myOrientoinListener = new MyOrientoinListener(LiveVideoPlayActivity_.this);
        // The listener is created disabled, so rotation has no effect until it is enabled.
        myOrientoinListener.disable();

        mCountDownView.setTextViewPadding(SysUtils.Dp2Px(this, 2), SysUtils.Dp2Px(this, 3), SysUtils.Dp2Px(this, 2), SysUtils.Dp2Px(this, 3));
      

        // This overwrites the value read from VideoConst.VIDEO_ID, so the "id" extra is what
        // playerLiveBean and every presenter call below receive.
        id = getIntent().getStringExtra("id");
        liveVideoPresenter = new LiveVideoPresenter(this);
        liveVideoPresenter.attachView(this);
        rewardPresenter = new RewardPresenter();
        rewardPresenter.attachView(this);
        mMediaAdPresenter = new MediaAdPresenter();
        mMediaAdPresenter.attachView(this);
        playerLiveBean = new PlayerLiveBean();
        playerLiveBean.setLive_type(video_type);
        playerLiveBean.setObject_id(id);
       
        initClick();
        initVideoPlayer();
        initQualitySelectView();
        initSpeedSelectView();
      

        //拉取历史学习
        if (!UserInfo.isGuest()) {
            rewardPresenter.historicLearnsRecord_listByParentSourceId(video_type, id);
            UserSubscribe.newInstance().userTagBusiness_add(id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult httpResult) {
                    LogUtil.i("userTagBusiness_add_success" + httpResult.resultCode + ":" + httpResult.resultMsg);
                }

                @Override
                protected void onFailure(String s) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
        } else {
            liveVideoPresenter.share_freeLook_info(id, "liveWithVideo");
            liveVideoPresenter.app_live_detail(id);
            liveVideoPresenter.activity_link_status_v6_Guest("liveWithVideo", id);//游客封面等信息
        }
    }


    void startPermissionTimerTask() {
        if (permissionTimer == null) {
            permissionTimer = new Timer();
        } else {
            // A cancelled Timer cannot be rescheduled, so a fresh Timer is created whenever the
            // task is restarted.
            permissionTimer.cancel();
            permissionTimer = null;
            permissionTimer = new Timer();
        }
        // The first check runs at once (delay 0), then every 60000 ms, i.e. every 60 seconds, on
        // the Timer's own background thread.
        permissionTimer.schedule(new TimerTask() {//每60秒判断权限
            @Override
            public void run() {
                // Gives the timer thread a Looper of its own for the work started in
                // getLivePermission().
                Looper.prepare();
                if (NetUtil.isNetworkConnected()) {
                    getLivePermission();
                }
                // loop() does not return while the looper runs, so it must stay the last statement
                // of run().
                Looper.loop();
            }
        }, 0, 60000);
    }
 

    @Override
    public void showLoading() {
        mLinearLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        mLinearLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_live_video_play);
        // The base control view is hidden right after the layout is set; this screen uses
        // aliyunVodPlayerView's controls.
        mControlView.setVisibility(View.GONE);
    }
}
