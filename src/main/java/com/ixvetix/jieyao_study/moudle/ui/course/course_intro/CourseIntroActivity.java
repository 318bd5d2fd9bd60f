/*
 * Shows one course's intro page and drives its purchase flow. onCreate reads the course id and
 * asks the presenter for the intro, either at once or from the retry action of the network error
 * view. get_intro_success then fills a header, an optional content list and a footer, which are
 * stacked in one DelegateAdapter, and may start a coupon lookup whose callbacks fill the pay bar.
 * Scroll callbacks fade the title bar and, through ScrollEvent plus a delayed handler message,
 * hide the floating image while scrolling and show it again after scrolling stops. A confirmed
 * purchase, from purchased_state or RechargEvent, leads to paySuccess, which opens the paid-course
 * screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.course.course_intro.CourseIntroContentAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.course.course_intro.CourseIntroFooterAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.course.course_intro.CourseIntroHeaderAdapter;
import com.ixvetix.jieyao_study.moudle.event.CouponActivityFloatEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayMp3IfLoadListEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPause;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;
import com.ixvetix.study.utils.StatusBarUtil;
import com.ixvetix.study.utils.SysUtils;
import com.ixvetix.study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view callbacks the presenter calls back into. mCourseBean is assigned only in
 * get_intro_success, so the coupon callbacks, the pay click, paySuccess and playAddingArticles all
 * expect the intro to have loaded first.
 */
public class CourseIntroActivity extends Mp3BaseActivity implements ICourseIntroView{

    private ToolbarView toolbarView;
    RecyclerView recyclerView;
    private CourseIntroPresenter courseIntroPresenter;
    private CourseIntroContentAdapter courseIntroContentAdapter;
    private CourseIntroHeaderAdapter courseIntroHeaderAdapter;
    private CourseIntroFooterAdapter courseIntroFooterAdapter;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters ;
    /**
     * Taken from the "course_id" intent extra and used for every request, the pay URL, and the
     * comparison with the stored "pay_id".
     */
    private String course_id;
    TextView textViewPrice;
    LinearLayout linearLayoutPayDiscount;
    private CourseBean mCourseBean;
    TextView textViewPriceReal;
    LinearLayout mLinearlayoutTitleBar;
    RelativeLayout view_toolbar_imageview_back_lay ;
    ImageView iv_float;

    private String pageName ;
    /**
     * Read from the "is_show_course" extra, defaulting to true. When false, the content adapter is
     * left out of the list, guests get no login popup, and the pay bar stays hidden.
     */
    private boolean isShowCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(CourseIntroActivity.this);
        StatusBarUtil.darkMode(CourseIntroActivity.this, false);
        StatusBarUtil.setPadding(CourseIntroActivity.this, mLinearlayoutTitleBar);
        course_id = getIntent().getStringExtra("course_id");
        // getPageName returns this string, which is built around the course id.
        pageName = "课程："+course_id+"详情页面";
        isShowCourse = getIntent().getBooleanExtra("is_show_course",true);
        // Stays on screen until get_intro_success dismisses it.
        showLoading();
        courseIntroPresenter = new CourseIntroPresenter(this);
        // Attached before any request so the presenter's callbacks reach this view; it is detached
        // again in onDestroy.
        courseIntroPresenter.attachView(this);
        // Runs before the request so the three adapters already exist when get_intro_success fills
        // them.
        initUI();
        // With no connection, the same request, with the same arguments, is deferred to the error
        // view's retry action.
        if(NetUtil.isNetworkConnected()){
            courseIntroPresenter.courses_intro(course_id,UserSubscribe.newInstance().getLocalUser(),0, 6);
        }else{
            showNetErrorView(()->{
                courseIntroPresenter.courses_intro(course_id,UserSubscribe.newInstance().getLocalUser(),0, 6);
            });
        }

        // Posts EventVideoPause, and also pauses the shared player when LiveUtils.isInit is set,
        // so other playback is paused when this page opens.
        EventBus.getDefault().post(new EventVideoPause());

        if(LiveUtils.isInit){
            JieYaoPlayManagerInstance.newInstancePlayer().pause();
        }

        // Guests see the login popup, anchored at the back button area, only when the course
        // content is shown.
        if(isShowCourse){
            if(UserInfo.isGuest()){
                PopLoginView.showPopLogin(CourseIntroActivity.this,view_toolbar_imageview_back_lay);
            }
        }

