package com.ixvetix.jieyao_study.moudle.ui.video.video_live;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.FragmentPageV6Adapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.signup.SignUpActivity;
import com.ixvetix.jieyao_study.utils.IndicatorCustom6_1Utils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.popwindow.PopVideoQuality2Util;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;
import com.ixvetix.study.widget.popwindow.PopwindowVideoSpeedUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播视频播放页面
 */
public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener,
        AliyunVodPlayerView.OnCompletListener, AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener,
        ControlView.OnQualityBtnClickListener, ControlView.OnPlayStateClickListener,
        IRewardView,IMediaAdsView,ILiveVideoView {

    public long livecurrentPosition;
    private int fragmentIndex;
    private FragmentPageV6Adapter mContentPagerAdapter;
    public String id= "", video_type = "";
    String livetv_id = "";
    LiveStateBean liveStateBean;
    LiveVideoDetailBean mLiveVideoDetailBean;
    boolean isStopPlayingWithNetMobile = false;//移动网络播放状回调
    private int offset = 0;

    MagicIndicator magicIndicator;
    ViewPager mUIPagerContent;
    private List<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    PopVideoQualityUtil popVideoQualityUtil;//清晰度选择
    PopVideoQuality2Util popVideoQuality2Util;//清晰度选择

    PopwindowVideoSpeedUtils popwindowVideoSpeedUtils;//播放速度调整
    AliyunVodPlayerView aliyunVodPlayerView;
    LinearLayout ll_no_net;
    LinearLayout ll_live_over_tips;
    ImageView iv_cover;
    LinearLayout ll_buy_or_enroll;
    RewardPresenter rewardPresenter;
    LiveVideoPresenter liveVideoPresenter;
    LiveVideoDetailBean.VideoBean playingVideosBean;
    RelativeLayout rl_title;
    boolean isNotBuy;//未购买直播
    private MediaAdView ad_plays;//广告轮播
    boolean signUpSate;//待报名状态

    List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> mActivityLinkStatusVoListBean;
    LivetvRecommendBean livetvRecommendBean;


    boolean mIsFollowState; // 是否已经关注过公众号
    /**
     * The request is asynchronous, so the follow state is acted on inside the callback. The value
     * returned here is the one set before the request is sent. An empty open id returns false
     * without any request.
     */
    private boolean isFollowState() {
        mIsFollowState = false;
        String openId = UserInfo.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            return false;
        }
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("wxOpenId", openId);
        RequestBean.Builder httpBuilder = new RequestBean.Builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("/wjy-study/app/wxpub/followState");
        DcNet.with(this).doAsynRequest(httpBuilder, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String str, ResponseBean<Object> responseBean) {
                try {
                    JSONObject object = new JSONObject(str);
                    int result = object.getInt("data");
                    // Only a data value of 1 counts as followed; any other number counts as not
                    // followed.
                    if (result == 1) {
                        mIsFollowState = true;
                    } else {
                        mIsFollowState = false;
                    }

                    if (mIsFollowState) {// 已经关注
                        // When followed, the call passes 2 if wxsubscribe is 1 and 1 otherwise.
                        // When not followed, the guide page is opened instead.
                        if (mLiveVideoDetailBean.getWxsubscribe() == 1) {
                            liveVideoPresenter.activity_signup_wxsubscribe(livetv_id, 2);
                        } else {
                            liveVideoPresenter.activity_signup_wxsubscribe(livetv_id, 1);
                        }
                    } else {
                        Intent intent=new Intent();
                        intent.setClass(LiveVideoPlayActivity_.this, BookLiveGuideActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int httpReturnCode, String errorMsg, String responseString, ResponseBean<Object> responseBean) {
                LogUtil.e("ddd");
            }
        });
        return mIsFollowState;
    }
    /**
     * 报名
     */
    int sign_status;
    void goSignUp() {
        // Only the first detail entry is used, and an empty list does nothing.
        if (mActivityLinkStatusVoListBean.size()>0){
            LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean detailBean=mActivityLinkStatusVoListBean.get(0);
            // Without a template id the sign-up runs as a web page, with the activity id appended
            // as a query parameter. Otherwise the native sign-up screen gets the template and
            // activity ids.
            if (TextUtils.isEmpty(detailBean.getTemplateId())){
                String url=detailBean.getAppUrl()+"?activityId="+detailBean.get_id();
                KLog.i("===================url=" + url);
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "认证信息");
                intent.setClass(this, WebActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.putExtra("id", detailBean.getTemplateId());
                intent.putExtra("activityId", detailBean.get_id());
                intent.putExtra("obj_id", id);
                intent.putExtra("riskTipFlag", detailBean.isRiskTipFlag());
                intent.putExtra("riskTip", detailBean.getRiskTip());
                // The name comes from detailBean, but it is only added when the live detail has
                // been loaded.
                if (mLiveVideoDetailBean != null) {
                    intent.putExtra("obj_name", detailBean.getName());
                }
                intent.putExtra("type", video_type);
                intent.putExtra("status", sign_status);
                intent.setClass(this, SignUpActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 设置播放器尺寸的模式----竖屏或者横屏
     *
     */
    private void changeScreenMode(AliyunScreenMode mode) {
        aliyunVodPlayerView.changeScreenMode(mode);
        // The ad view always stays in Small mode, whatever mode the player switches to.
        ad_plays.changeScreenMode(AliyunScreenMode.Small);
    }
    /**
     * 初始化AliyunVodPlayView
     */
    void initVideoPlayer() {
        //设置屏幕模式状态监听
        aliyunVodPlayerView.setOnScreenModeStatusListener(this);
        //设置播放完成监听
        aliyunVodPlayerView.setOnCompletListener(this);
        //设置屏幕上View的点击监听
        aliyunVodPlayerView.setOnScreenViewClickListener(this);
        //设置控制栏view的隐藏、显示监听
        aliyunVodPlayerView.setOnHideControlViewListener(this);
        //设置清晰度按钮点击监听
        aliyunVodPlayerView.getControlView().setOnQualityBtnClickListener(this);
        //设置播放、暂停切换监听
        aliyunVodPlayerView.getControlView().setOnPlayStateClickListener(this);

        // 播放器第一帧回调，用于隐藏封面
        aliyunVodPlayerView.setOnFirstFrameStartListener(()-> {
            // The first frame hides both the cover and the live-over tips, so a restarted stream
            // clears an earlier end notice.
            iv_cover.setVisibility(View.GONE);
            ll_live_over_tips.setVisibility(View.GONE);
        });
        aliyunVodPlayerView.setOnStoppedListener(()-> {
            // A stop caused by playback being paused on mobile data only clears the flag, so the
            // next stop is handled as a normal one.
            if (isStopPlayingWithNetMobile) { //因为移动网络播放被暂停
                isStopPlayingWithNetMobile = false; //置空移动网络播放
            } else { //才是正常播放结束
                // A stop while the live state is anything but "finished" is treated as a dropped
                // stream: the cached state is cleared and the state is fetched again.
                if ((liveStateBean != null) && !liveStateBean.getState().equals("finished")) {//断网或者异常直播
                    liveStateBean = null;
                    getLiveState();//重新获取一下；
                }

            }
        });

        aliyunVodPlayerView.setCustomOnStateChangedListener(new AliyunVodPlayerView.CustomOnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {

            }
        });

        // 记录播放进度
        aliyunVodPlayerView.setCustomPlayerInfoListener(new AliyunVodPlayerView.CustomPlayerInfoListener() {

            @Override
            public void onProgress(long currentPosition) {
                livecurrentPosition = currentPosition;
                if (playingVideosBean != null) {
                    // Guests and videos without an id or an flv url get no saved progress.
                    if (!UserInfo.isGuest()) {
                        if (!TextUtils.isEmpty(playingVideosBean.getId())
                                && !TextUtils.isEmpty(playingVideosBean.getFlvUrl())) {
                            String id = UserInfo.getUserId();
                            String sp_name = playingVideosBean.getId();
                            // Progress is saved in whole seconds under "liveHistory" + user id +
                            // video id. For example, 125300 ms is stored as 125.
                            long test_value = livecurrentPosition / 1000;
                            LogUtil.e("PLAY_HISTORY_KEY+put>>>>>liveHistory" + id + sp_name + ":" +test_value);
                            SharedPreferenceUtils.putLong("liveHistory" + UserInfo.getUserId() + playingVideosBean.getId(),
                                    test_value);
                        }
                    }
                }
            }
        });
        aliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                //显示无网或异常
                LogUtil.e("播放错误>>"+errorInfo.getCode().getValue() + "-" +errorInfo.getExtra()+ "-"+ errorInfo.getMsg());
                // Errors are only reported while a live state is cached, and panels are only shown
                // when that state is "playing".
                if (liveStateBean!=null){
                    if (("playing".equals(liveStateBean.getState()))){
                        if (NetUtil.isNetworkConnected()) {

                            // Only this one error code shows the paused-live notice; every other
                            // code, while the network is up, shows the no-network panel.
                            if (errorInfo.getCode().getValue() == 537395205) {
                                showLivePausedInfo();
                            } else {
                                ll_no_net.setVisibility(View.VISIBLE);
                            }
                        }else {
                            ll_no_net.setVisibility(View.VISIBLE);
                        }
                        rl_title.setVisibility(View.VISIBLE);
                    }
                    // The cached state is cleared after any error, so the panels are shown at most
                    // once per fetched state. A later stop callback then does not call
                    // getLiveState either, because that check needs a non-null state.
                    liveStateBean=null;

                }

            }
        });

    }
    /**
     * 清晰度选择
     */
    void initQualitySelectView(){
        popVideoQualityUtil= new PopVideoQualityUtil(this);
        // Both quality pickers switch the rate through the same call with false.
        popVideoQualityUtil.setOnClickQualityListener(text -> changeLiveRate(text,false));
        popVideoQuality2Util= new PopVideoQuality2Util(this);
        popVideoQuality2Util.setOnClickQualityListener(text -> changeLiveRate(text,false));
        // A saved LIVE_QUALITY always wins. Without one, mobile data and no network pick "sd" and
        // wifi picks "hd". Other connection types set no quality here.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getString("LIVE_QUALITY"))) {
            if (NetUtil.isNetworkConnected()) {
                int connectedType = NetUtil.getConnectedType();
                if (connectedType == ConnectivityManager.TYPE_MOBILE) {
                    setLiveQuality("sd");
                } else if (connectedType == ConnectivityManager.TYPE_WIFI) {
                    setLiveQuality("hd");
                }
            } else {
                setLiveQuality("sd");
            }
        } else {
            setLiveQuality(SharedPreferenceUtils.getString("LIVE_QUALITY"));
        }
    }

    /**
     * 改变播放速度
     */
    void initSpeedSelectView(){
        popwindowVideoSpeedUtils= new PopwindowVideoSpeedUtils(this);
        popwindowVideoSpeedUtils.setOnClickQualityListener(new PopwindowVideoSpeedUtils.OnSpeekClickChange() {
            @Override
            public void onSpeekClickChange(float selectValue) {
                // The value chosen in the popup is passed straight to the player as its playback
                // speed.
                aliyunVodPlayerView.setSpeed(selectValue);
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.mum_color_main_blue));
        magicIndicator.setHorizontalScrollBarEnabled(true);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(LiveVideoPlayActivity_.this);
                commonPagerTitleView.setContentView(R.layout.common_pager_title_view_layout);
                TextView textView = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
                ImageView iv_fans = (ImageView) commonPagerTitleView.findViewById(R.id.iv_fans_bang);
                textView.setText(mTabTitles.get(index));

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUIPagerContent.setCurrentItem(index);
                    }
                });
                /**
                 *  监听点击直播页面的赏字样
                 */
                RxView.clicks(iv_fans)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> {
                            MobclickAgent.onEvent(context, "UM_2100");
                            rewardPresenter.rewards_ranking(UserSubscribe.newInstance().getUserId(), id, offset, 30, true);
                        });
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The reward icon is only shown on the tab titled "互动", and deselecting
                        // only hides it for that tab.
                        if("互动".equals(textView.getText().toString())){
                            iv_fans.setVisibility(View.VISIBLE);
                        }else {
                            iv_fans.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if("互动".equals(textView.getText().toString())){
                            iv_fans.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setTextColor(context.getResources().getColor(R.color.color_light_blue));
                        // Both states use size 20, so switching tabs changes only the weight and
                        // the colour.
                        textView.setTextSize(20);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextColor(context.getResources().getColor(R.color.text_white));
                        textView.setTextSize(20);
                    }

                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorCustom6_1Utils.getLinePagerIndicatornew(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, mUIPagerContent);
    }

    void setupViewPager(ViewPager pager) {
        if (mFragments == null || mTabTitles == null) {
            return;
        }

        mContentPagerAdapter = new FragmentPageV6Adapter(this,getSupportFragmentManager(), mFragments, mTabTitles);
        // Pending fragment transactions run before the adapter is set, so the pager attaches to a
        // fragment manager with nothing queued.
        getSupportFragmentManager().executePendingTransactions();
        pager.setAdapter(mContentPagerAdapter);
        // The limit keeps every page alive. For example, 3 fragments give a limit of 2, so no tab
        // is destroyed when switching.
        mUIPagerContent.setOffscreenPageLimit(mFragments.size() - 1);
        mUIPagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // The selected page index is kept for use outside this listener.
                fragmentIndex = index;
                if (mFragments.get(index) instanceof LiveVideoChatFragment) {
                    // INVISIBLE keeps the bar's layout space on the chat tab. Other tabs show the
                    // bar only while the live is not bought or awaits sign-up, and they never hide
                    // it here.
                    ll_buy_or_enroll.setVisibility(View.INVISIBLE);
                    initbottomLine();
                } else {
                    if (isNotBuy || signUpSate) {
                        ll_buy_or_enroll.setVisibility(View.VISIBLE);
                    }
                }

                if (!(mFragments.get(index) instanceof WatchBuyFragment)) {
                    hideSoftInputView();
                    if (mFragments.get(index) instanceof LiveRecommendListFragment) {//更多直播
                        // The recommend list gets the current live id through the event bus each
                        // time its tab is selected, so livetvRecommendBean must already be set.
                        livetvRecommendBean.set_id(id);
                        EventBus.getDefault().post(livetvRecommendBean);
                    }
                }
                initChatEdit();
            }
        });
    }

}
