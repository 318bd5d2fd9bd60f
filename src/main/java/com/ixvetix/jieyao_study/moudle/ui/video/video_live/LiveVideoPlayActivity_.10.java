package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.utils.AliPlayStateEvent;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoAllPlayComplet;
import com.ixvetix.jieyao_study.moudle.event.video.ShareActivitySuccessEvent;
import com.ixvetix.jieyao_study.moudle.event.video.WXSubscribeEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.utils.IToast;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playback screen for live videos and their recorded parts. It takes presenter results through the
 * view callbacks and player, payment and share events through EventBus on the main thread.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity
        implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener,
        AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener,IRewardView,IMediaAdsView,ILiveVideoView {

    public IwcsDetailBean iwcsDetailBean;
    public RoadShowDetailBean roadShowDetailBean;
    LiveVideoDetailBean mLiveVideoDetailBean;
    LiveVideoDetailBean.VideoBean playingVideosBean, selectVideosBean;
    private List<Fragment> mFragments = new ArrayList<>();
    private int fragmentIndex;
    LiveVideoPresenter liveVideoPresenter;

    ImageView iv_live_mark;
    TextView tv_live_mark;
    ImageView iv_gift;
    LinearLayout ll_edit;

    ImageView iv_fans_1;
    ImageView iv_fans_2;
    ImageView iv_fans_3;
    FrameLayout fl_fans_1;
    FrameLayout fl_fans_2;
    FrameLayout fl_fans_3;

    AliyunVodPlayerView aliyunVodPlayerView;
    TextView tv_see_counts;
    ImageView iv_cover;
    public String id = "";
    public String video_type = "";
    public String bizType;
    int is_favorite = 0;
    /**
     * -1 means no video is playing yet.
     */
    int playingPosition = -1;//当前正在播放的视频
    int view_count = 0;//累计浏览次数

    boolean isFromSignUp;//直播是否是从报名进入的，
    LiveStateBean liveStateBean;
    private boolean liveState;
    public boolean isPlayAds;
    boolean isNotBuy;
    boolean signUpSate;

    LiveAuthInfoBean.ActivityLinkStatusVoBean mActivityLinkStatusVo;

    List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> mActivityLinkStatusVoListBean;
    TextView tv_net_error_tips;
    LinearLayout ll_no_net;

    LinearLayout ll_content;

    int pageIndex,pageSize;

    boolean isHasWatchPermission;
    double discountAmount;
    int shareStatus;
    int hasSignUp;
    int isPurchased;
    String playerTip;

    @Override
    public void activity_signup_wxsubscribe_success() {
        // Flips the local subscribe flag instead of reading it back from the server; any value
        // other than 1 becomes 1. The toast, the book status and the posted event all use the
        // flipped value.
        if (mLiveVideoDetailBean.getWxsubscribe() == 1) {
            mLiveVideoDetailBean.setWxsubscribe(0);
        } else {
            mLiveVideoDetailBean.setWxsubscribe(1);
        }
        if (mLiveVideoDetailBean.getWxsubscribe() == 1) {
            showBookStatus(true);
            IToast.show(this, "预约成功", Toast.LENGTH_LONG, true);
        } else {
            showBookStatus(false);
            IToast.show(this, "已取消预约", Toast.LENGTH_LONG, false);
        }
        WXSubscribeEvent wxSubscribeEvent = new WXSubscribeEvent();
        wxSubscribeEvent.id = id;
        wxSubscribeEvent.subscribe = mLiveVideoDetailBean.getWxsubscribe();
        EventBus.getDefault().post(wxSubscribeEvent);

    }



    @Override
    public void activity_link_status_v6_success(ActivityLinkStatusV2Bean activityLinkStatusBean) {
        // The break only leaves the inner channel loop, so the last detail that lists "app"
        // decides signUpSate. If no detail lists "app", signUpSate keeps its previous value; it is
        // reset to false only when the link does not exist or has no details.
        if(activityLinkStatusBean.isExist()&&activityLinkStatusBean.getDetail()!=null){
            for (int i = 0; i < activityLinkStatusBean.getDetail().size(); i++) {
                ActivityLinkStatusV2Bean.DetailBean detailBean = activityLinkStatusBean.getDetail().get(i);
                List<String> list= detailBean.getRegistrationChannels();
                if(list!=null){
                    for (int j = 0; j < list.size(); j++) {
                        if("app".equals(list.get(j))){
                            if(!detailBean.isSignUp()){
                                signUpSate=true;
                                break;
                            }else {
                                signUpSate = false;
                                break;
                            }
                        }
                    }
                }

            }
        }else{
            signUpSate = false;
        }

    }

    @Override
    public void coupon_commodity_details_success(CommodityBean commodityBean) {
        if(commodityBean!=null&&commodityBean.getUserCoupon()!=null){
            discountAmount = commodityBean.getUserCoupon().getGoodsDiscountAmount();
        }
        // The recommend list is requested on both success and failure, so a failed coupon lookup
        // does not block it. Without a coupon, discountAmount keeps its previous value.
        liveVideoPresenter.subject_livetv_recommend(id,pageIndex,pageSize);
    }

    @Override
    public void coupon_commodity_details_fail(String message) {
        liveVideoPresenter.subject_livetv_recommend(id,pageIndex,pageSize);
    }

    @Override
    public void live_dynamic(LiveViewCountsBean liveViewCountsBean) {
        LogUtil.e("直播浏览量>>" + liveViewCountsBean.getView_count());
        // A negative count is ignored, and the last shown count and visibility stay.
        if (liveViewCountsBean.getView_count() >= 0) {
            view_count = liveViewCountsBean.getView_count();
            tv_see_counts.setVisibility(View.VISIBLE);
            tv_see_counts.setText(String.valueOf(liveViewCountsBean.getView_count()));
        }
        if (liveViewCountsBean.getRewards_top5() != null && liveViewCountsBean.getRewards_top5().size() > 0) {
            // At most three avatars are shown even when up to five rewards come back. A null or
            // empty list leaves the slots as they were.
            if (liveViewCountsBean.getRewards_top5().size() >= 3) {
                fl_fans_1.setVisibility(View.VISIBLE);
                fl_fans_2.setVisibility(View.VISIBLE);
                fl_fans_3.setVisibility(View.VISIBLE);
                GlideUtils.loadCircle2(this, liveViewCountsBean.getRewards_top5().get(0).getUser().getAvatar(), iv_fans_1, R.drawable.alivc_default_head);
                GlideUtils.loadCircle2(this, liveViewCountsBean.getRewards_top5().get(1).getUser().getAvatar(), iv_fans_2, R.drawable.alivc_default_head);
                GlideUtils.loadCircle2(this, liveViewCountsBean.getRewards_top5().get(2).getUser().getAvatar(), iv_fans_3, R.drawable.alivc_default_head);
            } else {
                // Slots with no reward are hidden, so a shorter list does not leave old avatars on
                // screen.
                switch (liveViewCountsBean.getRewards_top5().size()) {
                    case 1:
                        fl_fans_1.setVisibility(View.VISIBLE);
                        fl_fans_2.setVisibility(View.GONE);
                        fl_fans_3.setVisibility(View.GONE);
                        GlideUtils.loadCircle2(this, liveViewCountsBean.getRewards_top5().get(0).getUser().getAvatar(), iv_fans_1, R.drawable.alivc_default_head);
                        break;
                    case 2:
                        fl_fans_1.setVisibility(View.VISIBLE);
                        fl_fans_2.setVisibility(View.VISIBLE);
                        fl_fans_3.setVisibility(View.GONE);
                        GlideUtils.loadCircle2(this, liveViewCountsBean.getRewards_top5().get(0).getUser().getAvatar(), iv_fans_1, R.drawable.alivc_default_head);
                        GlideUtils.loadCircle2(this, liveViewCountsBean.getRewards_top5().get(1).getUser().getAvatar(), iv_fans_2, R.drawable.alivc_default_head);
                        break;
                }
            }
        }
    }

    @Override
    public void collectSuccess() {
        is_favorite = 1;
        iv_live_mark.setImageResource(R.mipmap.icon_mum_mark);
        // Treats the label text as the current count, so the label must hold a plain integer or
        // parseInt throws. The count is changed locally and not fetched again.
        int n = Integer.parseInt(tv_live_mark.getText().toString());
        tv_live_mark.setText(n + 1 + "");

        ToastUtil.showToast(LiveVideoPlayActivity_.this, "收藏成功");
    }

    @Override
    public void uncollectSuccess() {
        is_favorite = 0;
        iv_live_mark.setImageResource(R.mipmap.icon_unmark);
        int n = Integer.parseInt(tv_live_mark.getText().toString());
        tv_live_mark.setText(n - 1 + "");

        ToastUtil.showToast(LiveVideoPlayActivity_.this, "取消收藏成功");
    }



    @Override
    public void error(String message) {
        dismissLoading();
        if (!TextUtils.isEmpty(message)) {
            // If the session expired before the detail first loaded, the request is retried
            // instead of showing the no-network panel. Once a detail exists, the message falls
            // through to the toast below.
            if(message.equals(getResources().getString(R.string.error_session_overdue))){
                if(mLiveVideoDetailBean==null){
                    retryRequest();
                    return;
                }
            }
        }
        // The error panel replaces the content only when nothing has loaded yet; content already
        // on screen is kept.
        if (mLiveVideoDetailBean == null) {

            ll_no_net.setVisibility(View.VISIBLE);
            tv_net_error_tips.setText(getResources().getString(R.string.net_toast_tip2));
            ll_content.setVisibility(View.GONE);
        }
        if (NetUtil.isNetworkConnected()) {
            if (!TextUtils.isEmpty(message)) {
                // The "未开始" message is not shown as a toast.
                if(!message.equals("未开始")){
                    ToastUtil.showToast(LiveVideoPlayActivity_.this, message);
                }
            }
        } else {
            ToastUtil.showToast(LiveVideoPlayActivity_.this, getResources().getString(R.string.net_toast_tip));
        }
    }

    boolean isShowShareActivity;
    String shareCode;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVideoDetailBean.VideoBean videosBean) {

        // Without watch permission a selected video only pauses the player; the selection and
        // position stay unchanged.
        if(!isHasWatchPermission){
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.pause();
            }
            return;
        }
        // With an activity link only audition videos can be picked, and the detail's index is not
        // updated, unlike the branch below.
        if(mActivityLinkStatusVo!=null&&mActivityLinkStatusVo.isExist()&&mActivityLinkStatusVoListBean.size()>0){
            if (videosBean.getCanAudition() == 1) {
                selectVideosBean = videosBean;
                selectVideosBean.setId(videosBean.getId());
                playingPosition = (videosBean.getPosition());
                mVideoCountId = videosBean.getId();
                // While ads are playing the URL is only stored in mSource instead of being
                // started.
                if (isPlayAds) {
                    UrlSource source = new UrlSource();
                    source.setUri(videosBean.getUrl());
                    mSource = source;
                } else {
                    playLocalVideo(videosBean.getUrl());
                }
            } else {
                ToastUtil.showToast(LiveVideoPlayActivity_.this, "报名后观看视频");
            }

        }else {
            if (videosBean.getCanAudition() == 1) {
                selectVideosBean = videosBean;
                selectVideosBean.setId(videosBean.getId());
                playingPosition = (videosBean.getPosition());
                mVideoCountId = videosBean.getId();
                // A trial click starts playback at once, even while ads are playing.
                if (videosBean.isTrialClick()) {
                    playLocalVideo(videosBean.getUrl());
                } else {
                    if (isPlayAds) {
                        UrlSource source = new UrlSource();
                        source.setUri(videosBean.getUrl());
                        mSource = source;
                    } else {
                        playLocalVideo(videosBean.getUrl());
                    }
                }
            } else {
                selectVideosBean = videosBean;
                selectVideosBean.setId(videosBean.getId());
                LogUtil.e("selectVideosBean:" + selectVideosBean.getId());
                playingPosition = (videosBean.getPosition());
                // A paid video plays if it was bought, costs nothing (price 0 or below) or was
                // shared. Otherwise the selection and playingPosition still move to it, but
                // mVideoCountId keeps the previous id.
                if(mLiveVideoDetailBean.getPurchaseState()==1||mLiveVideoDetailBean.getOriginalPrice()<=0||mLiveVideoDetailBean.isShared()){
                    mVideoCountId = videosBean.getId();

                    if (videosBean.isTrialClick()) {
                        playLocalVideo(videosBean.getUrl());
                    } else {
                        if (isPlayAds) {
                            UrlSource source = new UrlSource();
                            source.setUri(videosBean.getUrl());
                            mSource = source;
                        } else {
                            playLocalVideo(videosBean.getUrl());
                        }
                    }

                }else {
                    ToastUtil.showToast(LiveVideoPlayActivity_.this, "购买后观看视频");
                }
            }
            mLiveVideoDetailBean.setIndex(playingPosition);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareActivitySuccessEvent event) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the share code this screen issued counts, so share events meant for other
                // screens are ignored. The whole check runs after a 2000 ms delay.
                if(!TextUtils.isEmpty(event.shareCode)&&event.shareCode.equals(shareCode)){
                    isShowShareActivity = false;
                    shareStatus = 1;
                    initShareActivity();
                    retryRequest();
                    initBuyAndSgin();
                    if(!TextUtils.isEmpty(playerTip)){
                        showTips(playerTip);
                    }
                }
            }
        };

        handler.postDelayed(runnable, 2000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpSuccessEvent event) {
        // Set before retryRequest so the reload already sees that the user came from sign-up.
        isFromSignUp = true;
        retryRequest();
        hasSignUp = 1;
        initBuyAndSgin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliPlayStateEvent playStateEvent) {

        // Only newSate 3 hides the no-network panel; other states leave it as it is.
        if (playStateEvent.newSate == 3) {
            ll_no_net.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoAllPlayComplet complet){
        LogUtil.e("EventVideoAllPlayComplet>>"+complet.CoverUri+"roadShowDetailBean>>>>"+roadShowDetailBean);
        String CoverUri = complet.CoverUri;
        if(!TextUtils.isEmpty(CoverUri)){
            aliyunVodPlayerView.setCoverUri(CoverUri);
            ImageUtils.showImage(LiveVideoPlayActivity_.this,CoverUri,iv_cover);
            aliyunVodPlayerView.setCoverUri(CoverUri);
        }else if(video_type.equals(VideoConst.TYPE_COLLEGES)){
            // These early returns also skip showCover and the replay tip, so nothing is shown when
            // the detail for this video type is missing.
            if(roadShowDetailBean==null)return;
            if(roadShowDetailBean.getRoadshow()==null)return;
            ImageUtils.showImage(LiveVideoPlayActivity_.this,roadShowDetailBean.getRoadshow().getCover_img(),iv_cover);
            aliyunVodPlayerView.setCoverUri(roadShowDetailBean.getRoadshow().getCover_img());
        }else if(video_type.equals(VideoConst.TYPE_MEETING)){
            if(iwcsDetailBean==null)return;
            if(iwcsDetailBean.getMeeting()==null)return;
            aliyunVodPlayerView.setCoverUri(iwcsDetailBean.getMeeting().getCover_img());
            ImageUtils.showImage(LiveVideoPlayActivity_.this,iwcsDetailBean.getMeeting().getCover_img(),iv_cover);
        }
        aliyunVodPlayerView.showCover(true);
        aliyunVodPlayerView.getmTipsView().showReplayTipView();
    }

    /**
     * 播放点播sd本地视频
     */
    void playLocalVideo(String url) {
        // Without watch permission the player is stopped and no source is loaded.
        if(!isHasWatchPermission){
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
            return;
        }
        LogUtil.e("播放本地视频>>" + url);
        // Stops the current stream before the new source is handed to play().
        if (aliyunVodPlayerView.isPlaying()) {
            aliyunVodPlayerView.pause();
            aliyunVodPlayerView.onStop();
        }
        // Saves the record time for the outgoing video before playingVideosBean is replaced.
        // Swapping these two lines would save it against the new video.
        saveRecordTime( playingVideosBean);
        playingVideosBean = selectVideosBean;
        UrlSource source = new UrlSource();
        source.setUri(url);
        play(source);
    }

    private UrlSource mSource;
    private String mVideoCountId;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        showLoading();
        LogUtil.e("收到支付回调>>");
        // isNotBuy is cleared before initChatEdit, so the input box is no longer hidden for a
        // missing purchase. liveStateBean is cleared so retryRequest loads it again.
        isNotBuy = false;
        initbottomLine();
        initChatEdit();
        liveStateBean = null;
        retryRequest();
        isPurchased = 1;
        initBuyAndSgin();


    }

    /**
     * 初始化聊天输入框
     */
    void initChatEdit() {
            // Only livetv shows the input row. On the chat tab the gift button and input box are
            // shown. On other tabs the gift button is hidden, and the input box is hidden while
            // sign-up is pending, while the video is not bought, or when the stream is not live.
            // fragmentIndex must be a valid index into mFragments.
            if ("livetv".equals(bizType)) {
                if (mFragments.size() > 0) {
                    if (mFragments.get(fragmentIndex) instanceof LiveVideoChatFragment) {
                        iv_gift.setVisibility(View.VISIBLE);
                        ll_edit.setVisibility(View.VISIBLE);
                    } else {
                        ll_edit.setVisibility(View.VISIBLE);
                        if(signUpSate||isNotBuy) {
                            ll_edit.setVisibility(View.GONE);
                        }
                        if (!liveState) {
                            ll_edit.setVisibility(View.GONE);
                        }
                        iv_gift.setVisibility(View.GONE);
                    }
                }
            }

    }
}