        // For a logged-in user, two requests record a business tag and a view statistic; their
        // results are only logged. The LoginInEvent handler sends the same pair after a guest logs
        // in.
        if(!UserInfo.isGuest()){
            UserSubscribe.newInstance().userTagBusiness_add(course_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult result) {
                    LogUtil.i("userTagBusiness_add_success"+result.resultCode+":"+result.resultMsg);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });

            // The fifth argument is 0 here; the login handler passes 1 there when the event marks
            // a registration.
            CourseSubscribe.newInstance().action_statics(course_id,"course","","",0,0).subscribe(new BaseObserver<HttpResult>(null) {

                @Override
                protected void onSuccess(HttpResult result) {
                    LogUtil.i("action_statics"+result.resultCode+":"+result.resultMsg);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    LogUtil.i("action_statics  fail"+errorMessage);
                }
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_course_intro);
    }

    @Override
    protected void initFindView() {
        // The views found here are used in onCreate, initUI and the price callbacks.
        mLinearlayoutTitleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerview_course_list);
        textViewPrice = findViewById(R.id.textview_course_price);
        linearLayoutPayDiscount = findViewById(R.id.linearlayout_course_pay_discount);
        view_toolbar_imageview_back_lay = findViewById(R.id.view_toolbar_imageview_back_lay);
        textViewPriceReal = findViewById(R.id.textview_course_price_real);
        View share = findViewById(R.id.view_toolbar_imageview_right);
        View back = findViewById(R.id.view_toolbar_imageview_back);
        // All four views route to onClick, which acts only on the back and pay ids.
        share.setOnClickListener(this);
        back.setOnClickListener(this);
        linearLayoutPayDiscount.setOnClickListener(this);
        view_toolbar_imageview_back_lay.setOnClickListener(this);
    }


    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void finish() {
        // While the share popup is showing, finish only dismisses it and the activity stays. A
        // second call is then needed to leave, and this also holds for finish calls coming from
        // back() and paySuccess.
        if(PopwindowShareUtils.isShowing()){
            PopwindowShareUtils.dismissPopWindow();
        }else{
            super.finish();
        }
    }

    private void initUI(){
        toolbarView = new ToolbarView(this);
        // The toolbar starts transparent with light icons; the scroll listener below changes it as
        // the page scrolls.
        toolbarView.toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        toolbarView.textViewTitle.setTextColor(getResources().getColor(android.R.color.transparent));
        toolbarView.viewLine.setVisibility(View.GONE);
        toolbarView.setLeftImage(R.mipmap.ic_video_back_new);
        toolbarView.setRightImage(R.mipmap.ic_video_share_new);

        iv_float = findViewById(R.id.iv_float);
        // The coupon float is also refreshed whenever a CouponActivityFloatEvent arrives.
        ImageUtils.showCouponFloat(iv_float, this);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 recycled views of view type 0 in the pool this RecyclerView uses.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        // setOnScrollListener and addOnScrollListener keep separate listeners, so both this one
        // and the anonymous listener below receive scroll callbacks.
        recyclerView.setOnScrollListener(new BaseMp3Activity.ScrollLinstener());

        // The order in which adapters are added is the order in which their sections are shown:
        // header, then content when isShowCourse is true, then footer.
        adapters = new LinkedList<>();
        courseIntroHeaderAdapter = new CourseIntroHeaderAdapter(this,new LinearLayoutHelper());
        courseIntroContentAdapter = new CourseIntroContentAdapter(this,new LinearLayoutHelper());
        courseIntroFooterAdapter = new CourseIntroFooterAdapter(this,new LinearLayoutHelper());

        adapters.add(courseIntroHeaderAdapter);
        KLog.i("==============isShowCourse====="+isShowCourse);
        if(isShowCourse) {
            adapters.add(courseIntroContentAdapter);
        }
        adapters.add(courseIntroFooterAdapter);
        //添加适配器
        delegateAdapter.setAdapters(adapters);
        //刷新适配器
        delegateAdapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Subtracting dy makes totalDy negative as the content scrolls up, so -totalDy is
                // the distance scrolled. For example, dy values of 100, 150 and 300 give totalDy =
                // -550, and 550 >= 510 selects the opaque white bar with a dark title and dark
                // icons.
                totalDy -=  dy;
                if(-totalDy >= 510){
                    mLinearlayoutTitleBar.setBackgroundColor(Color.argb(255,//透明度
                            255, 255, 255));
                    toolbarView.textViewTitle.setTextColor(getResources().getColor(R.color.text_find_title_black));
                    toolbarView.imageViewBack.setImageResource(R.drawable.icon_toolbar_back_black);
                    toolbarView.imageViewRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mum_share));
                }else if(-totalDy >= 200){
                    toolbarView.textViewTitle.setTextColor(getResources().getColor(android.R.color.transparent));
                    toolbarView.imageViewBack.setImageResource(R.mipmap.ic_video_back_new);
                    toolbarView.imageViewRight.setImageResource(R.mipmap.ic_video_share_new);
                    mLinearlayoutTitleBar.setBackgroundColor(Color.argb(-totalDy/2, 255, 255, 255));
                }else{
                    toolbarView.textViewTitle.setTextColor(getResources().getColor(android.R.color.transparent));
                    toolbarView.imageViewBack.setImageResource(R.mipmap.ic_video_back_new);
                    toolbarView.imageViewRight.setImageResource(R.mipmap.ic_video_share_new);
                    mLinearlayoutTitleBar.setBackgroundColor(Color.argb(-totalDy/2, 255, 255, 255));
                }
                //上下滑动, 显示和隐藏底部MP3悬浮框
                if (dy >= 25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                } else if (dy < -25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }
                // Every scroll callback cancels the pending message and schedules a new one for
                // 2000 ms later. The "stopped" event therefore fires only once the page has not
                // scrolled for two seconds.
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent event){
        boolean isDown = event.isDown;
        boolean isStop = event.isStop;
        if (iv_float.getVisibility() == View.VISIBLE) {
            if (isFloatShow) {
                //消失动画
                if (!isStop) {
                    ImageUtils.dealShareImge(this,iv_float,false);
                    isFloatShow = false;
                }
            } else {
                if (isStop) {
                    //滑动停止, 显示悬浮框
                    ImageUtils.dealShareImge(this,iv_float,true);
                    isFloatShow = true;
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, so it uses that thread's looper. Message 1 posts a
     * ScrollEvent with isStop set straight to EventBus, and the handler above receives it.
     */
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ScrollEvent event1 = new ScrollEvent();
                event1.isStop = true;
                EventBus.getDefault().post(event1);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponActivityFloatEvent event) {
        ImageUtils.showCouponFloat(iv_float, this);
    }

    private void showShareImage() {
        float startX = iv_float.getTranslationX();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_float, "translationX", 0);
        animator1.setDuration(600);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_float, "alpha", 0.5f, 1f);
        animator2.setDuration(600);

        if (!isAnimatorEnd) {
            animator1.setStartDelay(120);
            animator2.setStartDelay(120);
        }

        animator1.start();
        animator2.start();
    }
    private boolean isAnimatorEnd = false;

    private void hideShareImage() {
        isAnimatorEnd = false;
        float startX = iv_float.getTranslationX();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_float, "translationX", SysUtils.Dp2Px(CourseIntroActivity.this, 55.0f));
        animator1.setDuration(600);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_float, "alpha", 1f, 0.5f);
        animator2.setDuration(600);

        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatorEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator2.start();
        animator1.start();
    }

    private void setSystemBarAlpha(int alpha) {
        if (alpha < 125) {
            toolbarView.toolbar.getBackground().setAlpha(alpha);
        }
    }


    public void back() {
        finish();
    }

    public void pay() {
        // With a local user, opens the settlement screen with the course id, pay type "course" and
        // a pay URL built from AppConfig.getEnvi() plus the id and type. Without one, shows the
        // login popup anchored at the pay bar.
        if(UserSubscribe.newInstance().getLocalUser() != null) {
            Intent intent = new Intent();
            intent.putExtra("id", course_id);
            intent.putExtra("pay_type", "course");
            intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + course_id + "&type="+"course");
            intent.setClass(CourseIntroActivity.this,SettlementActivity.class);
            startActivity(intent);
        }else{
            PopLoginView.showPopLogin(CourseIntroActivity.this,linearLayoutPayDiscount);
        }
    }
    @Override
    public void get_intro_success(CourseBean courseBean) {
        // The tracking call reads courseBean before anything else, so the page entry is recorded
        // before the views are filled.
        TrackProcessKt.trackInfo("音频课详情页面", "进入页面", "",
                new TrackInfoEventBean().getEventParamWithId(course_id, courseBean.getTitle(), courseBean.tagLibVOS));

        dismissLoading();
        hideNetErrorView();
        mCourseBean = courseBean;
        toolbarView.textViewTitle.setText(courseBean.title);
        toolbarView.imageViewRight.setOnClickListener(new ShareOnClickListenner(linearLayoutPayDiscount,CourseIntroActivity.this,mCourseBean));
        // The header and the footer each receive a one-element list holding the same bean.
        List<CourseBean> beans = new ArrayList<>();
        beans.add(courseBean);
        courseIntroHeaderAdapter.setDatas(beans);
        courseIntroFooterAdapter.setDatas(beans);

        courseIntroContentAdapter.setCourseBean(mCourseBean);
        courseIntroContentAdapter.setArticle_num(courseBean.article_num);
        // articles must be non-null because size() is called on it. When the list is empty, the
        // content adapter gets no rows and nothing is passed to addUnPaidPlayArticleList.
        List<ArticleBean> beans1 = courseBean.articles;
        courseIntroContentAdapter.setOffset(beans1.size());
        if(beans1.size()>0) {
            // Only the first article takes the course's is_free flag before the list is handed to
            // the adapter.
            beans1.get(0).is_free = courseBean.is_free;
            courseIntroContentAdapter.setDatas(beans1);
            courseIntroContentAdapter.setIsPurchased(courseBean.purchased);
            addUnPaidPlayArticleList(courseBean.articles,courseBean);
        }

        // The coupon lookup runs only for a shown course that is neither purchased nor free. In
        // every other case the pay bar is hidden, and only the coupon callbacks make it visible.
        if(isShowCourse) {
            if (!courseBean.purchased && !mCourseBean.is_free)
                courseIntroPresenter.coupon_commodity_details("course", course_id);
            else
                linearLayoutPayDiscount.setVisibility(View.GONE);
        }else{
            linearLayoutPayDiscount.setVisibility(View.GONE);
        }

    }
    @Override
    public void get_intro_fail(String msg) {
        showNetErrorTost(msg);
    }
    @Override
    public void purchased_state(boolean result) {
        if(result){
            paySuccess();
        }else{
            if(isPayButtonClick && course_id.equals(SharedPreferenceUtils.getString("pay_id"))){
                Intent intent = new Intent();
                intent.putExtra("id", course_id);
                intent.putExtra("pay_type", "course");
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + course_id + "&type="+"course");
                intent.setClass(CourseIntroActivity.this,SettlementActivity.class);
                startActivity(intent);
            }
        }
    }
    /**
     * Set from the user coupon and multiplied by 100 before it is subtracted from getPrice(). For
     * example, a price of 1990 with a discount of 5.0 gives 1990 - 500 = 1490, which is passed to
     * TextUtil.getStrPrice.
     */
    double discountAmount = 0d;
    /**
     * Tracks whether the floating image is currently shown; it starts true, matching its initial
     * display.
     */
    boolean isFloatShow = true;

    @Override
    public void coupon_commodity_details_success(CommodityBean bean) {
        // discountAmount is reset first and set only when a user coupon is present, so a null
        // bean or coupon leaves it at 0.
        discountAmount = 0d;
        if(bean != null && bean.getUserCoupon()!= null)
            discountAmount = bean.getUserCoupon().getGoodsDiscountAmount();

        // With a discount, the real-price text shows the after-coupon price and the struck-through
        // text shows the current price. Without one, they show the current price and the original
        // price. Both paths set the mp3 bottom margin and make the bar visible.
        if(discountAmount>0){
            setMp3MarginBottom(linearLayoutPayDiscount);
            textViewPriceReal.setText("券后价："+TextUtil.getStrPrice(mCourseBean.getPrice() - discountAmount * 100) );
            textViewPrice.setText(mCourseBean.getStrPrice()+"解药币");
            textViewPrice.getPaint().setFlags(textViewPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            linearLayoutPayDiscount.setVisibility(View.VISIBLE);
        }else{
            setMp3MarginBottom(linearLayoutPayDiscount);
            textViewPriceReal.setText(mCourseBean.getStrPrice()+"解药币");
            textViewPrice.setText("原价"+mCourseBean.getOriginalStrPrice()+"解药币");
            textViewPrice.getPaint().setFlags(textViewPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            linearLayoutPayDiscount.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void coupon_commodity_details_fail(String msg) {
        setMp3MarginBottom(linearLayoutPayDiscount);
        textViewPriceReal.setText(mCourseBean.getStrPrice()+"解药币");
        textViewPrice.setText("原价"+mCourseBean.getOriginalStrPrice()+"解药币");
        textViewPrice.getPaint().setFlags(textViewPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        linearLayoutPayDiscount.setVisibility(View.VISIBLE);
    }

    /**滑动距离 */
    private int overallXScroll = 0;
    private int height = 640;

    /**
     * The running negative of all vertical scroll deltas, read only by the scroll listener's
     * thresholds.
     */
    public int totalDy = 0;

    /**
     * Read in purchased_state to decide whether to reopen the settlement screen.
     */
    boolean isPayButtonClick = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event){
        // A recharge event without isShowResult is treated as a completed purchase.
        if(!event.isShowResult){
            paySuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayMp3IfLoadListEvent event){
        // isLoadList chooses between playAddingArticles, which needs the loaded mCourseBean, and
        // playExistingArticles at the given position.
        if(event.isLoadList){
            playAddingArticles(event.position,mCourseBean);
        }else{
            playExistingArticles(event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event){
        // After a login, the purchase state is checked again, then the same tag and statistics
        // requests as in onCreate are sent. The fifth statistics argument is 1 only when
        // isRegister equals 1.
        if(event.isLogin()){
            courseIntroPresenter.purchased_state(UserSubscribe.newInstance().getLocalUser(),"course",course_id);

            UserSubscribe.newInstance().userTagBusiness_add(course_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult result) {
                    LogUtil.i("userTagBusiness_add_success"+result.resultCode+":"+result.resultMsg);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });

            int registerFlag = 0;
            if(event.isRegister == 1){
                registerFlag = 1;
            }
            CourseSubscribe.newInstance().action_statics(course_id,"course","","",registerFlag,0).subscribe(new BaseObserver<HttpResult>(null) {

                @Override
                protected void onSuccess(HttpResult result) {
                    LogUtil.i("action_statics"+result.resultCode+":"+result.resultMsg);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    LogUtil.i("action_statics  fail"+errorMessage);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(AudioActionEvent event){
        // The base handler runs first, then the content adapter is refreshed so its rows rebind
        // with the new audio state; the two handlers below follow the same order.
        super.onEventMainThread(event);
        courseIntroContentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(PlayStateEvent event){
        super.onEventMainThread(event);
        courseIntroContentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(CloseMp3Event event){
        super.onEventMainThread(event);
        courseIntroContentAdapter.notifyDataSetChanged();
    }

    public void paySuccess(){
        // Passes both mCourseBean._id and the whole bean to the paid-course screen, then calls
        // finish so this intro page closes behind it.
        Intent intent = new Intent();
        intent.putExtra("course_id",mCourseBean._id);
        intent.putExtra("course",mCourseBean);
        intent.setClass(CourseIntroActivity.this, CourseIntroPaidActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending stop message so no ScrollEvent is posted after destruction, then
        // recycles the header adapter and detaches the presenter.
        mHandlerScroll.removeCallbacksAndMessages(null);
        if(courseIntroHeaderAdapter != null){
            courseIntroHeaderAdapter.recycle();
        }
        courseIntroPresenter.detachView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back ids call back(). The pay ids first record a tracking event with the course id
        // and title, which needs mCourseBean, and then call pay().
        if(id == R.id.view_toolbar_imageview_back || id == R.id.view_toolbar_imageview_back_lay){
            back();
        }else if(id == R.id.linearlayout_course_pay || id == R.id.linearlayout_course_pay_discount){
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id", course_id);
            map.put("name", mCourseBean.getTitle());
            TrackProcessKt.trackInfo(v, "音频课详情页面", "点击购买", map);
            pay();
        }
    }
}
