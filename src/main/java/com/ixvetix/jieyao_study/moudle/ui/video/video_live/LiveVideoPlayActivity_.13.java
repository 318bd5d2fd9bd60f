package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.AppConfig;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import bellalia.aspectjx.track.TrackProcessKt;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

/**
 * Live video playback activity: sets up the live or replay screen, its tabs and view pager,
 * the purchase and sign-up controls, and chooses what to play.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener, AliyunVodPlayerView.OnCompletListener,
        AliyunVodPlayerView.OnScreenViewClickListener, AliyunVodPlayerView.OnHideControlViewListener, ControlView.OnQualityBtnClickListener,
        ControlView.OnPlayStateClickListener, IRewardView, IMediaAdsView, ILiveVideoView {

    private List<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    public String id = "";
    public String video_type = "";
    public String bizType ;
    String user_id = "";
    String video_item_id = "";

    UserBean userBean;
    LinearLayout ll_content;
    TextView tv_speed;
    ImageView iv_live_mark;
    ImageView iv_collect;
    public RelativeLayout rl_see_counts_rel_new;
    RelativeLayout rl_title;
    LinearLayout ll_buy_or_enroll;
    TextView tv_trade_price;
    TextView tv_buy_or_enroll;
    LinearLayout ll_no_net;
    LinearLayout ll_edit_chat;
    LinearLayout ll_edit;
    LinearLayout ll_live_msg_live;
    TextView tv_live_msg;
    LinearLayout ll_fans;
    LinearLayout ll_live_over_tips;
    TextView tv_live_over_tips;
    TextView tv_live_over_tips2;
    AliyunVodPlayerView aliyunVodPlayerView;
    String livetv_id = "";
    int is_favorite = 0;
    public int playbackStatus;
    int playingPosition = -1;
    private boolean liveState;
    int view_count = 0;
    ImageView iv_cover;
    int price;
    boolean isNotBuy;
    boolean signUpSate;
    LiveStateBean liveStateBean;

    List<LivetvRecommendBean.PageDataBean> livetvList;
    LiveAuthInfoBean.ActivityLinkStatusVoBean mActivityLinkStatusVo;
    List<LiveAuthInfoBean.ActivityLinkStatusVoBean.DetailBean> mActivityLinkStatusVoListBean;
    int chatTabIndex;
    boolean isShowDoc;
    ViewPager mUIPagerContent;
    private int mIndex;
    String pageName;
    double discountAmount;
    boolean hasActivity;
    int shareStatus;
    int isPurchased;
    LiveVideoDetailBean mLiveVideoDetailBean;
    String playerTip;


    /**
     * Expects mLiveVideoDetailBean to be set and its biz type to be non-null, since equals is
     * called on it below. The prices, purchase state and sign-up flags read here decide which
     * bottom bar shows at the end.
     */
    void dealDetailDataV6() {
        hideNetErrorView();
            // The combined total from all data is used when present, so the count covers every
            // item rather than just this one.
            if (mLiveVideoDetailBean.getAllData() != null) {
                view_count = mLiveVideoDetailBean.getAllData().getTotalViewCount();
            } else {
                view_count = mLiveVideoDetailBean.getViewCount();
            }
            ll_no_net.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            is_favorite = mLiveVideoDetailBean.getFavoriteState();
            if (is_favorite == 1) {
                iv_live_mark.setImageResource(R.mipmap.icon_mum_mark);
            } else {
                iv_live_mark.setImageResource(R.mipmap.icon_unmark);
            }
            isPurchased = mLiveVideoDetailBean.getPurchaseState();
            price = mLiveVideoDetailBean.getTradePrice();
            // Only a positive price with purchase state 0 leads to the unpaid view. A free item,
            // or any purchase state other than 0, hides the buy bar and opens chat input.
            if (price > 0) {
                if (isPurchased == 0) {
                    showLiveUnPurchasedInfo(price);
                } else {
                    isNotBuy = false;
                    ll_buy_or_enroll.setVisibility(View.GONE);
                    initChatEdit();
                }
            } else {
                isNotBuy = false;
                ll_buy_or_enroll.setVisibility(View.GONE);
                initChatEdit();
            }
            initbottomLine();
            if (mLiveVideoDetailBean.getBizType().equals("livetv")) {
                ll_fans.setVisibility(View.GONE);
            } else {
                ll_fans.setVisibility(View.GONE);
            }

            // Only a "livetv" item with playback status 0 is treated as live. Any other biz type,
            // or any other status, goes to the replay path.
            if (mLiveVideoDetailBean.getBizType().equals("livetv") && mLiveVideoDetailBean.getPlaybackStatus() == 0) {
                //直播
                JieYaoPlayManagerInstance.newInstancePlayer().clearPlayerLiveBean();
                JieYaoPlayManagerInstance.newInstancePlayer().initLivePlayer();
                if ("halftime".equals(mLiveVideoDetailBean.getPublishStatus())
                        || "playing".equals(mLiveVideoDetailBean.getPublishStatus())) {
                    changeBackBtn(R.drawable.arrow_down_shadow_last);
                }
                price = mLiveVideoDetailBean.getTradePrice();
                livetv_id = id;
                aliyunVodPlayerView.setLive(true);
                startTimerTask();
            } else {
                // 播放回放
                if (mLiveVideoDetailBean.getVideoItems()==null||mLiveVideoDetailBean.getVideoItems().size() == 0) {
                    showEmptyVideosInfo(mLiveVideoDetailBean.getPosterImage());
                } else {
                    if (mLiveVideoDetailBean.getVideoItems().size() > 0) {
                        showVideosInfoV6(mLiveVideoDetailBean.getVideoItems(), id, mLiveVideoDetailBean.getPosterImage(),
                                mLiveVideoDetailBean.getTradePrice(), mLiveVideoDetailBean.getPurchaseState());
                    }
                }
            }
            // This runs after the live or replay setup above, because that setup may change
            // isNotBuy and the buy bar. This block has the final say on which bottom controls are
            // visible.
            if (isNotBuy) {
                ll_edit.setVisibility(View.INVISIBLE);
                if (signUpSate) {
                    tv_trade_price.setVisibility(View.VISIBLE);
                    ll_buy_or_enroll.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setText("报名并付费");
                    tv_trade_price.setText(price + "解药币");
                } else {
                    tv_trade_price.setVisibility(View.VISIBLE);
                    ll_buy_or_enroll.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setText("报名并付费");
                    tv_trade_price.setText(price + "解药币");
                }
            } else {
                if (signUpSate) {
                    ll_edit.setVisibility(View.INVISIBLE);
                    tv_trade_price.setVisibility(View.GONE);
                    ll_buy_or_enroll.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setText("去报名");
                } else {
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_buy_or_enroll.setVisibility(View.GONE);
                }
            }
            initBuyAndSgin();
    }


    /**
     * Tabs are added in a fixed order: intro, then docs, list, shorthand, chat, recommend,
     * watch-and-buy. initViewPager selects the list tab by position (1, or 2 when docs exist), so
     * inserting a tab before it shifts that choice.
     */
    private void initTab() {
        // Stays -1 when no chat tab is added, so callers can tell the chat tab is absent.
        chatTabIndex = -1;
        mTabTitles.clear();
        mFragments.clear();
        mTabTitles.add(getResources().getString(R.string.video_tab_intro));
        mFragments.add(LiveVideoDesFragment.getInstance());
        if (mLiveVideoDetailBean.getCourseware() != null && mLiveVideoDetailBean.getCourseware().size() > 0) {
            mTabTitles.add(getResources().getString(R.string.video_tab_doc));
            mFragments.add(LiveVideoDocFragment.getInstance());
            isShowDoc = true;
        }

        if ("livetv".endsWith(bizType) && playbackStatus==1 || "video".endsWith(bizType)) {
            mTabTitles.add(getResources().getString(R.string.video_tab_list));
            mFragments.add(LiveVideoCollectsFragment.getInstance());
        }
        if (mLiveVideoDetailBean.getShorthandDocVo() != null &&
                !TextUtils.isEmpty(mLiveVideoDetailBean.getShorthandDocVo().getDocContent())) {
            mTabTitles.add("速记文稿");
            mFragments.add(LiveShortDocFragment.getInstance());
        }
        if ("livetv".equals(bizType)) {
            mTabTitles.add(getResources().getString(R.string.video_tab_chat));
            mFragments.add(LiveVideoChatFragment.getInstance());
            // The chat tab's index is its position at the time it is added. Tabs added after it do
            // not move it.
            chatTabIndex = mFragments.size() - 1;
            tv_live_msg.setText("" + mLiveVideoDetailBean.getTotalMessageCount());
            liveState = true;
        } else {
            ll_edit_chat.setVisibility(View.INVISIBLE);
            ll_live_msg_live.setVisibility(View.INVISIBLE);
            initbottomLine();
        }
        if (livetvList != null && livetvList.size() > 0) {
            mTabTitles.add("相关推荐");
            mFragments.add(LiveRecommendListFragment.getInstance());
        }
        if (mLiveVideoDetailBean.getRecommend() != null && mLiveVideoDetailBean.getRecommend().size() > 0) {
            mTabTitles.add("边看边买");
            mFragments.add(WatchBuyFragment.newInstance(mLiveVideoDetailBean));
        }
        initViewPager();
        // This is set before the event is posted below, so receivers see the shared flag on the
        // bean.
        if (shareStatus == 1) {
            mLiveVideoDetailBean.setShared(true);
            LogUtil.e("mLiveVideoDetailBeanShared:true");
        }
        // Posted through the pager so the bean is delivered on a later main-thread turn, after the
        // pager and its fragments have been set up here.
        mUIPagerContent.post(() -> EventBus.getDefault().post(mLiveVideoDetailBean));

    }


    void initViewPager() {
        setupViewPager(mUIPagerContent);
        initMagicIndicator();
        // Selecting a default tab and setting the replay flag only happen when there is more than
        // one tab.
        if (mFragments != null && mFragments.size() > 1 && mLiveVideoDetailBean != null) {
            if ("livetv".endsWith(bizType)&&playbackStatus==1  ||"video".endsWith(bizType)) {
                if (isShowDoc) {
                    mUIPagerContent.setCurrentItem(2);
                } else {
                    mUIPagerContent.setCurrentItem(1);
                }
            }
            if (mLiveVideoDetailBean.getVideoItems() != null && mLiveVideoDetailBean.getVideoItems().size() > 0) {
                    // Replay of the same item is turned on only when there is exactly one video.
                    // With several items it is off.
                    if (mLiveVideoDetailBean.getVideoItems().size() == 1) {
                        aliyunVodPlayerView.setRePlay(true);
                    } else {
                        aliyunVodPlayerView.setRePlay(false);
                    }
            }
        }
    }

    /**
     * Branches in priority order. An existing activity link with details only shows a tip.
     * Otherwise a positive price plays only when purchased or shared. A free item plays only with
     * a local session key.
     */
    void showVideosInfoV6(List<LiveVideoDetailBean.VideoBean> result, String id, String poster_image, int tradePrice, int isPurchased) {
        tv_speed.setVisibility(View.GONE);
        if (tv_live_over_tips2 == null) {
            tv_live_over_tips2.setText("回播视频正在加急上传中，敬请期待...");
        } else {
            if (result.size() > 0) {
                tv_live_over_tips2.setText("直播已结束，您可以观看回播内容");
            } else {
                tv_live_over_tips2.setText("回播视频正在加急上传中，敬请期待...");
            }
        }
        if (result == null) {
            return;
        }
        // Cleared because this path shows recorded videos, not a live state.
        liveStateBean = null;

        rl_see_counts_rel_new.setVisibility(View.GONE);
        // Playback starts from the first item unless a matching video item id picks another below.
        playingPosition = 0;
        iv_collect.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(poster_image)) {
            iv_cover.setVisibility(View.VISIBLE);
            com.ixvetix.jieyao_study.utils.image.ImageUtils.showImage(this, poster_image, iv_cover);
        }
        UrlSource mSource = new UrlSource();
        String playUrl = null;
        // When the activity link exists, its detail list must be non-null, because its size is
        // read here.
        if (mActivityLinkStatusVo != null && mActivityLinkStatusVo.isExist() && mActivityLinkStatusVoListBean.size() > 0) {
            if (tradePrice > 0) {
                if (hasActivity) {
                    if (shareStatus == 1) {
                        playerTip = "报名后即可观看内容哦";
                        showTips(playerTip);
                    } else {
                        playerTip = "报名并分享或报名并购买后即可观看";
                        showTips(playerTip);
                    }
                } else {
                    if (shareStatus == 1) {
                        playerTip = "报名后即可观看内容哦";
                        showTips(playerTip);
                    } else {
                        playerTip = "报名并购买后即可观看内容哦";
                        showTips(playerTip);
                    }
                }
            } else {
                playerTip = "报名后即可观看内容哦";
                showTips(playerTip);
            }
            if (UserInfo.isGuest()) {
                // The login popup is delayed by 500 ms and anchored to the tips view.
                new Handler().postDelayed(() -> PopLoginView.showPopLogin(this, tv_live_over_tips), 500);
            }

        } else if (tradePrice > 0) {
            if (isPurchased == 1 || shareStatus == 1) {
                ll_live_over_tips.setVisibility(View.GONE);
                aliyunVodPlayerView.showSeekBar(true);
                isNotBuy = false;
                ll_buy_or_enroll.setVisibility(View.GONE);
                initbottomLine();
                initChatEdit();
                // A requested item is matched by id. If no item matches, or the match has an empty
                // URL, playback falls back to mIndex.
                if (!TextUtils.isEmpty(video_item_id)) {
                    for (int i = 0; i < result.size(); i++) {
                        LiveVideoDetailBean.VideoBean bean = result.get(i);
                        if (bean.getId().equals(video_item_id)) {
                            setDefaultVideoPlay(i, mSource);
                            playUrl = bean.getUrl();
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(playUrl)) {
                        setDefaultVideoPlay(mIndex, mSource);
                    }
                } else {
                    setDefaultVideoPlay(mIndex, mSource);
                }

                // on mobile data ask first, on other connections play at once
                int connectedType = NetUtil.getConnectedType();
                // A type of -1 neither plays nor prompts, so the cover stays shown.
                if (connectedType != -1) {
                    if (connectedType == 0) {
                        showMobileNetTipsDialog(mSource, true, "", false);
                    } else {
                        play(mSource);
                        iv_cover.setVisibility(View.GONE);
                    }
                }
            } else {
                aliyunVodPlayerView.hideControlViews();
                rl_title.setVisibility(View.VISIBLE);
                isNotBuy = true;
                // The buy bar stays hidden when the third tab is current or sign-up is pending.
                if (mUIPagerContent.getCurrentItem() != 2&&!signUpSate) {
                    ll_buy_or_enroll.setVisibility(View.VISIBLE);
                }
                initChatEdit();
                // The discount is multiplied by 100 before it is subtracted from the price. For
                // example, a price of 500 with a discount of 2.0 shows 500 - 200 = 300, and the
                // original price is struck through.
                if (discountAmount > 0) {
                    tv_trade_price.setText(TextUtil.getStrPrice((double) tradePrice)+ getResources().getString(R.string.coin_name));
                    tv_trade_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间线
                    tv_trade_price.setVisibility(View.VISIBLE);
                    tv_buy_or_enroll.setText("券后价：" + TextUtil.getStrPrice(tradePrice - (discountAmount * 100)));
                } else {
                    tv_trade_price.setVisibility(View.GONE);
                    tv_buy_or_enroll.setText(TextUtil.getStrPrice(tradePrice)+ getResources().getString(R.string.coin_name));
                }
                // throttleFirst keeps the first tap and drops any further taps for one second, so
                // a double tap opens settlement only once.
                RxView.clicks(ll_buy_or_enroll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id", id);
                    map.put("name", mLiveVideoDetailBean.getTitle());
                    map.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(ll_buy_or_enroll, pageName, "点击购买", map);
                    // Settlement opens only when both a user bean and a user id are present.
                    // Otherwise the login-to-pay popup is shown.
                    if (userBean != null && !TextUtils.isEmpty(user_id)) {
                        Intent intent = new Intent(LiveVideoPlayActivity_.this, SettlementActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("pay_type",video_type);
                        intent.putExtra("URL", AppConfig.getEnvi()+"/wjy-wap-h5/web/dist/pay.html?id="+id+"&type="+video_type);
                        startActivity(intent);
                    } else {
                        PopLoginView.showPopLoginToPay(LiveVideoPlayActivity_.this);
                    }
                });
                playerTip = "购买后观看视频";
                showTips(playerTip);
                if (UserInfo.isGuest()) {
                    new Handler().postDelayed(() -> PopLoginView.showPopLogin(this, tv_live_over_tips), 500);
                }
            }
        } else {
            isNotBuy = false;
            ll_buy_or_enroll.setVisibility(View.GONE);
            initbottomLine();
            initChatEdit();
            // A free video still needs a local session key. Without one, the login popup is shown
            // for any user, not only guests.
            if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                ll_live_over_tips.setVisibility(View.GONE);
                aliyunVodPlayerView.showSeekBar(true);
                if (!TextUtils.isEmpty(video_item_id)) {
                    for (int i = 0; i < result.size(); i++) {
                        LiveVideoDetailBean.VideoBean bean = result.get(i);
                        if (bean.getId().equals(video_item_id)) {
                            setDefaultVideoPlay(i, mSource);
                            playUrl = bean.getUrl();
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(playUrl)) {
                        setDefaultVideoPlay(mIndex, mSource);
                    }
                } else {
                    setDefaultVideoPlay(mIndex, mSource);
                }

                // on mobile data ask first, on other connections play at once
                int connectedType = NetUtil.getConnectedType();
                if (connectedType != -1) {
                    if (connectedType == 0) {
                        showMobileNetTipsDialog(mSource, true, "", false);
                    } else {
                        play(mSource);
                        iv_cover.setVisibility(View.GONE);
                    }
                }

            } else {
                aliyunVodPlayerView.hideControlViews();
                rl_title.setVisibility(View.VISIBLE);
                playerTip = "登录后观看视频";
                showTips(playerTip);
                new Handler().postDelayed(() -> PopLoginView.showPopLogin(this, tv_live_over_tips), 500);
            }
        }
    }
}
