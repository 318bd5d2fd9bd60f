/*
 * Shows a live-stream subject page: a header with cover, title and session count, two tabs
 * (description and live list) switched by a MagicIndicator, and a bottom area that offers either
 * sign-up or purchase. onCreate sends two presenter requests, one for the subject detail and one
 * for the activity link status, and the two answers can come back in either order. Each callback
 * sets its own flag and calls initBottom, which acts only once both have arrived. For a paid
 * subject that is not yet bought, initpay requests coupon details, and the coupon callbacks choose
 * between a plain price button and a discounted pay row. Sign-up, recharge and login events
 * re-send requests, which run the same path again.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.video.FragmentPageAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.signup.SignUpActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.utils.IndicatorUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播列表（专题页）
 */
public class LiveSubjectActivity extends Mp3BaseActivity implements ILiveSubjectView {

    //页面Magic标签控件
    MagicIndicator magicIndicator;
    //分页控件适配器
    private FragmentPageAdapter mContentPagerAdapter;
    //分页控件
    ViewPager mUIPagerContent;

    //标签名
    private String[] mTabTitles;
    //页面fragment
    private Fragment[] mFragments;
    //专题id
    String subject_id;
    ImageView iv_cover, iv_back, iv_share;
    TextView tv_title, tv_count, tv_sign_up_new;

    /**
     * Sent unchanged with every subject detail request, both from onCreate and after a recharge
     * event.
     */
    String finishedSortType = "1";
    /**
     * The coupon callbacks jump straight to settlement only when this is true and the stored
     * pay_id equals subject_id.
     */
    boolean isPayButtonClick = false;
    ActivityLinkStatusV2Bean activityLinkStatusV2Bean;
    /**
     * Each flag becomes true when its response arrives, and initBottom does nothing until both are
     * true. Neither flag is reset, so later refreshes redraw the bottom area at once.
     */
    boolean detailState, signState;
    LiveSubjectDetailBean mLiveSubjectDetailBean;

    private LiveSubjectPresenter liveMainPresenter;
    /**
     * A value of 2 makes the bottom button buy through pay(). Any other value (0 at start, 1 once
     * the sign-up prompt is shown) makes it start the sign-up flow. initpay sets 2 and initBottom
     * sets 1.
     */
    int bottomState;
    LinearLayout linearLayoutPay;
    TextView textViewOriginal, textViewPriceReal;
    /**
     * The coupon discount is multiplied by 100 before it is subtracted from the detail price, so
     * the price is held in units 100 times smaller than the discount.
     */
    double discountAmount = 0.00;
    LinearLayout ll_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading indicator stays up until the detail request succeeds or fails.
        showLoading("");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This subject id comes from the "id" extra and is used for every request and tracking
        // call on the page.
        subject_id = getIntent().getStringExtra("id");
        liveMainPresenter = new LiveSubjectPresenter(this);
        // Attaching lets the presenter call back the ILiveSubjectView methods below; onDestroy
        // detaches it.
        liveMainPresenter.attachView(this);
        // The detail and status requests are sent one after the other, but their answers may
        // arrive in either order, which is why initBottom waits for both flags.
        liveMainPresenter.livetv_subject_detail(subject_id, finishedSortType);
        liveMainPresenter.activity_link_status_v2("subject", subject_id);

        /*
            标签栏初始化
         */
        initViewPager();
        //流量统计
        if (!UserInfo.isGuest()) {
            // Guests skip this traffic-statistics call; the login event handler sends it after a
            // login. The result is only logged.
            UserSubscribe.newInstance().userTagBusiness_add(subject_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult data) {
                    LogUtil.i("userTagBusiness_add_success" + data.resultCode + ":" + data.resultMsg);
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_live_subject);
    }

