/*
 * Shows the detail page of one storytelling audio item and drives its buy, play and download
 * actions. Loading runs in a fixed chain: the purchase-state request answers through
 * purchased_state into detail(), which stores that state and only then requests the item details.
 * storytelling_detail_success then merges the purchase flag into the item and either shows the
 * paid row with download progress or, for unpaid non-free items, asks for coupon details whose
 * callbacks pick the price row. Login and recharge events restart the same chain. The play label's
 * view tag, "play" or "pause", is shared state read by play() and rewritten by the player events.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.detail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.aliyun.player.IPlayer;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoading;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.IPurchaseStateView;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStatePresenter;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.tools.download.download.OnDownLoadingListener;
import com.ixvetix.jieyao_study.tools.download.utils.FileUtils;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.MyScrollView;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.Mp3ParentBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;
import com.ixvetix.study.db.table.TaskBean;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;
import bellalia.aspectjx.track.ViewTrack;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryTellingDetailActivity extends Mp3BaseActivity implements IStoryTellingDetailVIew, IPurchaseStateView {

    /**
     * Returned by getPageName.
     */
    private static final String PAGE_NAME = "书简介页面";

    /**
     * Its tag is "play" while the pause icon is shown (this book counts as playing) and "pause"
     * while the play icon is shown; play() reads the tag to decide which way to flip.
     */
    ImageView imageViewPlayLabel;
    TextView tv_download;
    TextView textViewTitle;
    TextView textViewCat;
    TextView textViewDuration;
    TextView textViewSub;
    TextView textViewIntro;
    LinearLayout linearLayoutUnpaid;
    LinearLayout linearLayoutPaid;
    LinearLayout ll_download;
    TextView textViewPrice;
    ImageView iv_download;
    RoundImageView imageViewIndex;
    MyScrollView scrollView;
    HtmlSpanner htmlSpanner;// Html解析控件
    /**
     * Both presenters are attached in onCreate and detached in onDestroy.
     */
    private StoryTellingDetailPresenter storyTellingDetailPresenter;
    private PurchaseStatePresenter purchaseStatePresenter;
    /**
     * Item id from the intent extra "id"; used for the purchase-state, detail, coupon and tag
     * requests and compared with the saved "pay_id".
     */
    private String id;
    private ToolbarView toolbarView;
    /**
     * Null until storytelling_detail_success runs; download and initDownLoadProgress return early
     * while it is null.
     */
    private StoryTellingBean mStoryTellingBean;
    /**
     * When true and the saved "pay_id" equals this id, each coupon callback opens
     * SettlementActivity after laying out the price row.
     */
    boolean isPayButtonClick = false;  //是否点击支付
    /**
     * Stored by detail() before the detail request is sent, so storytelling_detail_success can
     * copy has_auth into the loaded item.
     */
    PurchaseStateBean purchaseStateBean;

    LinearLayout linearLayoutPayDiscount;
    TextView textViewPriceReal;
    TextView textViewPrice_;
    /**
     * This is 0 when no coupon comes back; each coupon response resets it first.
     */
    double discountAmount = 0;

    //下载相关
    String taskId;
    /**
     * Taken from the local user in onCreate and replaced on login; initDownLoadProgress does
     * nothing while it is empty.
     */
    String user_id;
    /**
     * Task and listener created by downloadStart; initDownLoadProgress detaches and drops them
     * before it rebinds.
     */
    DownLoadTask task;
    OnDownLoadingListener onDownLoadingListener;

    @Override
    protected void initSetContentView() {
        // Layout hook used by the base activity.
        setContentView(R.layout.activity_storytelling_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracking aspect gets its join point before super.onCreate, so the measured start
        // covers the base setup too.
        ActivityStartTimeTrack.aspectOf().onCreate(org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        // Read before any request, since every request below uses it.
        id = getIntent().getStringExtra("id");
        // Released again in onDestroy through recycle().
        htmlSpanner = new HtmlSpanner(this);
        // user_id stays null when there is no local user, which hides download progress.
        if(UserSubscribe.newInstance().getLocalUser()!=null){
            user_id = UserSubscribe.newInstance().getLocalUser()._id;
        }
        // Presenters are attached before any request so their callbacks can reach this view.
        storyTellingDetailPresenter = new StoryTellingDetailPresenter(this);
        storyTellingDetailPresenter.attachView(this);
        purchaseStatePresenter = new PurchaseStatePresenter(this);
        purchaseStatePresenter.attachView(this);
        initUI();
        // Offline, the error view gets a retry action that sends the same purchase-state request.
        if (NetUtil.isNetworkConnected()) {
            purchaseStatePresenter.purchased_state(UserSubscribe.newInstance().getUserId(), id, "storytelling");
        } else {
            showNetErrorView(() -> purchaseStatePresenter.purchased_state(UserSubscribe.newInstance().getUserId(), id, "storytelling"));
        }
        // Guests skip the tag request; its result is only logged either way.
        if(!UserInfo.isGuest()) {
            UserSubscribe.newInstance().userTagBusiness_add(id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult s) {
                    LogUtil.i("userTagBusiness_add_success" + s.resultCode + ":" + s.resultMsg);
                }

                @Override
                protected void onFailure(String error) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
        }
    }

    @Override
    protected void initFindView() {
        scrollView = findViewById(R.id.scrollview);
        imageViewIndex = findViewById(R.id.imageview_storytelling_index);
        textViewTitle = findViewById(R.id.textview_storytelling_title);
        textViewCat = findViewById(R.id.textview_storytelling_category);
        textViewDuration = findViewById(R.id.textview_storytelling_duration);
        textViewSub = findViewById(R.id.textview_storytelling_sub_title);
        textViewIntro = findViewById(R.id.textview_storytelling_intro);

        linearLayoutUnpaid = findViewById(R.id.linearlayout_storytelling_unpaid);
        linearLayoutPaid = findViewById(R.id.linearlayout_storytelling_paid);

        imageViewPlayLabel = findViewById(R.id.imageview_storytelling_detail_play_label);
        textViewPrice = findViewById(R.id.textview_storytelling_price);
        iv_download = findViewById(R.id.iv_download);
        ll_download = findViewById(R.id.ll_download);
        tv_download = findViewById(R.id.tv_download);

        linearLayoutPayDiscount = findViewById(R.id.linearlayout_course_pay_discount);
        textViewPriceReal = findViewById(R.id.textview_course_price_real);
        textViewPrice_ = findViewById(R.id.textview_course_price);

        View toolbarViewBack = findViewById(R.id.view_toolbar_imageview_back);
        View llPlay = findViewById(R.id.ll_play);
        ll_download.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        toolbarViewBack.setOnClickListener(this);
        llPlay.setOnClickListener(this);
        linearLayoutUnpaid.setOnClickListener(this);
        linearLayoutPayDiscount.setOnClickListener(this);
    }

    /**
     * Sets up the toolbar and links scrolling to the mini player view.
     */
    private void initUI() {
        toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.title_storytelling_detail));
        toolbarView.setLeftImage(R.drawable.icon_toolbar_back_black);
        toolbarView.setRightImage(R.drawable.icon_toolbar_share);

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                // Values past ±25 switch the player view, and anything between leaves it as it is.
                // For example, 30 shows it, -40 hides it and 10 does nothing.
                if (y > 25) {
                    mControlView.showMp3View();
                } else if (y < -25) {
                    mControlView.hideMp3View();
                }
            }

            @Override
            public void onScrollDistance(int distance) {

            }

            @Override
            public void srollToBottom() {

            }
        });
    }

    @Override
    public void storytelling_detail_success(StoryTellingBean bean) {
        if(bean!=null){
            //埋点
            TrackProcessKt.trackInfo("听书详情页面","进入页面","",new TrackInfoEventBean().getEventParamWithId(id,bean.title, bean.tagLibVOS));
        }
        // The purchase state overrides the item's own purchased flag, and every later branch here
        // and in play() reads this merged value.
        bean.purchased = purchaseStateBean.isHas_auth();
        hideNetErrorView();
        mStoryTellingBean = bean;

        // Share is enabled only once an item exists to share.
        toolbarView.imageViewRight.setOnClickListener(new ShareOnClickListenner(linearLayoutPaid, this, mStoryTellingBean));
        ImageUtils.showImage(this, bean.cover_img, imageViewIndex);
        // Bold title in book brackets, followed by the lecturer's name and a suffix.
        String titleHtml = "<b><tt>" + "《" + bean.title + "》" + "</tt></b>" + "  " + bean.lecturer.name + "解读";
        textViewTitle.setText(Html.fromHtml(titleHtml));
        textViewDuration.setText(TimeUtils.secToTime(bean.duration));
        textViewSub.setText(bean.sub_title);
        // Puts a line break before every img tag so each image starts on its own line. The spanner
        // hands the result back through the callback that sets the intro text.
        String temp_ = bean.intro.replace("<img", "<br/><img");
        htmlSpanner.fromHtml(temp_, (spannable) -> textViewIntro.setText(spannable));
        textViewCat.setText(bean.classification);

        //根据当前听书的播放状态更改布局
        StoryTellingBean storyTellingBean = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean();
        // Outside started, paused and completion, the play label keeps its layout default. Inside
        // them, the label shows whether this book is the one loaded in the player.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() != IPlayer.started && JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() != IPlayer.paused && JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() != IPlayer.completion) {
            // For unpaid, non-free items the layout is left to the coupon callbacks; otherwise the
            // paid row and download state are shown at once.
            if (!bean.purchased && !bean.is_free) {
                storyTellingDetailPresenter.coupon_commodity_details("storytelling", id);
            } else {
                initDownLoadProgress();
                linearLayoutPaid.setVisibility(View.VISIBLE);
                setMp3MarginBottom(linearLayoutPaid);
                linearLayoutUnpaid.setVisibility(View.GONE);
                linearLayoutPayDiscount.setVisibility(View.GONE);
            }
        } else {
            if (!bean.purchased && !bean.is_free) {
                storyTellingDetailPresenter.coupon_commodity_details("storytelling", id);
            } else {
                initDownLoadProgress();
                linearLayoutPaid.setVisibility(View.VISIBLE);
                setMp3MarginBottom(linearLayoutPaid);
                linearLayoutUnpaid.setVisibility(View.GONE);
                linearLayoutPayDiscount.setVisibility(View.GONE);
                // If the player holds this same item, the label shows the pause icon with tag
                // "play"; otherwise it shows the play icon with tag "pause".
                if (storyTellingBean != null && storyTellingBean._id.equals(this.mStoryTellingBean._id)) {
                    imageViewPlayLabel.setImageResource(R.drawable.icon_pause_storytelling);
                    imageViewPlayLabel.setTag("play");
                } else {
                    imageViewPlayLabel.setImageResource(R.drawable.icon_play_storytelling);
                    imageViewPlayLabel.setTag("pause");
                }
            }
        }
    }

    @Override
    public void storytelling_detail_fail(String message) {
        // Only shows a toast; the page keeps whatever it showed before.
        showNetErrorTost(message);
    }

    @Override
    public void purchased_state(PurchaseStateBean purchaseStateBean) {
        detail(purchaseStateBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent model) {
        if (model.isLogin()) {
            //初始化用户数据
            user_id = UserInfo.getUserId();

            purchaseStatePresenter.purchased_state(UserSubscribe.newInstance().getUserId(), id, "storytelling");
            UserSubscribe.newInstance().userTagBusiness_add(id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult s) {
                    LogUtil.i("userTagBusiness_add_success" + s.resultCode + ":" + s.resultMsg);
                }

                @Override
                protected void onFailure(String error) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
        }
    }

    @Override
    public void detail(PurchaseStateBean purchaseStateBean) {
        this.purchaseStateBean = purchaseStateBean;
        storyTellingDetailPresenter.storytelling_detail(UserSubscribe.newInstance().getLocalUser(), id);
    }

    @Override
    public void error(String msg) {

    }

    public void back() {
        // Goes through the finish override, so an open share popup is closed first.
        finish();
    }

    public void buy() {
        // Sends a tracking event with id, title and a fixed point version, then lets RouterUtils
        // handle the login-or-pay step for this id.
        ArrayMap<String, String> map  = new ArrayMap<>();
        map.put("id",id);
        map.put("name",mStoryTellingBean.title);
        map.put("pointVersion","1");
        TrackProcessKt.trackInfo(linearLayoutUnpaid,"听书详情页面","点击购买",map);
        RouterUtils.loginByPay(id, "storytelling", this);
    }

    public void play() {
        // Playable when it is purchased and online, or has price 0, or is free. Example: a free
        // item plays offline, while a purchased, non-free, priced item offline only gets the
        // network toast.
        if ((NetUtil.isNetworkConnected() && mStoryTellingBean.purchased) || mStoryTellingBean.price == 0 || mStoryTellingBean.is_free) {
            // With no article or no mp3 URL, playing does nothing at all.
            if (mStoryTellingBean.article == null)
                return;
            if (mStoryTellingBean.article.audio != null && null != mStoryTellingBean.article.audio.mp3_play_url) {
                StoryTellingBean resource = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean();   //正在播放的
                String label = (String) imageViewPlayLabel.getTag();

                if (resource != null) {
                    // Same item as the player's: flip the label, then either toggle playback or
                    // restart, depending on player state.
                    if (resource._id.equals(mStoryTellingBean._id)) {
                        if ("play".equals(label)) {
                            imageViewPlayLabel.setImageResource(R.drawable.icon_play_storytelling);
                            imageViewPlayLabel.setTag("pause");
                        } else {
                            imageViewPlayLabel.setImageResource(R.drawable.icon_pause_storytelling);
                            imageViewPlayLabel.setTag("play");
                        }

                        // When started or paused, the control view's own play button toggles
                        // playback. Any other state restarts this book from playStoryTelling.
                        if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                            mControlView.getmImageViewPlay().performClick();
                        } else {
                            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused) {
                                mControlView.getmImageViewPlay().performClick();
                            } else {
                                 playStoryTelling(mStoryTellingBean, linearLayoutPaid);
                            }
                        }
                    } else {
                        // The player holds another item, so this one replaces it and the label
                        // switches to its playing look.
                        playStoryTelling(mStoryTellingBean, linearLayoutPaid);
                        imageViewPlayLabel.setImageResource(R.drawable.icon_pause_storytelling);
                        imageViewPlayLabel.setTag("play");
                    }
                } else {
                    // 播放听书
                    playStoryTelling(mStoryTellingBean, linearLayoutPaid);
                    imageViewPlayLabel.setImageResource(R.drawable.icon_pause_storytelling);
                    imageViewPlayLabel.setTag("play");
                }
            }
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.net_toast_tip));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent model) {
        purchaseStatePresenter.purchased_state(UserSubscribe.newInstance().getUserId(), id, "storytelling");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        super.onEventMainThread(event);
        if (event.action == "stop") {
            if (mStoryTellingBean != null && mStoryTellingBean._id.equals(mStoryTellingBean._id)) {
                if (mStoryTellingBean.purchased) {
                    imageViewPlayLabel.setImageResource(R.drawable.icon_play_storytelling);
                    imageViewPlayLabel.setTag("pause");
                }
            }

        } else if (event.action == "goon") {
            if (mStoryTellingBean != null && mStoryTellingBean._id.equals(mStoryTellingBean._id)) {
                if (mStoryTellingBean.purchased) {
                    imageViewPlayLabel.setImageResource(R.drawable.icon_pause_storytelling);
                    imageViewPlayLabel.setTag("play");
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event event) {
        super.onEventMainThread(event);
        imageViewPlayLabel.setImageResource(R.drawable.icon_play_storytelling);
        imageViewPlayLabel.setTag("pause");
    }

    @Override
    public void coupon_commodity_details_success(CommodityBean bean) {
        discountAmount = 0;
        if (bean != null && bean.getUserCoupon() != null) {
            discountAmount = bean.getUserCoupon().getGoodsDiscountAmount();
        }

        // With a positive discount, only the discount pay row is shown, and the original price is
        // struck through. discountAmount stays 0 when there is no coupon.
        if (discountAmount > 0) {

            ll_download.setVisibility(View.GONE);
            linearLayoutPaid.setVisibility(View.GONE);
            linearLayoutUnpaid.setVisibility(View.GONE);
            // Uses the unpaid row for the player margin even though that row is hidden in this
            // branch.
            setMp3MarginBottom(linearLayoutUnpaid);

            textViewPrice_.setText(mStoryTellingBean.getStrPrice() + "解药币");
            // ORs the strike-through flag into the existing paint flags so the other flags stay
            // set.
            textViewPrice_.getPaint().setFlags(textViewPrice_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Example: price 990 with discount 2.5 gives 990 - 250 = 740, and that value goes to
            // TextUtil.getStrPrice.
            textViewPriceReal.setText("券后价：" + TextUtil.getStrPrice(mStoryTellingBean.price - discountAmount * 100));
            linearLayoutPayDiscount.setVisibility(View.VISIBLE);

            // The pay page gets the item id, type "storytelling" and a URL built from the
            // environment base plus the id.
            if (this.isPayButtonClick && this.id.equals(SharedPreferenceUtils.getString("pay_id"))) {
                Intent intent = new Intent();
                intent.putExtra("id", mStoryTellingBean._id);
                intent.putExtra("pay_type", "storytelling");
                intent.setClass(this, SettlementActivity.class);
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html" + "?id=" + mStoryTellingBean._id + "&type=storytelling");
                startActivity(intent);
            }
        } else {
            ll_download.setVisibility(View.GONE);
            linearLayoutPaid.setVisibility(View.GONE);
            linearLayoutUnpaid.setVisibility(View.VISIBLE);
            setMp3MarginBottom(linearLayoutUnpaid);
            textViewPrice.setText("" + mStoryTellingBean.getStrPrice());

            if (this.isPayButtonClick && this.id.equals(SharedPreferenceUtils.getString("pay_id"))) {
                Intent intent = new Intent();
                intent.putExtra("id", mStoryTellingBean._id);
                intent.putExtra("pay_type", "storytelling");
                intent.setClass(this, SettlementActivity.class);
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html" + "?id=" + mStoryTellingBean._id + "&type=storytelling");
                startActivity(intent);
            }
        }
    }

    @Override
    public void coupon_commodity_details_fail(String error) {

        ll_download.setVisibility(View.GONE);
        linearLayoutPaid.setVisibility(View.GONE);
        linearLayoutUnpaid.setVisibility(View.VISIBLE);
        setMp3MarginBottom(linearLayoutUnpaid);
        textViewPrice.setText("" + mStoryTellingBean.getStrPrice());

        if (this.isPayButtonClick && this.id.equals(SharedPreferenceUtils.getString("pay_id"))) {
            Intent intent = new Intent();
            intent.putExtra("id", mStoryTellingBean._id);
            intent.putExtra("pay_type", "storytelling");
            intent.setClass(this, SettlementActivity.class);
            intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html" + "?id=" + mStoryTellingBean._id + "&type=storytelling");
            startActivity(intent);
        }
    }

    public void download() {
        // Each missing level of item, article or audio means there is nothing to download.
        if (mStoryTellingBean == null)
            return;
        if (mStoryTellingBean.article == null)
            return;
        if (mStoryTellingBean.article.audio == null)
            return;
        // The storage permission is requested; a denial only shows a toast and the granted
        // callback adds nothing.
        checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {

            @Override
            public void onGranted(List<String> permissionsGranted) {
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                ToastUtil.showToast(StoryTellingDetailActivity.this, StoryTellingDetailActivity.this.getResources().getString(R.string.permission_storage));
            }
        });
        LogUtil.e("下载听书>>");
        // The parent record is keyed by user and type. The child copies the article and audio
        // fields, and its bean_id is the article id that initDownLoadProgress later looks up.
        DownLoadMp3ParentBean d_parent_bean = new DownLoadMp3ParentBean();
        d_parent_bean.setUser_id(user_id);
        d_parent_bean.setObject_type("storytelling");
        DownLoadMp3Bean d_bean = new DownLoadMp3Bean();
        d_bean.setUser_id(user_id);
        d_bean.setBean_id(mStoryTellingBean.article._id);
        d_bean.setTitle(mStoryTellingBean.article.title);
        d_bean.setSub_title(mStoryTellingBean.article.sub_title);
        d_bean.setLogo(mStoryTellingBean.article.logo);
        d_bean.setObject_type("storytelling");
        d_bean.setObject_cover_img(mStoryTellingBean.cover_img);
        d_bean.setMp3_play_url(mStoryTellingBean.article.audio.mp3_play_url);
        d_bean.setMp3_duration(mStoryTellingBean.article.audio.mp3_duration);
        d_bean.setMp3_size(mStoryTellingBean.article.audio.mp3_size);
        downloadStart(d_parent_bean, d_bean);
    }

    //更新下载进度
    void initDownLoadProgress() {
        if (TextUtils.isEmpty(user_id))
            return;

        ll_download.setVisibility(View.VISIBLE);
        ll_download.setClickable(false);//控制按钮能否点击

        if (mStoryTellingBean == null)
            return;

        ll_download.setClickable(true);//控制按钮能否点击

        // Drops the previous listener and detaches the old task so stale callbacks no longer
        // update this page.
        if (onDownLoadingListener != null) {
            onDownLoadingListener = null;
        }
        if (task != null) {
            task.setOnDownLoadingListener(null);
            task = null;
        }
        ArticleBean article = mStoryTellingBean.article;
        if (article == null)
            return;
        if (article.audio == null)
            return;
        // Without an mp3 URL the button stays visible and clickable but keeps its old text.
        if (TextUtils.isEmpty(article.audio.mp3_play_url))
            return;

        // Uses the same hash as downloadStart so both methods find the same task and match
        // listener ids.
        taskId = FileUtils.getHashCode(article.audio.mp3_play_url);
        DownLoadMp3Bean in_bean = Mp3BeanDaoManager.instance().query(user_id, article._id);
        if (in_bean != null) {
            // Status 1 is handled as finished: the exists text, the check icon and a disabled
            // button.
            if (in_bean.getDownload_status() == 1) {
                tv_download.setText(getResources().getString(R.string.str_download_exist));
                iv_download.setImageResource(R.drawable.icon_speed_check);
                ll_download.setClickable(false);//控制按钮能否点击
            } else {
                // Any other stored status shows the pause text, and downloadStart refuses to start
                // while that text is shown.
                tv_download.setText(getResources().getString(R.string.download_pause));

                // If the manager still runs this task, a fresh listener is attached so progress
                // reaches this page again.
                DownLoadTask exsit_task = DownLoadManager.getInstance().getExsitTask(taskId);
                if (exsit_task != null) {
                    LogUtil.e("task已存在>>");
                    exsit_task.setOnDownLoadingListener(new OnDownLoadingListener() {
                        @Override
                        public void onDownLoading(String taskId, String progress) {
                            if (taskId.equals(StoryTellingDetailActivity.this.taskId)) {
                                tv_download.setText(progress + "%");
                            }
                        }

                        @Override
                        public void onDownLoadComplete(String taskId) {
                            if (taskId.equals(StoryTellingDetailActivity.this.taskId)) {
                                tv_download.setText(getResources().getString(R.string.str_download_exist));
                            }
                            iv_download.setImageResource(R.drawable.icon_speed_check);
                        }
                    });
                }
            }
            return;
        }
        // No record exists, so the plain download text is shown and the button can be clicked.
        ll_download.setClickable(true);//控制按钮能否点击
        tv_download.setText(getResources().getString(R.string.alivc_download));
    }

    //开始下载
    void downloadStart(DownLoadMp3ParentBean in_parent_bean, DownLoadMp3Bean in_bean) {
        taskId = FileUtils.getHashCode(in_bean.getMp3_play_url());
        //task已存在，直接返回
        if (DownLoadManager.getInstance().getExsitTask(taskId) != null) {
            return;
        }
        //已暂停
        if (!TextUtils.isEmpty(tv_download.getText().toString())) {
            if (tv_download.getText().toString().equals(getResources().getString(R.string.download_pause))) {
                ToastUtil.showToast(this, getResources().getString(R.string.download_pause));
                return;
            }
        }
        // 插入
        Mp3ParentBeanDaoManager.instance().insert(in_parent_bean);
        Mp3BeanDaoManager.instance().insert(in_bean);

        // Removes any leftover file for this URL before the new task writes it.
        FileUtils.delFileIfExist(this, in_bean.getMp3_play_url());

        onDownLoadingListener = new OnDownLoadingListener() {
            @Override
            public void onDownLoading(String taskId, String progress) {
                if (taskId.equals(StoryTellingDetailActivity.this.taskId)) {
                    tv_download.setText(progress + "%");
                }
            }

            @Override
            public void onDownLoadComplete(String taskId) {
                if (taskId.equals(StoryTellingDetailActivity.this.taskId)) {
                    tv_download.setText(getResources().getString(R.string.str_download_exist));
                }
                iv_download.setImageResource(R.drawable.icon_speed_check);
            }
        };
        // The task is keyed by the URL hash and the article id.
        TaskBean task_bean = new TaskBean.Builder().beanId(in_bean.getBean_id()).taskId(taskId).downloadUrl(in_bean.getMp3_play_url()).build();
        task = new DownLoadTask(task_bean, user_id, in_bean.getBean_id());
        task.setOnDownLoadingListener(onDownLoadingListener);
        DownLoadManager.getInstance().addTask(task);

        //发出下载队列新增 更新待下载数量
        EventBus.getDefault().post(new EventDownLoading());

        // Disabled so repeated taps cannot queue the same item again.
        ll_download.setClickable(false);//控制按钮能否点击
        tv_download.setText("0%");
    }

    /**
     * Static join-point parts for onCreate, onClick and onDestroy; ajc$preClinit fills them when
     * the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Builds one method-execution signature for each of the three tracked methods.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("StoryTellingDetailActivity.java", StoryTellingDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 119);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity", "android.view.View", "v", "", "void"), 617);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity", "", "", "", "void"), 643);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this, view);
        try {
            int id = view.getId();
            if (id == R.id.view_toolbar_imageview_back) {
                back();
            }
            // The normal unpaid row and the discount row both lead to buy().
            if (id == R.id.linearlayout_storytelling_unpaid || id == R.id.linearlayout_course_pay_discount) {
                buy();
            }
            if (id == R.id.ll_play) {
                play();
            }
            if (id == R.id.ll_download) {
                // Downloading needs a local user; without one, only a toast is shown.
                if (UserSubscribe.newInstance().getLocalUser() == null) {
                    ToastUtil.showToast(this, "请登录后下载");
                } else {
                    download();
                }
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }


    @Override
    protected void onDestroy() {
        // Tracking runs before super.onDestroy; after it the spanner is released and both
        // presenters are detached.
        ActivityStartTimeTrack.aspectOf().onDestroy(org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_2, this, this));
        super.onDestroy();
        htmlSpanner.recycle();
        storyTellingDetailPresenter.detachView();
        purchaseStatePresenter.detachView();
    }

    @Override
    public void finish() {
        // While the share popup is open, finishing only closes it, so a back action first
        // dismisses the popup.
        if (PopwindowShareUtils.isShowing()) {
            PopwindowShareUtils.dismissPopWindow();
        } else {
            super.finish();
        }
    }

    @Override
    public String getPageName() {
        // Page name used by the base activity's reporting.
        return PAGE_NAME;
    }

}
