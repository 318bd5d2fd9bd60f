/*
 * Shows a paid course's intro screen: a collapsing header with cover, title and lesson count above
 * a ViewPager that holds a ListenFragment for the course id taken from the Intent. onCreate
 * requests the intro through CourseIntroPresenter, builds the pager at once or after a
 * network-error retry, and hooks an app-bar listener that restyles the toolbar and slides the
 * coupon float in or out. Header fields and the course used by the detail link arrive through an
 * EventBus CourseBean event, not through the presenter callback. Scroll and coupon events from
 * elsewhere also drive the float image. Leaving the screen first closes an open share popup.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.yiyaorencommon.UserInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.AdapterViewPager;
import com.ixvetix.jieyao_study.moudle.event.CouponActivityFloatEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.video.AudioOffsetState;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPause;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroPresenter;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.ICourseIntroView;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.widget.AppBarStateChangeListener;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ListenFragment;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.share.PopwindowShareUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.ViewPagerScrollControl;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.utils.SysUtils;
import com.ixvetix.study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for CourseIntroPresenter and as the click listener for its own tabs, back and
 * detail views, all routed through onClick.
 */
public class CourseIntroPaidActivity extends Mp3BaseActivity implements CoursePiadHeaderPagerBehavior.OnPagerStateListener, ICourseIntroView {
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ViewPagerScrollControl mViewPager;
    Toolbar mToolbar;
    TextView mTextViewTitle;
    TextView textViewTabListen;
    TextView textViewTabWatch;
    TextView textViewTitle;
    View lineTabListen;
    View lineTabWatch;
    ImageView imageViewIndex;
    TextView textViewCourseCnt;
    ImageView imageViewShare;
    RelativeLayout linearLayoutGoDetail;
    ImageView imageViewBack;
    ImageView iv_float;
    RelativeLayout view_toolbar_imageview_back_root;

    /**
     * Created and attached in onCreate and detached in onDestroy, so it only reports to this view
     * while the activity is alive.
     */
    private CourseIntroPresenter courseIntroPresenter;


    /**
     * Pages handed to the adapter; setupViewPager appends one ListenFragment per call and never
     * clears the list.
     */
    private ArrayList<BaseFragment> fragments=new ArrayList<>();
    private AdapterViewPager adapterViewPager;
    private CoursePiadHeaderPagerBehavior mHeaderPagerBehavior;

    private View mHeaderView;

    /**
     * Null until the CourseBean event arrives; goDetail and the header text depend on it.
     */
    private CourseBean courseBean;
    private String course_id;