    /*
        初始化控件
     */
    @Override
    protected void initFindView() {

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mUIPagerContent = (ViewPager) findViewById(R.id.vp_content);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_count = (TextView) findViewById(R.id.tv_cnt);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        linearLayoutPay = (LinearLayout) findViewById(R.id.linearlayout_course_pay);
        textViewOriginal = (TextView) findViewById(R.id.textview_course_pay_original);
        textViewPriceReal = (TextView) findViewById(R.id.textview_course_price);
        // The back arrow simply closes the page.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*
          底部报名信息
         */
        ll_signup = (LinearLayout) findViewById(R.id.ll_signup);
        tv_sign_up_new = (TextView) findViewById(R.id.tv_sign_up_new);
        tv_sign_up_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once initpay has run (state 2), this button buys; otherwise it starts the
                // sign-up flow described below.
                if (bottomState == 2) {
                    pay();
                } else {
                    //报名埋点
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("id", subject_id);
                    arrayMap.put("name", mLiveSubjectDetailBean.getTitle());
                    arrayMap.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(tv_sign_up_new, "直播专题详情页面", "点击报名", arrayMap);
                    // Without a local user, a login popup is shown instead. After a login, the
                    // LoginInEvent handler refreshes the sign-up status.
                    if (UserSubscribe.newInstance().getLocalUser() == null) {
                        PopLoginView.showPopLogin(LiveSubjectActivity.this);
                    } else {
                        // This is the same first status entry that initBottom checked; the button
                        // only reaches this branch showing the sign-up prompt after initBottom
                        // found an "app" channel in that entry.
                        ActivityLinkStatusV2Bean.DetailBean detailBean = activityLinkStatusV2Bean.getDetail().get(0);
                        Intent intent = new Intent();
                        // SignUpActivity receives the template id under "id", plus the activity
                        // id, subject id and name, and the risk tip flag and text.
                        intent.putExtra("id", detailBean.getTemplateId());
                        intent.putExtra("activityId", detailBean.get_id());
                        intent.putExtra("obj_id", subject_id);
                        intent.putExtra("obj_name", detailBean.getName());
                        intent.putExtra("riskTipFlag", detailBean.isRiskTipFlag());
                        intent.putExtra("riskTip", detailBean.getRiskTip());
                        intent.setClass(LiveSubjectActivity.this, SignUpActivity.class);
                        // A successful sign-up is reported back through SignUpSuccessEvent, which
                        // re-fetches the status.
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /*
        标签栏初始化
     */
    void initViewPager() {
        // The ViewPager must be set up first, because the navigator adapter reads mTabTitles,
        // which setupViewPager fills.
        setupViewPager(mUIPagerContent);
        initMagicIndicator();
        // With the fixed pair of fragments, this always opens on index 1, the live list tab.
        if (mFragments != null && mFragments.length > 1) {
            mUIPagerContent.setCurrentItem(1);
        }
    }

    /*
        滚动标签
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tab count and titles come from mTabTitles, so the navigator always matches the
        // pager's pages.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTabTitles.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Tapping a title moves the pager to that index.
                return IndicatorUtils.getSimplePagerTitleViewLeft(context, mTabTitles[index],
                        v -> mUIPagerContent.setCurrentItem(index));
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getLinePagerIndicatorleft(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, mUIPagerContent);
    }

    /*
        标签分页配置
     */
    void setupViewPager(ViewPager viewPager) {
        // The titles are in the same order as the fragments below: index 0 is the intro string
        // resource and index 1 is the live list.
        mTabTitles = new String[]{getResources().getString(R.string.video_tab_intro), "直播列表"};
        mFragments = new Fragment[]{
                SubjectDesFragment.getInstance(),
                LiveListFragment.getInstance()
        };
        if (mFragments != null && mTabTitles != null) {
            mContentPagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager(), mFragments, mTabTitles);
            // Pending fragment transactions are flushed before the adapter is attached.
            getSupportFragmentManager().executePendingTransactions();
            // The offscreen limit below is length minus 1, which is 1 here, so both pages stay
            // loaded.
            viewPager.setAdapter(mContentPagerAdapter);
            //预加载fragment
            mUIPagerContent.setOffscreenPageLimit(mFragments.length - 1);
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void livetv_subject_detail_success(LiveSubjectDetailBean mLiveSubjectDetailBean) {
        // A page-enter tracking event is sent with the subject id, title and tag list.
        if (mLiveSubjectDetailBean != null) {
            TrackProcessKt.trackInfo("直播专题详情页面", "进入页面", "", new TrackInfoEventBean().getEventParamWithId(subject_id, mLiveSubjectDetailBean.getTitle(), mLiveSubjectDetailBean.getTagLibVOS()));
        }
        this.mLiveSubjectDetailBean = mLiveSubjectDetailBean;
        dismissLoading();
        // The detail bean is posted on the default EventBus so that any subscribers can receive
        // it.
        EventBus.getDefault().post(mLiveSubjectDetailBean);
        ImageUtils.showImage(this, mLiveSubjectDetailBean.getIndex_img(), iv_cover);
        tv_title.setText(mLiveSubjectDetailBean.getTitle());
        // Shows the session count, for example "共12场" for a count of 12.
        tv_count.setText("共" + mLiveSubjectDetailBean.getLivetv_count() + "场");
        if (mLiveSubjectDetailBean != null) {
            iv_share.setOnClickListener(new ShareOnClickListenner(iv_cover, this, mLiveSubjectDetailBean));
        }
        // Marks the detail as loaded; the bottom area is drawn only if the status has also
        // arrived.
        detailState = true;
        initBottom();
    }


    @Override
    public void livetv_subject_detail_fail(String msg) {
        // On failure, detailState stays false, so the bottom area is never decided until a later
        // detail request succeeds.
        dismissLoading();
        ToastUtil.showToast(LiveSubjectActivity.this, msg);
    }


    /*
     直播列表（专题页）报名状态
     */
    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean) {
        // Stored for initBottom and for the sign-up click, both of which read the first entry of
        // its detail list.
        this.activityLinkStatusV2Bean = activityLinkStatusV2Bean;
        signState = true;
        initBottom();
    }

    @Override
    public void coupon_commodity_details_success(CommodityBean userCoupon) {
        // The discount stays at its previous value when the response has no user coupon.
        if (userCoupon != null && userCoupon.getUserCoupon() != null) {
            discountAmount = userCoupon.getUserCoupon().getGoodsDiscountAmount();
        }
        //确定报名区布局
        if (discountAmount > 0) { //有优惠券
            tv_sign_up_new.setVisibility(View.GONE);
            // For example, a price of 1990 with a discount of 5.0 gives 1990 minus 500, and 1490
            // is passed to getStrPrice for the after-coupon price.
            textViewPriceReal.setText("券后价：" + TextUtil.getStrPrice(mLiveSubjectDetailBean.getPrice() - discountAmount * 100));

            textViewOriginal.setText(mLiveSubjectDetailBean.getStrPrice() + "解药币");
            // OR-ing in the strike-through flag keeps the paint's other flags.
            textViewOriginal.getPaint().setFlags(textViewOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            linearLayoutPay.setVisibility(View.VISIBLE);
            linearLayoutPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay();
                }
            });
            // Jumps to SettlementActivity with the subject id, pay type "subject" and a pay-page
            // URL built from the environment base, the id and type=subject.
            if (isPayButtonClick && subject_id.equals(SharedPreferenceUtils.getString("pay_id"))) {
                Intent intent = new Intent();
                intent.putExtra("id", mLiveSubjectDetailBean.get_id());
                intent.putExtra("pay_type", "subject");
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + mLiveSubjectDetailBean.get_id() + "&type=subject");
                intent.setClass(LiveSubjectActivity.this, SettlementActivity.class);
                startActivity(intent);
            }
        } else { //没优惠券
            // With no discount, the single button shows the price. bottomState is already 2 from
            // initpay, so tapping it calls pay().
            linearLayoutPay.setVisibility(View.GONE);
            tv_sign_up_new.setVisibility(View.VISIBLE);
            tv_sign_up_new.setText(mLiveSubjectDetailBean.getStrPrice() + "解药币");
            if (isPayButtonClick && subject_id.equals(SharedPreferenceUtils.getString("pay_id"))) {
                Intent intent = new Intent();
                intent.putExtra("id", mLiveSubjectDetailBean.get_id());
                intent.putExtra("pay_type", "subject");
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + mLiveSubjectDetailBean.get_id() + "&type=subject");
                intent.setClass(LiveSubjectActivity.this, SettlementActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void coupon_commodity_details_fail(String msg) {
        // A failed coupon request is handled like a coupon-free response: plain price button and
        // the same possible settlement jump.
        linearLayoutPay.setVisibility(View.GONE);
        tv_sign_up_new.setVisibility(View.VISIBLE);
        tv_sign_up_new.setText(mLiveSubjectDetailBean.getStrPrice() + "解药币");
        if (isPayButtonClick && subject_id.equals(SharedPreferenceUtils.getString("pay_id"))) {
            Intent intent = new Intent();
            intent.putExtra("id", mLiveSubjectDetailBean.get_id());
            intent.putExtra("pay_type", "subject");
            intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + mLiveSubjectDetailBean.get_id() + "&type=subject");
            intent.setClass(LiveSubjectActivity.this, SettlementActivity.class);
            startActivity(intent);
        }
    }

    /*
      底部是否已报名
    */
    private void initBottom() {
        // Both the detail and the link status must have arrived; whichever callback comes second
        // does the work.
        if (signState && detailState) {//表明页面详情和报名状态都加载完成了
            KLog.i("=============用户未报名=====" + activityLinkStatusV2Bean.toString());
            // The user counts as signed up when the status has no entries or its first entry is
            // marked signed up. Then the sign-up button is hidden, and the pay row is hidden for a
            // free or purchased subject (purchaseState 1); otherwise the purchase flow starts.
            if (activityLinkStatusV2Bean.getDetail() == null || activityLinkStatusV2Bean.getDetail().size() <= 0 || activityLinkStatusV2Bean.getDetail().get(0).isSignUp()) {//已报名
                tv_sign_up_new.setVisibility(View.GONE);
                if (mLiveSubjectDetailBean.isFree()||mLiveSubjectDetailBean.getPurchaseState() == 1||mLiveSubjectDetailBean.isIs_free()) //已购买或者是免费的，隐藏购买区域
                {
                    linearLayoutPay.setVisibility(View.GONE);
                } else { //付费专题，初始化支付区域

                    initpay();
                }
            } else { //未报名，仅在支持app报名渠道时显示报名按钮
                // When the user is not signed up, the prompt appears only if the first entry lists
                // the "app" channel. Otherwise the button keeps its current visibility.
                List<String> channels = activityLinkStatusV2Bean.getDetail().get(0).getRegistrationChannels();
                if (channels != null) {
                    for (int i = 0; i < channels.size(); i++) {
                        if ("app".equals(channels.get(i))) {
                            tv_sign_up_new.setVisibility(View.VISIBLE);
                            tv_sign_up_new.setText("去报名");
                            bottomState = 1;
                            // The loop stops at the first "app" match.
                            return;
                        }
                    }
                }
            }

        }
    }

    /*
 去购买
  */
    private void initpay() {
        // Switching to state 2 makes the bottom button call pay() from now on.
        bottomState = 2;
        setMp3MarginBottom(ll_signup);
        // The coupon lookup uses the type "livetv_subject"; its answer arrives in
        // coupon_commodity_details_success or _fail.
        liveMainPresenter.coupon_commodity_details("livetv_subject", subject_id);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent event) {
        // The scroll direction from the event is passed on to scrollControlView.
        boolean isDown = event.isDown;
        scrollControlView(isDown);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpSuccessEvent event) {
        // signState is already true here, so the new status redraws the bottom area as soon as it
        // arrives.
        liveMainPresenter.activity_link_status_v2("subject", subject_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        // After a recharge, the detail is re-fetched, which runs initBottom again and may repeat
        // the coupon lookup.
        liveMainPresenter.livetv_subject_detail(subject_id, finishedSortType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // Only a login, not a logout, refreshes the sign-up status and sends the
        // traffic-statistics call that guests skipped in onCreate.
        if (event.isLogin()) {
            LogUtil.e("登录LiveSubjectDetailBean成功回调>>");
            liveMainPresenter.activity_link_status_v2("subject", subject_id);
            //流量统计
            UserSubscribe.newInstance().userTagBusiness_add(subject_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult data) {
                    LogUtil.i("userTagBusiness_add_success" + data.resultCode + ":" + data.resultMsg);
                }

                @Override
                protected void onFailure(String msg) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });
        }

    }

    @Override
    public String getPageName() {
        return "";
    }

    /*
      支付确认
     */
    public void pay() {
        //购买埋点
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // A purchase tracking event is recorded first; RouterUtils.loginByPay then receives the
        // subject id and the type "subject".
        arrayMap.put("id", subject_id);
        arrayMap.put("name", mLiveSubjectDetailBean.getTitle());
        arrayMap.put("pointVersion", "1");
        TrackProcessKt.trackInfo(tv_sign_up_new, "直播专题详情页面", "点击购买", arrayMap);
        RouterUtils.loginByPay(subject_id, "subject", LiveSubjectActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after the base teardown keeps the presenter from calling back into this page.
        liveMainPresenter.detachView();
    }
}
