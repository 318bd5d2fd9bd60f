package com.ixvetix.jieyao_study.moudle.ui.video.video_live;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.AppConfig;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {
    private MediaAdView ad_plays;
    //全局变量区
    public String id = "";
    public String video_type = "";
    public String bizType;//直播视频区别
    public int playbackStatus;//是否在回放中 ==0未回放 ==1回放中

    String user_id = "";
    boolean isHasAuth = false;
    int price;//直播场次价格
    boolean isNotBuy;//是否未购买

    boolean signUpSate;//报名状态
    List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> mActivityLinkStatusVoListBean;

    int pageIndex;
    int pageSize;
    private int mIndex;

    String pageName;//页面名称

    HistoricLearnsRecordBean lastHistoricLearnsRecordBean;

    LinearLayout ll_edit;
    LinearLayout ll_buy_or_enroll;
    TextView tv_buy_or_enroll;
    TextView tv_live_share;
    TextView tv_live_mark;


    //此处加一个bottom_line
    View ll_bottom_line;

    LinearLayout ll_live_msg_live;
    FrameLayout fl_bottom;

    //直播价格
    TextView tv_trade_price;


    UserBean userBean;
    LiveVideoDetailBean mLiveVideoDetailBean;
    private PlayerLiveBean playerLiveBean;
    LiveVideoPresenter liveVideoPresenter;
    int shareStatus;
    private boolean liveState;//直播状态

    int hasSignUp;//是否报名  1==报名 0==未报名

    int sign_status;//状态  1:未报名,已分享未付费 2:未报名,已付费 3:未报名,未付费 -1:免费
    int isPurchased;//是否付费  1==付费 0==未付费
    double discountAmount;//优惠额度
    double recharePrice;

    LinearLayout ll_status_remind;

    TextView tv_blue_status_tip;

    private void initBuyAndSgin() {
        recharePrice = this.price;
        // This local copy shadows the field, so the checks below read the value as it was on
        // entry.
        int isPurchased = this.isPurchased;
        //是否已报名
        if (hasSignUp == 0) {
            // If price is positive and isPurchased is neither 0 nor 1, none of these branches runs
            // and sign_status keeps its previous value.
            if (this.recharePrice > 0 && isPurchased == 0) {
                if (shareStatus == 1) {
                    sign_status = 1;
                    //已分享但未报名
                    ll_status_remind.setVisibility(View.VISIBLE);
                    tv_blue_status_tip.setText("已分享！报名后即可观看内容哦");
                } else {
                    //完全的未付费
                    sign_status = 3;
                    ll_status_remind.setVisibility(View.GONE);
                }
            }
            if (this.recharePrice > 0 && isPurchased == 1) {
                //付费但未报名
                sign_status = 2;
                ll_status_remind.setVisibility(View.VISIBLE);
                tv_blue_status_tip.setText("已付费！报名后即可观看内容哦");
            }
            // This free check runs after the two paid checks and overrides whatever sign_status
            // they set. It needs mLiveVideoDetailBean to be loaded already.
            if (this.recharePrice == 0 || this.price == 0 || mLiveVideoDetailBean.isFree()) {
                sign_status = -1;
                ll_status_remind.setVisibility(View.GONE);
            }

        } else if (hasSignUp == 1) {
            if (this.recharePrice > 0 && isPurchased == 0) {//未购买，已报名
                if (shareStatus == 1) {
                    //分享过，并且已报名，同时未付费
                    ll_status_remind.setVisibility(View.GONE);
                } else {
                    ll_status_remind.setVisibility(View.VISIBLE);
                    tv_blue_status_tip.setText("已报名！购买后即可观看内容哦");
                }
            } else if (isPurchased == 1 || this.recharePrice == 0) {//已报名，已购买或免费
                ll_status_remind.setVisibility(View.GONE);
            }
        }
        // A shared live counts as not needing purchase, so it skips the buy branch below even when
        // unpaid.
        if (shareStatus == 1) {//已分享
            isNotBuy = false;
        }
        //未购买
        if (isNotBuy) {
            // INVISIBLE keeps the comment button's space in the layout, unlike GONE.
            ll_edit.setVisibility(View.INVISIBLE);//也就是不显示评论按钮
            //需要根据的是两个new字段 是否要报名和是否要付费的条件来获得
            if (signUpSate) {//要报名就肯定要付费

                tv_trade_price.setVisibility(View.VISIBLE);
                ll_buy_or_enroll.setVisibility(View.VISIBLE);
                tv_buy_or_enroll.setVisibility(View.VISIBLE);
                tv_buy_or_enroll.setText("报名并付费");
                //判断一下折后价
                if (discountAmount > 0) {
                    // discountAmount is multiplied by 100 before it is subtracted, so it is held
                    // in units 100 times larger than price. For example, price 1990 and
                    // discountAmount 5.0 show the price of 1490.
                    tv_trade_price.setText("券后价：" + TextUtil.getStrPrice(price - discountAmount * 100) + getResources().getString(R.string.coin_name));//不带删除线的价格是折后价
                } else {
                    tv_trade_price.setText(TextUtil.getStrPrice(price) + getResources().getString(R.string.coin_name));//不带删除线的价格是正常的价格
                }

                // throttleFirst drops further taps within 1000 ms, so a quick double tap opens the
                // sign-up or login screen once.
                RxView.clicks(ll_buy_or_enroll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
                    //埋点
                    ArrayMap<String, String> map = new ArrayMap<String, String>();
                    map.put("id", id);
                    map.put("name", mLiveVideoDetailBean.getTitle());
                    TrackProcessKt.trackInfo(ll_buy_or_enroll, pageName, "点击购买", map);
                    // Both a loaded userBean and a non-empty user_id are needed to count as logged
                    // in. Otherwise the login popup is shown instead.
                    if (userBean != null && !TextUtils.isEmpty(user_id)) {
                        goSignUp();
                    } else {
                        PopLoginView.showPopLoginToPay(LiveVideoPlayActivity_.this);
                    }
                });
            } else {
                if (this.discountAmount > 0) {
                    tv_trade_price.setText(TextUtil.getStrPrice(price) + getResources().getString(R.string.coin_name));//带删除线的价格是正常的价格

                    // The full price is struck through only in this branch, where it sits beside
                    // the discounted price.
                    tv_trade_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_trade_price.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setText("券后价：" + TextUtil.getStrPrice(price - discountAmount * 100));//不带删除线的价格是折后价
                } else {
                    //是原价就不显示划线价
                    tv_trade_price.setVisibility(View.GONE);
                    tv_buy_or_enroll.setText(TextUtil.getStrPrice(price) + getResources().getString(R.string.coin_name));//不带删除线的价格是正常的价格
                }

                RxView.clicks(ll_buy_or_enroll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
                    //埋点
                    ArrayMap<String, String> map = new ArrayMap<String, String>();
                    map.put("id", id);
                    map.put("name", mLiveVideoDetailBean.getTitle());
                    TrackProcessKt.trackInfo(ll_buy_or_enroll, pageName, "点击购买", map);
                    if (userBean != null && !TextUtils.isEmpty(user_id)) {
                        Intent intent = new Intent(LiveVideoPlayActivity_.this, SettlementActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("pay_type", video_type);
                        intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?" + "id=" + id + "&type=" + video_type);
                        startActivity(intent);
                    } else {
                        PopLoginView.showPopLoginToPay(LiveVideoPlayActivity_.this);
                    }
                });
            }

        } else if (signUpSate) {//需报名的情况 不能显示评论
            //报名，且未付费
            ll_edit.setVisibility(View.INVISIBLE);
            tv_trade_price.setVisibility(View.GONE);
            ll_buy_or_enroll.setVisibility(View.VISIBLE);
            tv_buy_or_enroll.setVisibility(View.VISIBLE);
            tv_buy_or_enroll.setText("去报名");
            //有购买权限,点击报名 可以直接到前置页面

            RxView.clicks(ll_buy_or_enroll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
                //埋点
                ArrayMap<String, String> map = new ArrayMap<String, String>();
                map.put("id", id);
                map.put("name", mLiveVideoDetailBean.getTitle());
                TrackProcessKt.trackInfo(ll_buy_or_enroll, pageName, "点击购买", map);
                if (userBean != null && !TextUtils.isEmpty(user_id)) {
                    //去报名页面
                    goSignUp();
                } else {
                    //登录
                    PopLoginView.showPopLoginToPay(LiveVideoPlayActivity_.this);
                }

            });
        } else {//完全可以观看
            ll_edit.setVisibility(View.VISIBLE);
            ll_buy_or_enroll.setVisibility(View.GONE);
        }

        // When not live, the comment box is always hidden. The whole bottom bar is hidden only
        // when no sign-up is pending and the live is free, bought or shared.
        if (!liveState) {
            ll_edit.setVisibility(View.GONE);
            if (!signUpSate && (price == 0 || isPurchased == 1 || shareStatus == 1)) {
                //根据前面的值和字段来设置底部直接不可见
                ll_edit.setVisibility(View.GONE);
                ll_live_msg_live.setVisibility(View.GONE);
                fl_bottom.setVisibility(View.GONE);
            } else {
                fl_bottom.setVisibility(View.VISIBLE);
            }
        }

        // This runs last, after all the bottom-bar visibilities above are settled.
        initShareActivity();
    }

    /**
     * 处理活动的情况
     *
     * @param liveAuthInfoBean 直播间权限相关的bean
     */
    private void dealDataByActivity(LiveAuthInfoBean liveAuthInfoBean) {
        //看一下activityLinkStatusVo是不是存在
        LiveAuthInfoBean.ActivityLinkStatusVoBean activityLinkStatusVo = liveAuthInfoBean.getActivityLinkStatusVo();
        // activityLinkStatusVo is read without a null check, so the auth info must carry it.
        boolean exist = activityLinkStatusVo.isExist();
        List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> detail = activityLinkStatusVo.getDetail();
        if (exist && detail.size() > 0) {
            //可以分活动主体
            initActivityDataV6(liveAuthInfoBean);
        } else {
            // Without an active activity there is no sign-up step. So the bottom line and pay auth
            // are worked out with signUpSate cleared first.
            signUpSate = false;
            initbottomLine();
            dealDataByPayAuth(liveAuthInfoBean);
        }
    }

    /**
     * 显示或隐藏底部的line
     */
    private void initbottomLine() {
        // The divider line shows only when both the message row and the buy/enroll button are
        // gone.
        if (ll_live_msg_live.getVisibility() == View.GONE && ll_buy_or_enroll.getVisibility() == View.GONE) {
            ll_bottom_line.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_line.setVisibility(View.GONE);
        }
    }

    /**
     * 根据付款权限信息进行处理
     *
     * @param liveAuthInfoBean 直播间权限相关的bean
     */
    private void dealDataByPayAuth(LiveAuthInfoBean liveAuthInfoBean) {
        //看一下is_auth是不是true
        if (liveAuthInfoBean.getPurchasedStatusVo().isHas_auth()) {
            ll_buy_or_enroll.setVisibility(View.GONE);//隐藏掉,并且显示服务的next评论权限
            initbottomLine();
            playerLiveBean.setHasAuth(true);
        } else {
            // Without purchase auth, the buy button is shown only when no sign-up is pending. A
            // pending sign-up keeps control of the button.
            if (signUpSate == false) {
                ll_buy_or_enroll.setVisibility(View.VISIBLE);
            }
        }
        //处理活动和付费的评论权限
        initChatEdit();
    }

    /**
     * 初始化活动相关的内容
     *
     * @param liveAuthInfoBean 直播间权限相关的bean
     */
    void initActivityDataV6(LiveAuthInfoBean liveAuthInfoBean) {
        //开始根据mActivityLinkStatusVoListBean来分配字段
        mActivityLinkStatusVoListBean.clear();
        LiveAuthInfoBean.ActivityLinkStatusVoBean activityLinkStatusVoBean = liveAuthInfoBean.getActivityLinkStatusVo();
        List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> detail = activityLinkStatusVoBean.getDetail();
        for (int i = 0; i < detail.size(); i++) {
            LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean detailBean = detail.get(i);
            List<String> registrationChannels = detailBean.getRegistrationChannels();
            if (registrationChannels != null) {
                for (int j = 0; j < registrationChannels.size(); j++) {
                    String registrationChannel = registrationChannels.get(j);
                    // Only the first "app" channel of each detail is checked. signUpSate ends up
                    // with the result of the last detail that has one, while the list collects
                    // every detail not yet signed up.
                    if ("app".equals(registrationChannel)) {
                        //一开始是没报名的情况下才显示报名功能,所以直接去判断isSignUp,false才进入下面的判断情况
                        if (!detailBean.isSignUp()) {
                            signUpSate = true;
                            mActivityLinkStatusVoListBean.add(detailBean);
                            break;
                        } else {
                            signUpSate = false;
                            break;
                        }
                    }
                }
            }
        }

        if (activityLinkStatusVoBean.isExist()) {//有活动情况下
            // One unsigned app activity is enough to require sign-up before pay auth is checked.
            if (mActivityLinkStatusVoListBean.size() != 0) {//只要有一个数据就可以在这里等待报名或者付费然后再继续走后面判断购买权限的事情
                hasSignUp = 0;
                signUpSate = true;
                ll_buy_or_enroll.setVisibility(View.GONE);//隐藏掉,并且显示服务的next评论权限,进入下一个if操作活动的状态
            } else {
                //这个时候如果有一个isExist==true,app渠道的isSignUp也为true就是已经报名的情况
                //isSignUp:是否已经报名 true已经报名过
                dealDataByPayAuth(liveAuthInfoBean);
                signUpSate = false;
                hasSignUp = 1;
            }
            initChatEdit();

        }

        //已登录、有权限且没有待报名的活动时才可播放
        if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey()) && isHasAuth
                && (activityLinkStatusVoBean == null || !activityLinkStatusVoBean.isExist()
                || (activityLinkStatusVoBean.isExist() && mActivityLinkStatusVoListBean.size() == 0))) {
            playerLiveBean.setHasAuth(true);
        } else {
            playerLiveBean.setHasAuth(false);
        }
    }

    @Override
    public void live_auth_info_fail(String msg) {
        dismissLoading();
        com.ixvetix.jieyao_study.utils.ToastUtil.showToast(this, msg);
    }

    @Override
    public void app_live_detail_success(LiveVideoDetailBean liveVideoDetailBean) {
        // The page name, entry tracking and ad tracking fields are set only on the first detail
        // load, while bizType is still empty. Later reloads keep them.
        if (TextUtils.isEmpty(bizType)) {
            bizType = liveVideoDetailBean.getBizType();
            if ("video".equals(bizType)) {
                //视频进入埋点
                pageName = "视频详情页面";
            } else if ("livetv".equals(bizType)) {
                if (liveVideoDetailBean.getPlaybackStatus() != 1) {
                    //直播间进入埋点
                    pageName = "直播详情页面";
                } else {
                    //回放间进入埋点
                    pageName = "回播详情页面";
                }
            }
            JsonUtils.toJsonFromList(liveVideoDetailBean.getTagLibVOS());
            TrackProcessKt.trackInfo(pageName, "进入页面", "", new TrackInfoEventBean().getEventParamWithId(id, liveVideoDetailBean.getTitle(), liveVideoDetailBean.getTagLibVOS()));
            ad_plays.setPageName(pageName);
            ad_plays.setMaidianId(liveVideoDetailBean.getId());
            ad_plays.setMaidianName(liveVideoDetailBean.getTitle());
        }
        // bizType is refreshed on every load, even when it was set before.
        bizType = liveVideoDetailBean.getBizType();
        mLiveVideoDetailBean = liveVideoDetailBean;
        // The bean's id is replaced with this screen's id, so later requests use the id the screen
        // was opened with.
        mLiveVideoDetailBean.setId(id);
        dismissLoading();
        if (mLiveVideoDetailBean.getVideoItems() != null) {//处理列表的数据
            //获取上次播放片段的播放情况
            if (lastHistoricLearnsRecordBean != null && !TextUtils.isEmpty(lastHistoricLearnsRecordBean.getSourceId())) {//查看上次播放片段是否存在
                List<LiveVideoDetailBean.VideoBean> video_items = mLiveVideoDetailBean.getVideoItems();
                if (lastHistoricLearnsRecordBean != null) {
                    for (int i = 0; i < video_items.size(); i++) {
                        LiveVideoDetailBean.VideoBean videoBean = video_items.get(i);
                        if (lastHistoricLearnsRecordBean.getSourceId().equals(videoBean.getId())) {
                            mIndex = i;
                            break;
                        }
                    }
                } else {

                    mIndex = 0;
                }
            }
        }

        tv_live_share.setText("" + mLiveVideoDetailBean.getTotalShareCount());
        tv_live_mark.setText("" + mLiveVideoDetailBean.getTotalFavoriteCount());
        playbackStatus = mLiveVideoDetailBean.getPlaybackStatus();

        // Live data is filled in and live_dynamic_v6 is requested only when not in playback
        // (playbackStatus 1).
        if (playbackStatus != 1) {//直播状态 回放状态就不发送聊天
            playerLiveBean.setTitle(mLiveVideoDetailBean.getTitle());
            playerLiveBean.setCover_img(mLiveVideoDetailBean.getPosterImage());
            playerLiveBean.setLive_id(id);
            //先去进行获取是否有直播间次数
            liveVideoPresenter.live_dynamic_v6(id);
        }
        int purchase = mLiveVideoDetailBean.getPurchaseState();//是否已购买
        int trade_price = mLiveVideoDetailBean.getTradePrice();//订单金额
        // Coupon details are requested only for an unbought item with a positive price. Otherwise
        // recommendations are requested directly from here.
        if (purchase == 0 && trade_price > 0) {//未购买且有价格时才去走优惠券接口
            liveVideoPresenter.coupon_commodity_details("liveWithVideo", id);//获取是否有优惠券
        } else {
            liveVideoPresenter.subject_livetv_recommend(id, pageIndex, pageSize);
        }

        //0未预约  1已预约
        if (mLiveVideoDetailBean.getWxsubscribe() == 1) {
            showBookStatus(true);
        } else {
            showBookStatus(false);
        }
    }
}