    /**
     * Built in onCreate from the course id, so it is null if getPageName is called before then.
     */
    private String pageName;
    /**
     * Set to false when hideShareImage starts and to true when its slide ends; showShareImage adds
     * a start delay while it is still false.
     */
    private boolean isAnimatorEnd = false;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_course_intro_paid);
    }


    @Override
    protected void initFindView() {
        // Casts assume the layout declares these ids with these view types; a mismatch throws
        // ClassCastException here.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing);
        mViewPager = (ViewPagerScrollControl) findViewById(R.id.viewpager);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.view_toolbar_title);
        textViewTabListen = (TextView) findViewById(R.id.textview_course_tab_listen);
        textViewTabWatch = (TextView) findViewById(R.id.textview_course_tab_watch);
        textViewTitle = (TextView) findViewById(R.id.textview_course_intro_title);
        lineTabListen = findViewById(R.id.line_course_tab_listen);
        lineTabWatch = findViewById(R.id.line_course_tab_watch);
        imageViewIndex = (ImageView) findViewById(R.id.imageview_course_index);
        textViewCourseCnt = (TextView) findViewById(R.id.textview_item_course_cnt);
        imageViewShare = (ImageView) findViewById(R.id.view_toolbar_imageview_right);
        imageViewBack = (ImageView) findViewById(R.id.view_toolbar_imageview_back);
        linearLayoutGoDetail = (RelativeLayout) findViewById(R.id.linearlayout_course_intro_go_detail);

        view_toolbar_imageview_back_root = (RelativeLayout) findViewById(R.id.view_toolbar_imageview_back_root);

        // Each listener is this activity, so every tap below lands in onClick, which tells them
        // apart by view id.
        linearLayoutGoDetail.setOnClickListener(this);

        View linearLayoutLisetn = findViewById(R.id.linearlayout_course_tab_listen);
        View linearLayoutWatch = findViewById(R.id.linearlayout_item_course_tab_watch);
        View imageviewBack = findViewById(R.id.view_toolbar_imageview_back);
        linearLayoutLisetn.setOnClickListener(this);
        linearLayoutWatch.setOnClickListener(this);
        imageviewBack.setOnClickListener(this);
        // The back icon and its wider root both lead to back(), giving a larger touch area for the
        // same action.
        view_toolbar_imageview_back_root.setOnClickListener(this);

        iv_float = (ImageView)findViewById(R.id.iv_float);

        // Shows the coupon float once at setup; CouponActivityFloatEvent repeats this later.
        ImageUtils.showCouponFloat(iv_float,this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the status bar black before any content is built.
        ImmersionBar.with(this).statusBarColor(R.color.black).init();
        course_id = getIntent().getStringExtra("course_id");
        // Page name embeds the id, e.g. course_id "42" gives "课程：42详情页面".
        pageName = "课程："+course_id+"详情页面";
        mHeaderView = findViewById(R.id.main_appbar);
        // With swiping turned off here, the page shown changes through selectListen and
        // selectWatch calling setCurrentItem.
        mViewPager.setNoScroll(true);
        courseIntroPresenter = new CourseIntroPresenter(this);
        courseIntroPresenter.attachView(this);
        // Asks for the course intro with the stored local user and the arguments 0 and 6; the
        // answer comes back through get_intro_success or get_intro_fail.
        courseIntroPresenter.courses_intro(this.course_id, UserSubscribe.newInstance().getLocalUser(),0,6);

        // When offline, the pager is not built now; showNetErrorView receives initView as the
        // retry action, and initView checks the network again itself.
        if(NetUtil.isNetworkConnected()){
            initView();
        }else{
            showNetErrorView(() -> initView());
        }
        // Runs on every header offset change; each branch posts the state as an AudioOffsetState
        // string so other screens can react.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Fully expanded: title hidden, icons for the dark header, player view shown,
                // coupon float brought back.
                if (state == State.EXPANDED) {
                    EventBus.getDefault().post(new AudioOffsetState("EXPANDED"));
                    LogUtil.e("EXPANDED");
                    mTextViewTitle.setVisibility(View.INVISIBLE);
                    imageViewBack.setImageResource(R.mipmap.ic_video_back_new);
                    imageViewShare.setImageResource(R.mipmap.ic_video_share_new);
                    mControlView.showMp3View();
                    mToolbar.setBackground(getResources().getDrawable(R.drawable.alivc_titlebar_bg));
                    ImageUtils.dealShareImge(CourseIntroPaidActivity.this, iv_float,true);
                } else if (state == State.COLLAPSED) {
                    EventBus.getDefault().post(new AudioOffsetState("COLLAPSED"));
                    LogUtil.e("COLLAPSED");
                    mTextViewTitle.setVisibility(View.VISIBLE);
                    imageViewBack.setImageResource(R.mipmap.icon_back_new);
                    imageViewShare.setImageResource(R.mipmap.icon_mum_share);
                    mControlView.hideMp3View();
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.text_white));
                    hideShareImage();
                } else {
                    EventBus.getDefault().post(new AudioOffsetState("middle"));
                    LogUtil.e("中间状态");
                    mTextViewTitle.setVisibility(View.INVISIBLE);
                    mToolbar.setBackground(getResources().getDrawable(R.drawable.alivc_titlebar_bg));
                }
            }
        });
        //停止主播音频
        if (LiveUtils.isInit) {
            // Pauses the shared player only when LiveUtils reports it initialised, so no player is
            // touched before setup.
            JieYaoPlayManagerInstance.newInstancePlayer().pause();
        }
        // Tells any playing video to pause while this audio page is open.
        EventBus.getDefault().post(new EventVideoPause());

        // Tags the user with this course; the outcome is only logged and nothing on screen waits
        // on it.
        UserSubscribe.newInstance().userTagBusiness_add(course_id).subscribe(new BaseObserver<HttpResult>(null) {
            @Override
            protected void onSuccess(HttpResult result) {
                LogUtil.i("userTagBusiness_add_success"+result.resultCode+":"+result.resultMsg);
            }

            @Override
            protected void onFailure(String string) {
                LogUtil.i("userTagBusiness_add_fail");
            }
        });

        // 如果是 游客 没登陆
        if (UserInfo.isGuest()) {
            // Guests get the login popup anchored to the cover image.
            PopLoginView.showPopLogin(this, imageViewIndex);
        }
        // Records a course visit for statistics; success and failure are only logged.
        CourseSubscribe.newInstance().action_statics(course_id,"course","","",0,0).subscribe(new BaseObserver<HttpResult>(null) {
            @Override
            protected void onSuccess(HttpResult result) {
                LogUtil.i("action_statics"+result.resultCode+":"+result.resultMsg);
            }

            @Override
            protected void onFailure(String string) {
                LogUtil.i("action_statics  fail"+ string);
            }
        });
    }

    @Override
    public void get_intro_fail(String message) {

    }

    @Override
    public void get_intro_success(CourseBean courseBean) {
        TrackProcessKt.trackInfo("音频课详情页面", "进入页面", "", new TrackInfoEventBean().getEventParamWithId(course_id,courseBean.getTitle(),courseBean.tagLibVOS));
    }

    @Override
    public void purchased_state(boolean purchased) {

    }

    @Override
    public void coupon_commodity_details_success(CommodityBean commodityBean) {

    }

    @Override
    public void coupon_commodity_details_fail(String string) {

    }


    private void setToolbar() {
    }
    /**
     * 监听CoursePiadHeaderPagerBehavior展开关闭状态
     */
    @Override
    public void onPagerOpened() {

    }

    @Override
    public void onPagerClosed() {

    }

    /**
     * Checks the network again because it is also the retry action; when still offline it does
     * nothing and the error view stays.
     */
    public void initView(){
        if(NetUtil.isNetworkConnected()){
            linearLayoutGoDetail.setVisibility(View.VISIBLE);
            setupViewPager();
            setToolbar();
            hideNetErrorView();
        }
    }

    //折叠header
    public void setExpandedToolbar(){
        // Collapses the header without animation on a later turn of the calling thread's looper
        // instead of right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(false,false);
            }
        });
    }

    /**
     * Looks the pager up again by the same id as mViewPager; the adapter is set on mViewPager.
     */
    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
    }
    private void setupViewPager(ViewPager viewPager){

        // Builds a fresh adapter on the activity's fragment manager each time the pager is set up.
        adapterViewPager=new AdapterViewPager(getSupportFragmentManager());

        ListenFragment listenFragment = new ListenFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the course id from its arguments under the key "course_id".
        bundle.putString("course_id",course_id);
        listenFragment.setArguments(bundle);
        fragments.add(listenFragment);
        adapterViewPager.setBaseFragments(fragments);
        mViewPager.setAdapter(adapterViewPager);
    }


    /**
     * The active tab is drawn white, bold and 24sp with its underline shown; the other becomes
     * light blue, normal weight and 20sp with its underline gone. selectWatch mirrors this.
     */
    public void selectListen(){
        lineTabListen.setVisibility(View.VISIBLE);
        textViewTabListen.setTextColor(getResources().getColor(R.color.text_white));
        textViewTabListen.setTypeface(Typeface.DEFAULT_BOLD);
        textViewTabListen.setTextSize(24);
        lineTabWatch.setVisibility(View.GONE);
        textViewTabWatch.setTextColor(getResources().getColor(R.color.color_light_blue));
        textViewTabWatch.setTypeface(Typeface.DEFAULT);
        textViewTabWatch.setTextSize(20);
        // Moves the pager to the first page, the ListenFragment.
        mViewPager.setCurrentItem(0);
    }

    public  void selectWatch(){
        lineTabListen.setVisibility(View.GONE);
        textViewTabWatch.setTextColor(getResources().getColor(R.color.text_white));
        textViewTabWatch.setTypeface(Typeface.DEFAULT_BOLD);
        textViewTabWatch.setTextSize(24);
        lineTabWatch.setVisibility(View.VISIBLE);
        textViewTabListen.setTextColor(getResources().getColor(R.color.color_light_blue));
        textViewTabListen.setTypeface(Typeface.DEFAULT);
        textViewTabListen.setTextSize(20);
        mViewPager.setCurrentItem(1);
    }

    public void back(){
        // Goes through the overridden finish, so an open share popup is dismissed instead of
        // closing the screen.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==R.id.linearlayout_course_tab_listen){
            selectListen();
        }else if(id==R.id.linearlayout_item_course_tab_watch){
            selectWatch();
        }else if(id==R.id.view_toolbar_imageview_back || id == R.id.view_toolbar_imageview_back_root ){
            back();
        }else if(id==R.id.linearlayout_course_intro_go_detail){
            goDetail();
        }
    }

    /**
     * Fills the header from the course sent over EventBus and keeps it for goDetail and sharing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseBean courseBean){
        com.ixvetix.jieyao_study.utils.image.ImageUtils.showImage(this,courseBean.index_img,imageViewIndex);
        // For example article_num 5 and phase_num 12 show "更新至5节/共12节".
        textViewCourseCnt.setText("更新至"+courseBean.article_num+"节/共"+courseBean.phase_num+"节");
        this.courseBean = courseBean;
        textViewTitle.setText(courseBean.title);
        mTextViewTitle.setText(courseBean.title);
        // The share button gets its listener only here, built from this course.
        imageViewShare.setOnClickListener(new ShareOnClickListenner(lineTabListen,this,courseBean));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent event){
        boolean isScrollVertical = event.isDown;
        scrollControlView(isScrollVertical);
        ImageUtils.dealShareImge(CourseIntroPaidActivity.this, iv_float,!isScrollVertical);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponActivityFloatEvent event){
        ImageUtils.showCouponFloat(iv_float,this);
    }

    /**
     * Needs courseBean, which is set only by the CourseBean event; before that event courseBean
     * is null and the tap does nothing.
     */
    public void goDetail(){
        if (courseBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, CourseIntroActivity.class);
        // Passes the course's own _id rather than the course_id from the Intent, and asks the
        // detail screen not to show the course list.
        intent.putExtra("course_id", courseBean._id);
        intent.putExtra("is_show_course", false);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops later presenter results from reaching this view after it is destroyed.
        courseIntroPresenter.detachView();
    }


    @Override
    public void finish() {
        // With the share popup open, this call only closes the popup; a second call then finishes
        // the activity.
        if(PopwindowShareUtils.isShowing()){
            PopwindowShareUtils.dismissPopWindow();
        } else {
            super.finish();
        }
    }
    /**
     * Slides the float back to its rest position and fades it from half to full opacity over 600
     * ms, waiting 120 ms first unless the last hide slide completed.
     */
    private void showShareImage() {
        float start = iv_float.getTranslationX();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_float, "translationX", 0);
        anim1.setDuration(600);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_float, "alpha", 0.5f,1);
        anim3.setDuration(600);
        if (!isAnimatorEnd){
            anim1.setStartDelay(120);
            anim3.setStartDelay(120);
        }
        anim1.start();
        anim3.start();
    }

    private void hideShareImage() {
        isAnimatorEnd = false;
        float start = iv_float.getTranslationX();
        // Moves the float 55dp right, converted to pixels for this screen, while it fades to half
        // opacity over 600 ms.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_float, "translationX", SysUtils.Dp2Px(this,55f));
        anim1.setDuration(600);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_float, "alpha", 1, 0.5f);
        anim3.setDuration(600);
        anim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only when the slide finishes, so a show that starts during a running hide
                // still gets the start delay.
                isAnimatorEnd = true;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim3.start();
        anim1.start();
    }


}
