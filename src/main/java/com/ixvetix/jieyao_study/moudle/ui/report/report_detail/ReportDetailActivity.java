/*
 * Shows one research report by its id. The screen renders full or trial HTML with a text-size
 * picker and landscape reading, an optional audio track, a price bar, sign-up, favorite, download,
 * share, related columns and paged comments. Loading is a chain of callbacks. The activity-link
 * status sets the sign-up state and then asks for the purchase state. getDetail records the access
 * right and requests the report detail. The detail callback fills the page, chooses full or trial
 * content and, for priced reports without access, asks for coupon details. EventBus events for
 * scrolling, audio, login, sign-up, recharge and favorite changes update the shared flags and
 * views later.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.common.CommentBean;
import com.ixvetix.jieyao_study.api.bean.common.CommentsBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.common.CommentsAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.report.ReportBelongSubjectAdapter;
import com.ixvetix.jieyao_study.moudle.event.CouponActivityFloatEvent;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3MarkEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.main.live.signup.SignUpActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.comment.CommentPresenter;
import com.ixvetix.jieyao_study.moudle.ui.report.comment.ICommentView;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.utils.AnimationUtil;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.FlingScrollView;
import com.ixvetix.jieyao_study.widget.HtmlFormWebView;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.jieyao_study.widget.dialog.AlertNewDialog;
import com.ixvetix.jieyao_study.widget.popwindow.PopCommentUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 文件描述:研报详情
 */
public class ReportDetailActivity extends BasePayActivity implements IReportDetailView , ICommentView, CommentsAdapter.OnClickPraiseListener {

    TextView tv_title;
    LinearLayout title_bar;
    ImageButton ibtn_back;
    ImageButton ibtn_action_right; //分享
    /**
     * Pull-to-refresh is turned off in onCreate, so this layout is used only as the load-more
     * trigger for comment paging. Its top padding or bottom margin is switched between portrait
     * and landscape by addBottomMargin and cancelBottomMargin.
     */
    SmartRefreshLayout smartRefreshLayout;
    FlingScrollView mFlingScrollView;

    LinearLayout ll_content;
    TextView tv_report_title;
    TextView tv_reporter;

    ImageView iv_arrow;

    RelativeLayout rl_mp3;
    ImageView iv_play;
    TextView tv_mp3_name;
    TextView tv_mp3_duration;
    TextView tv_mp3_to_buy;

    /**
     * Renders either the full content or the trial content of the report, chosen in
     * report_detail_success. Its text zoom is read with getSize and compared against the size
     * constants below.
     */
    HtmlFormWebView mHtmlFormWebView;

    //结尾框
    LinearLayout ll_end;
    LinearLayout ll_end_img;

    //所属专栏
    LinearLayout ll_belong_subject;
    RecyclerView mRecyclerViewSubject;
    ReportBelongSubjectAdapter reportBelongSubjectAdapter;
    /**
     * Raw list that holds ReportDetailBean.RelatedSubjectsBean items. The item click listener
     * casts to that type, so only those beans may be added.
     */
    List listSubject;

    //留言
    LinearLayout ll_comment_messages;
    RecyclerView mRecyclerViewMessage;
    CommentsAdapter commentsAdapter;
    /**
     * Raw list of CommentBean items shared with commentsAdapter. Its size also drives the paging
     * offset.
     */
    List listComments;

    //底部菜单栏
    LinearLayout ll_bottom_bar;

    LinearLayout ll_rotate;
    LinearLayout ll_textsize;
    LinearLayout ll_message;
    LinearLayout ll_mark;
    ImageView iv_mark;
    TextView tv_mark;
    LinearLayout ll_share;
    LinearLayout ll_select_size; //选择字体

    TextView tv_size_normal;
    TextView tv_size_large;
    TextView tv_size_super;

    View v_dismiss;

    //普通底部价格显示
    RelativeLayout rl_price_content;
    TextView tv_price,tv_price_original;
    TextView tv_th;
    TextView tv_buy;
    ImageView iv_pdf_downlaod;

    //卡片价格显示
    ImageView iv_float;
    LinearLayout ll_signup;
    LinearLayout ll_price_coupon;
    LinearLayout ll_price_common;
    TextView tv_buy_with_coupon;
    TextView tv_trade_price;

    /**
     * Text zoom percentages passed to setWebTextZoom: 100 is normal, 120 is large and 150 is extra
     * large. They are also compared with getSize to pick which size label is selected.
     */
    int NORMAL_SIZE = 100;
    int LARGE_SIZE = 120;
    int SUPER_SIZE = 150;
    String report_id = "";
    /**
     * Paging cursor for comment_list. It is reset to 0 for a fresh first page and otherwise set to
     * the number of comments already loaded. limit is the page size of 20.
     */
    int offset = 0;
    int limit = 20;
    //权限
    boolean isFavorite = false;
    /**
     * True when the purchase state says the user may read the full report. It chooses full or
     * trial audio and content, hides the price bar and sends download taps to the copy-link
     * dialog.
     */
    boolean isHasAuth = false;
    /**
     * True while an app sign-up is open and the user has not signed up yet. It is set in
     * activity_link_status_v2 before the purchase and detail requests run. While true,
     * report_detail_success shows trial content and the image ending even when isHasAuth is true.
     */
    boolean signUp = false;

    //pop评论
    PopCommentUtils popCommentUtils;

    ReportDetailPresenter reportDetailPresenter;

    /**
     * Last detail response. reportBean is its report part; both stay null until
     * report_detail_success runs, which is why several click handlers check reportBean first.
     */
    ReportDetailBean reportDetailBean;
    ReportBean reportBean;
    CommentPresenter commentPresenter;

    //播放相关
    PlayerContentBean playerContentBean = new PlayerContentBean();
    /**
     * Whether this page's icon currently shows the stop state. It is set by showMp3View, the audio
     * events and CloseMp3Event, and the play tap uses it to decide between stopping and starting.
     */
    boolean isPlaying = false;


    int screenW = 0, screenH = 0;
    int dp50 =  0;
    /**
     * Height reserved for the overlaid title bar: status bar height plus 40dp. It is also the
     * scroll distance below which scrolling down does not hide controls.
     */
    int titleBarH;

    /**
     * Reads the platform dimension resource named status_bar_height through getIdentifier and
     * returns it in pixels.
     */
    public  int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view field used below is assigned in initFindView, so those fields must already be
        // bound when this code runs after super.onCreate.
        super.onCreate(savedInstanceState);

        screenW = SysUtils.getScreenWidth(this);
        screenH = SysUtils.getScreenHeight(this);
        dp50 = SysUtils.Dp2Px(this,50);
        // With a 72px status bar and 40dp equal to 120px at density 3, titleBarH is 192. The
        // refresh layout is padded by that amount so its content starts below the title bar.
        titleBarH = getStatusBarHeight(this) + SysUtils.Dp2Px(this,40);
        smartRefreshLayout.setPadding(0,titleBarH,0,0);
        ibtn_action_right.setImageResource(R.drawable.icon_news_share);
        setMp3MarginBottom(dp50);

        // The screen starts in portrait, so the portrait layout is applied: a 50dp bottom margin
        // for the bottom bar and top padding for the title bar.
        addBottomMargin();

        reportDetailPresenter = new ReportDetailPresenter(this);
        reportDetailPresenter.attachView(this);
        commentPresenter = new CommentPresenter(this);
        commentPresenter.attachView(this);

        //获取传递的ID
        report_id = getIntent().getStringExtra("report_id");
        // Guests skip the tag-weight and action-statistics calls. Both results are only logged, so
        // a failure does not change the page.
        if (!UserInfo.isGuest()){
                //增加该用户对应标签权重
                UserSubscribe.newInstance().userTagBusiness_add(report_id).subscribe(new BaseObserver<HttpResult>(null) {
                    @Override
                    protected void onSuccess(HttpResult baseBean) {
                        LogUtil.i("userTagBusiness_add_success"+baseBean.resultCode+":"+baseBean.resultMsg);
                    }

                    @Override
                    protected void onFailure(String e) {
                        LogUtil.i("userTagBusiness_add_fail");
                    }
                });

            //行为统计
            CourseSubscribe.newInstance().action_statics(report_id,"report","","",0,0).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult baseBean) {
                    LogUtil.i("action_statics"+baseBean.resultCode+":"+baseBean.resultMsg);
                }

                @Override
                protected void onFailure(String e) {
                    LogUtil.i("action_statics  fail"+e);
                }
            });

        }
        UserSubscribe.newInstance().users_is_favorite(report_id).subscribe(new BaseObserver<HttpResult>(null) {
            @Override
            protected void onSuccess(HttpResult baseBean) {}
            @Override
            protected void onFailure(String e) {}
        });

        //没有文章ID
        if (TextUtils.isEmpty(report_id)
        ) {
            finish();
            return;
        }

        initClick();

        // Fling distance is multiplied by 3 so a flick scrolls three times as far.
        mFlingScrollView.setFlingRatio(3); //加速等速移动的比例，即当惯性滚动发生时，最终的滚动距离是前者的倍数
        mHtmlFormWebView.enableCilckImage();
        //设置默认文字大小
        if (mHtmlFormWebView.getSize() == NORMAL_SIZE) {
            tv_size_normal.setSelected(true);
        } else if (mHtmlFormWebView.getSize() == LARGE_SIZE) {
            tv_size_large.setSelected(true);
        } else {
            tv_size_super.setSelected(true);
        }

        //滚动监听
        mFlingScrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //下滑隐藏
            if (scrollY > titleBarH && oldScrollY < scrollY && scrollY - oldScrollY > 15) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    title_bar.setVisibility(View.GONE);
                    ll_bottom_bar.setVisibility(View.GONE);
                }
                    scrollControlView(false);
            } else if (oldScrollY > scrollY && oldScrollY - scrollY > 15) {  //上划显示
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    title_bar.setVisibility(View.VISIBLE);
                    ll_bottom_bar.setVisibility(View.VISIBLE);
                    scrollControlView(false);
                } else {
                        scrollControlView(true);
                }
            }

            // Every scroll change also posts a direction ScrollEvent. Equal positions count as not
            // down.
            if (scrollY >= oldScrollY) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isDown = false;
                scrollEvent.isStop = false;
                postScrollListener(scrollEvent);
            } else {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isDown = true;
                scrollEvent.isStop = false;
                postScrollListener(scrollEvent);
            }
            // Debounces the stop signal. Each scroll change cancels the pending message and
            // schedules a new one 2 seconds later, so the stop event fires only after 2 seconds
            // without scrolling.
            mHandlerScroll.removeCallbacksAndMessages(null);
            mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
        });


        //设置专栏信息
        listSubject = new ArrayList<>();
        reportBelongSubjectAdapter = new ReportBelongSubjectAdapter(this, listSubject);
        // Opens the related column by its _id; the position indexes the same listSubject the
        // adapter shows.
        reportBelongSubjectAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(ReportDetailActivity.this, SubjectDetailActivity.class);
            intent.putExtra("id", ((ReportDetailBean.RelatedSubjectsBean) listSubject.get(position)).get_id());
            startActivity(intent);
        });
        mRecyclerViewSubject.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSubject.setAdapter(reportBelongSubjectAdapter);

        //留言
        listComments = new ArrayList<>();
        commentsAdapter = new CommentsAdapter(this, listComments);
        commentsAdapter.setOnClickPraiseListener(this);
        mRecyclerViewMessage.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewMessage.setAdapter(commentsAdapter);

        //评论
        popCommentUtils = new PopCommentUtils(this);
        // Submitting a comment shows the loading indicator. comment_send_success or
        // comment_send_fail hides it and re-enables the submit button.
        popCommentUtils.setOnClickCommitListsner(text -> {
            //提交留言
            showLoading(null);
            commentPresenter.comment_send(report_id, UserSubscribe.newInstance().getUserId(), text, "report");
        });
        // Refresh and load-more both start disabled. comment_list_success enables load-more only
        // after a page returns comments, and disables it again on an empty page.
        smartRefreshLayout.setEnableRefresh(false); //禁用下拉刷新
        //取消上拉监听
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        //取消加载、刷新超出拖动监控
        smartRefreshLayout.setEnableOverScrollBounce(false);

        // Load-more asks for the next page from the current offset. comment_list_success appends
        // the page and advances offset, and both list callbacks call finishLoadMore.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //留言
            commentPresenter.comment_list(report_id, UserSubscribe.newInstance().getUserId(), offset, limit);
        });

        //连接状态
        reportDetailPresenter.activity_link_status_v2("report", report_id);
    }

    @Override
    protected void initSetContentView() {
        // Supplies the layout whose ids initFindView looks up.
        setContentView(R.layout.activity_report_detial);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initFindView() {
        // Binds every view field once. ll_bottom_bar is the layout with id linearlayout_paid, and
        // the coupon float image is shown as soon as it is found.
        title_bar = (LinearLayout) findViewById(R.id.title_bar);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ibtn_action_right = (ImageButton) findViewById(R.id.ibtn_action_right);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mFlingScrollView = (FlingScrollView) findViewById(R.id.mFlingScrollView);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_report_title = (TextView) findViewById(R.id.tv_report_title);
        tv_reporter = (TextView) findViewById(R.id.tv_reporter);

        rl_mp3 = (RelativeLayout) findViewById(R.id.rl_mp3);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_mp3_name = (TextView) findViewById(R.id.tv_mp3_name);
        tv_mp3_duration = (TextView) findViewById(R.id.tv_mp3_duration);

        mHtmlFormWebView = (HtmlFormWebView) findViewById(R.id.mHtmlFormWebView);
        ll_end = (LinearLayout) findViewById(R.id.ll_end);
        ll_end_img = (LinearLayout) findViewById(R.id.ll_end_img);

        ll_belong_subject = (LinearLayout) findViewById(R.id.ll_belong_subject);
        mRecyclerViewSubject = (RecyclerView) findViewById(R.id.mRecyclerViewSubject);

        ll_comment_messages = (LinearLayout) findViewById(R.id.ll_comment_messages);
        mRecyclerViewMessage = (RecyclerView) findViewById(R.id.mRecyclerViewMessage);

        ll_bottom_bar = (LinearLayout) findViewById(R.id.linearlayout_paid);
        ll_rotate = (LinearLayout) findViewById(R.id.linearlayout_rotate);
        ll_textsize = (LinearLayout) findViewById(R.id.linearlayout_textsize);
        ll_message = (LinearLayout) findViewById(R.id.linearlayout_message);
        ll_mark = (LinearLayout) findViewById(R.id.linearlayout_mark);
        iv_mark = (ImageView) findViewById(R.id.imageview_mark);
        tv_mark = (TextView) findViewById(R.id.textview_mark);
        ll_share = (LinearLayout) findViewById(R.id.linearlayout_share);

        ll_select_size = (LinearLayout) findViewById(R.id.linearlayout_size);
        tv_size_normal = (TextView) findViewById(R.id.tv_size_normal);
        tv_size_large = (TextView) findViewById(R.id.tv_size_large);
        tv_size_super = (TextView) findViewById(R.id.tv_size_super);
        v_dismiss = findViewById(R.id.view_dismiss);

        //价格
        rl_price_content = (RelativeLayout) findViewById(R.id.rl_price_content);
        tv_mp3_to_buy = (TextView) findViewById(R.id.tv_mp3_to_buy);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_original = (TextView) findViewById(R.id.tv_price_original);
        tv_th = (TextView) findViewById(R.id.tv_th);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        iv_pdf_downlaod = (ImageView) findViewById(R.id.iv_pdf_downlaod);
        iv_float = (ImageView) findViewById(R.id.iv_float);
        // Applies the coupon float image to iv_float; the same call runs again on each
        // CouponActivityFloatEvent.
        ImageUtils.showCouponFloat(iv_float,this);

        //卡片状态价格
        ll_signup = (LinearLayout) findViewById(R.id.ll_signup);
        ll_price_coupon = (LinearLayout) findViewById(R.id.ll_price_coupon);
        ll_price_common = (LinearLayout) findViewById(R.id.ll_price_common);
        tv_buy_with_coupon = (TextView) findViewById(R.id.tv_buy_with_coupon);
        tv_trade_price = (TextView) findViewById(R.id.tv_trade_price);

        ll_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> paramsMap = new ArrayMap<>();

                // The tracking parameters carry the id, the report title once the detail has
                // loaded, and pointVersion 1.
                paramsMap.put("id",report_id);
                if (reportDetailBean != null && reportDetailBean.getReport() != null) {
                    paramsMap.put("name",reportDetailBean.getReport().getTitle());
                }
                paramsMap.put("pointVersion","1");
                TrackProcessKt.trackInfo(view,"研报详情页面","点击报名",paramsMap);
                // Users without a local profile get the login popup instead of the sign-up screen.
                if (UserSubscribe.newInstance().getLocalUser() == null) {
                    PopLoginView.showPopLogin(ReportDetailActivity.this);
                } else {
                    // In the shown code, ll_signup is made visible only in
                    // activity_link_status_v2, and only when the detail list is non-empty. Its
                    // first entry supplies the template id, activity id, risk-tip flag and text,
                    // and name for SignUpActivity.
                    ActivityLinkStatusV2Bean.DetailBean detailBean = activityLinkStatusV2Bean.getDetail().get(0);

                    Intent intent = new Intent();
                    intent.putExtra("id", detailBean.getTemplateId());
                    intent.putExtra("activityId", detailBean.get_id());
                    intent.putExtra("obj_id", report_id);
                    intent.putExtra("riskTipFlag", detailBean.isRiskTipFlag());
                    intent.putExtra("riskTip", detailBean.getRiskTip());

                    if (reportDetailBean != null && reportDetailBean.getReport() != null) {
                        intent.putExtra("obj_name", detailBean.getName());
                    }

                    intent.setClass(ReportDetailActivity.this, SignUpActivity.class);
                    ReportDetailActivity.this.startActivity(intent);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent scrollEvent) {
        // Toggles the coupon float on scroll events, but only while iv_float is visible.
        // isFloatShow records the last applied state, so a scroll event hides it once and the stop
        // event shows it once. Repeated events of the same kind do nothing.
        boolean isDown = scrollEvent.isDown;
        boolean isStop = scrollEvent.isStop;

        if (iv_float.getVisibility() == View.VISIBLE) {
            if (isFloatShow) {
                if (!isStop) {
                    ImageUtils.dealShareImge(this, iv_float, false);
                    isFloatShow = false;
                }
            } else {
                if (isStop) {
                    ImageUtils.dealShareImge(this, iv_float, true);
                    isFloatShow = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponActivityFloatEvent couponActivityFloatEvent) {
        // Re-applies the coupon float image whenever a CouponActivityFloatEvent is posted.
        ImageUtils.showCouponFloat(iv_float,this);
    }

    /**
     * Whether the float is currently in its shown state, as tracked by the ScrollEvent handler. It
     * starts true to match the float shown after binding.
     */
    boolean isFloatShow = true;
    /**
     * Set true when the hide slide finishes and cleared when a new hide starts. showShareImage
     * reads it to decide whether to delay the slide-in.
     */
    private boolean isAnimatorEnd = false;

    //滚动停止后发送停止事件
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one sent, by the scroll listener after 2 seconds of quiet. It
            // posts a ScrollEvent with isStop true, which the ScrollEvent handler uses to bring
            // the float back.
            if (msg.what == 1) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };

    /**
     * Slides iv_float back to translationX 0 and fades it from 0.5 to full alpha over 600ms.
     */
    private void showShareImage() {
        float changedX = iv_float.getTranslationX();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_float, "translationX", 0);
        animator1.setDuration(600);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_float, "alpha", 0.5f, 1.0f);
        animator2.setDuration(600);

        // If the hide slide has not finished, both animators wait 120ms before starting. A
        // completed hide starts the return at once.
        if (!isAnimatorEnd) {
            animator1.setStartDelay(120);
            animator2.setStartDelay(120);
        }

        animator1.start();
        animator2.start();
    }

    /**
     * Slides iv_float 55dp to the right and fades it to half alpha over 600ms. The end listener
     * marks the slide complete for showShareImage.
     */
    private void hideShareImage() {
        isAnimatorEnd = false;
        float changedX = iv_float.getTranslationX();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_float, "translationX", com.ixvetix.study.utils.SysUtils.Dp2Px(this, 55));
        animator1.setDuration(600);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_float, "alpha", 1f, 0.5f);
        animator2.setDuration(600);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimatorEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator2.start();
        animator1.start();
    }

    //竖屏：内容区底部留出底部栏的高度
    void addBottomMargin(){
        // Portrait layout: the refresh layout fills its parent with a 50dp bottom margin for the
        // bottom bar. The title-bar gap is top padding on the refresh layout, so the gap stays
        // fixed while the content scrolls.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = dp50;
        smartRefreshLayout.setLayoutParams(layoutParams);
        ll_content.setPadding(0,0,0,0);
        smartRefreshLayout.setPadding(0,titleBarH,0,0);
    }

    //横屏：取消底部留白
    void cancelBottomMargin(){
        // Landscape layout: there is no bottom margin, and the title-bar gap moves from the
        // refresh layout into ll_content. The gap then scrolls away with the content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = 0;
        smartRefreshLayout.setLayoutParams(layoutParams);
        ll_content.setPadding(0,titleBarH,0,0);
        smartRefreshLayout.setPadding(0,0,0,0);
    }


    @SuppressLint("CheckResult")
    private void initClick() {
        //回退
        ibtn_back.setOnClickListener(v -> {

            // In landscape, back returns to portrait and restores both bars and the portrait
            // margins instead of closing. onKeyDown handles the hardware back key the same way.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                title_bar.setVisibility(View.VISIBLE);
                ll_bottom_bar.setVisibility(View.VISIBLE);
                addBottomMargin();
            } else {
                finish();
            }
        });
        //选择大小
        v_dismiss.setOnClickListener(v -> {
            // Tapping the dimmed area closes the size picker without changing the size.
            ll_select_size.setVisibility(View.GONE);
        });
        //调整字体大小
        ll_textsize.setOnClickListener(v -> {
            ll_select_size.setVisibility(View.VISIBLE);
        });

        tv_size_normal.setOnClickListener(v -> {
            ll_select_size.setVisibility(View.GONE);

            // Each size label closes the picker first, then returns early if that zoom is already
            // applied. Otherwise it selects only its own label and applies the zoom. The same
            // pattern repeats for the large and extra-large labels.
            if (mHtmlFormWebView.getSize() == NORMAL_SIZE)
                return;

            tv_size_normal.setSelected(true);
            tv_size_large.setSelected(false);
            tv_size_super.setSelected(false);

            mHtmlFormWebView.setWebTextZoom(NORMAL_SIZE);
        });

        tv_size_large.setOnClickListener(v -> {
            ll_select_size.setVisibility(View.GONE);

            if (mHtmlFormWebView.getSize() == LARGE_SIZE)
                return;

            tv_size_normal.setSelected(false);
            tv_size_large.setSelected(true);
            tv_size_super.setSelected(false);

            mHtmlFormWebView.setWebTextZoom(LARGE_SIZE);
        });

        tv_size_super.setOnClickListener(v -> {
            ll_select_size.setVisibility(View.GONE);
            if (mHtmlFormWebView.getSize() == SUPER_SIZE)
                return;

            tv_size_normal.setSelected(false);
            tv_size_large.setSelected(false);
            tv_size_super.setSelected(true);

            mHtmlFormWebView.setWebTextZoom(SUPER_SIZE);
        });

        //转屏
        ll_rotate.setOnClickListener(v -> {
            // Toggles orientation. Going to landscape passes false to scrollControlView and
            // removes the bottom margin; going back to portrait restores both bars and the margin.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                title_bar.setVisibility(View.VISIBLE);
                ll_bottom_bar.setVisibility(View.VISIBLE);
                addBottomMargin();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                scrollControlView(false);
                cancelBottomMargin();
            }
        });
        //评论
        ll_message.setOnClickListener(v -> {
            // Login is judged here by an empty session key, not by the local user. Without a key
            // the login popup shows, otherwise the comment popup opens anchored to the message
            // button.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                PopLoginView.showPopLogin(this);
            } else {
                popCommentUtils.show(ll_message);
            }
        });
        //收藏
        ll_mark.setOnClickListener(v -> {
            ArrayMap<String, String> paramsMap = new ArrayMap<>();

            paramsMap.put("id",report_id);
            if (reportDetailBean != null && reportDetailBean.getReport() != null) {
                paramsMap.put("name",reportDetailBean.getReport().getTitle());
            }
            paramsMap.put("pointVersion","1");
            // The tap is tracked before the login check, so it is recorded even when the login
            // popup is shown.
            TrackProcessKt.trackInfo(v,"研报详情页面","点击收藏",paramsMap);
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                PopLoginView.showPopLogin(this);
            } else {
                //点击操作  先判断是否已经收藏过
                if (isFavorite) {
                    // A known favorite is removed. Adding one needs the loaded reportBean for the
                    // title and cover, so before the detail arrives a tap on an unfavorited report
                    // does nothing.
                    reportDetailPresenter.uncollect(UserSubscribe.newInstance().getUserId(), report_id);
                } else if (reportBean != null) {
                    reportDetailPresenter.collect(UserSubscribe.newInstance().getUserId(), report_id, "report", reportBean.getTitle(), reportBean.getCover_img());
                }
            }
        });

        //播放
        RxView.clicks(iv_play)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // throttleFirst ignores taps within one second of the last one handled.
                    // Nothing plays before the detail has loaded.
                    if (reportBean == null)
                        return;

                    // If the player already holds this report and the icon shows playing, the tap
                    // is sent to the player control's own play button.
                    if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean() != null
                            && JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean().get_id().equals(reportBean.get_id())
                            && isPlaying) {
                        //同一文章正在播放：停止
                        mControlView.getmImageViewPlay().performClick();
                    } else {
                        tv_mp3_to_buy.setVisibility(View.GONE);
                        playerContentBean.setCover(reportBean.getCover_img());
                        playerContentBean.setLogo(reportBean.getCover_img());
                        playerContentBean.setShare_img(reportBean.getShare_img());
                        playerContentBean.setShare_title(reportBean.getTitle());
                        playerContentBean.setShare_content(reportBean.getSub_title());
                        playerContentBean.setFavorite(isFavorite);
                        playerContentBean.set_id(reportBean.get_id());
                        AudioBean audioBean;
                        //已经购买 或免费
                        if (reportDetailBean.isIs_free() || reportDetailBean.isPurchased()) {
                            // The full track is used when the report is free or purchased;
                            // otherwise the trial track is used. The trial and purchased flags
                            // below come from isHasAuth instead.
                            audioBean = reportBean.getAudio();
                        }else {
                            audioBean = reportBean.getTrial_audio();
                        }

                        playerContentBean.setAudioBean(audioBean);
                        playerContentBean.setTitle(reportBean.getTitle());
                        playerContentBean.setType("report");
                        playerContentBean.setIs_trial(!isHasAuth);  //试听按钮显示
                        playerContentBean.setPuchased(isHasAuth);
                        playerContentBean.setPrice(reportBean.getPrice());
                        playerContentBean.setFree(reportBean.isIs_free());
                        // The refilled shared bean goes to the player. AudioActionEvent then
                        // updates the icon when playback starts.
                        playPlayerContent(playerContentBean);
                    }
                });

        //购买
        RxView.clicks(tv_buy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // The tracking label follows the button text, which the coupon callbacks set
                    // to "限时抢购" when the price is below the original price and to "购买" otherwise.
                    String strBuy = tv_buy.getText().toString();
                    if ("限时抢购".equals(strBuy)){
                        ArrayMap<String, String> paramsMap = new ArrayMap<>();

                        paramsMap.put("id",report_id);
                        paramsMap.put("name",reportDetailBean.getReport().getTitle());
                        paramsMap.put("pointVersion","1");

                        TrackProcessKt.trackInfo(tv_buy,"研报详情页面","点击限时抢购",paramsMap);
                    }else if ("购买".equals(strBuy)){
                        ArrayMap<String, String> paramsMap = new ArrayMap<>();

                        paramsMap.put("id",report_id);
                        paramsMap.put("name",reportDetailBean.getReport().getTitle());
                        paramsMap.put("pointVersion","1");

                        TrackProcessKt.trackInfo(tv_buy,"研报详情页面","点击购买",paramsMap);
                    }
                    // Logged-in users get a purchase statistics call, whose last argument is 1
                    // here against 0 on page entry. They then open SettlementActivity with a pay
                    // page URL built from the environment base, the report id and type report.
                    // Others see the payment login popup.
                    if (UserSubscribe.newInstance().getLocalUser() != null) {
                        //行为统计

                        CourseSubscribe.newInstance().action_statics(report_id,"report","","",0,1).subscribe(new BaseObserver<HttpResult>(null) {
                            @Override
                            protected void onSuccess(HttpResult baseBean) {
                                LogUtil.i("action_statics"+baseBean.resultCode+":"+baseBean.resultMsg);
                            }

                            @Override
                            protected void onFailure(String e) {
                                LogUtil.i("action_statics  fail"+e);
                            }
                        });

                        //跳转
                        Intent intent = new Intent();
                        intent.putExtra("id", report_id);
                        intent.putExtra("pay_type", "report");
                        String url = AppConfig.getEnvi()  + "/wjy-wap-h5/web/dist/pay.html?id=" + report_id + "&type=report";
                        intent.putExtra("URL", url);
                        intent.setClass(this, SettlementActivity.class);
                        startActivity(intent);
                    } else {
                        PopLoginView.showPopLoginToPay(ReportDetailActivity.this);
                    }

                });

        //购买  (卡片层)
        RxView.clicks(ll_price_coupon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {

                    // The coupon price card always tracks as a plain purchase. It then runs the
                    // same purchase flow as the buy button.
                    ArrayMap<String, String> paramsMap = new ArrayMap<>();

                    paramsMap.put("id",report_id);
                    paramsMap.put("name",reportDetailBean.getReport().getTitle());
                    paramsMap.put("pointVersion","1");
                    TrackProcessKt.trackInfo(tv_buy,"研报详情页面","点击购买",paramsMap);
                    if (UserSubscribe.newInstance().getLocalUser() != null) {
                        //行为统计
                        CourseSubscribe.newInstance().action_statics(report_id,"report","","",0,1).subscribe(new BaseObserver<HttpResult>(null) {
                            @Override
                            protected void onSuccess(HttpResult baseBean) {
                                LogUtil.i("action_statics"+baseBean.resultCode+":"+baseBean.resultMsg);
                            }

                            @Override
                            protected void onFailure(String e) {
                                LogUtil.i("action_statics  fail"+e);
                            }
                        });

                        //跳转
                        Intent intent = new Intent();
                        intent.putExtra("id", report_id);
                        intent.putExtra("pay_type", "report");
                        String url = AppConfig.getEnvi()  + "/wjy-wap-h5/web/dist/pay.html?id=" + report_id + "&type=report";
                        intent.putExtra("URL", url);
                        intent.setClass(this, SettlementActivity.class);
                        startActivity(intent);
                    } else {
                        PopLoginView.showPopLoginToPay(ReportDetailActivity.this);
                    }
                });

        //下载
        RxView.clicks(iv_pdf_downlaod)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {

                    // With access, a dialog offers to copy the download link; without a loaded
                    // report nothing happens.
                    if (isHasAuth) {
                        if (reportBean == null){
                            return;
                        }
                        new AlertNewDialog(ReportDetailActivity.this).builder()
                                .setCancelable(false)
                                .setNegativeButton(v1 -> {
                                    // 获取系统剪贴板
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(ReportDetailActivity.this.CLIPBOARD_SERVICE);

                                    // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                                    ClipData clipData = ClipData.newPlainText("report_download_link", reportBean.getDownload_url());

                                    // 把数据集设置（复制）到剪贴板
                                    clipboard.setPrimaryClip(clipData);
                                    Toast toast = new Toast(ReportDetailActivity.this);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    LayoutInflater inflater = getLayoutInflater();
                                    TextView view;
                                    view = (TextView) inflater.inflate(R.layout.toast,null);
                                    view.setText("复制链接成功");
                                    toast.setView(view);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.show();
                                }).setPositiveButton(null).show();
                    } else {
                        // Without access, logged-in users get a dialog whose confirm button opens
                        // the same settlement page as buying. Users without a local profile get
                        // the login popup.
                        if (UserSubscribe.newInstance().getLocalUser() != null) {
                            AlertDialogUtil.show(this,"下载","购买后可以下载哦~", "去支付","取消",v -> {
                                Intent intent = new Intent();
                                {
                                    intent.putExtra("id", report_id);
                                    intent.putExtra("pay_type", "report");
                                    String url = AppConfig.getEnvi()  + "/wjy-wap-h5/web/dist/pay.html?id=" + report_id + "&type=report";
                                    intent.putExtra("URL", url);
                                    intent.setClass(this, SettlementActivity.class);
                                    startActivity(intent);
                                }
                            },null);
                        }else {
                            PopLoginView.showPopLogin(ReportDetailActivity.this);
                        }
                    }


                });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the base class; the orientation layout is switched by the click and key
        // handlers, not here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void getDetail(PurchaseStateBean detailBean) {
        //先判断用户权限
        isHasAuth = detailBean.isHas_auth();
        if (isHasAuth) {
            tv_mp3_to_buy.setVisibility(View.GONE);
            rl_price_content.setVisibility(View.GONE);
        }
        //获得文章详情
        reportDetailPresenter.report_detail(UserSubscribe.newInstance().getUserId(), report_id);
    }

    @Override
    public void report_detail_success(ReportDetailBean reportDetailBean) {
        // Clears any network error view, tracks page entry with the report title and tags, and
        // stores the detail for the click handlers.
        hideNetErrorView();

        if (reportDetailBean != null ) {
            TrackProcessKt.trackInfo("研报详情页面", "进入页面", "", new TrackInfoEventBean().getEventParamWithId(report_id, reportDetailBean.getReport().getTitle(), reportDetailBean.getReport().getTagLibVOS()));
        }

        this.reportDetailBean = reportDetailBean;
        reportBean = reportDetailBean.getReport();
        if (reportBean != null) {
            //下载
            if (reportBean.isAllow_download()) {
                iv_pdf_downlaod.setVisibility(View.VISIBLE);
            }else {
                iv_pdf_downlaod.setVisibility(View.GONE);

            }
            ll_share.setOnClickListener(new ShareOnClickListenner(ll_share, this, reportBean));
            ibtn_action_right.setOnClickListener(new ShareOnClickListenner(ll_share, this, reportBean));
            tv_report_title.setText(reportBean.getTitle());
            // Institute names may be separated by an ASCII comma, a full-width comma or a space;
            // only the first name is shown. For example "A，B C" shows "A", followed by the
            // separator string and the formatted publish time.
            String[] institutes = reportBean.getInstitute().split("\\,|\\，|\\ ");
            String company = institutes.length > 0 ? institutes[0] : "";
            tv_reporter.setText(company + getResources().getString(R.string.split_point) + TimeUtils.reportDetailFormatTime(reportBean.getPublish_time()));

            // Full audio and content are shown only with access and no pending sign-up. Otherwise
            // the trial audio and trial content are loaded.
            if (isHasAuth && !signUp) {
                KLog.i("====================================================================有权限======="+reportBean.getContent());
                showMp3View(reportBean.getAudio(), false);
                mHtmlFormWebView.setHtml(reportBean.getContent());
            } else {
                showMp3View(reportBean.getTrial_audio(), true);
                KLog.i("=====================================================================是看======"+reportBean.getTrial_content());
                mHtmlFormWebView.setHtml(reportBean.getTrial_content());
            }
        }

        //收藏
        this.isFavorite = reportDetailBean.isIs_favorite();
        // Sets the favorite icon and label color from the server flag; collect, uncollect and
        // Mp3MarkEvent keep them in sync later.
        if (isFavorite) {
            iv_mark.setImageResource(R.drawable.alivc_icon_article_mark_);
            tv_mark.setTextColor(getResources().getColor(R.color.colorAccentStudy));
        } else {
            iv_mark.setImageResource(R.drawable.alivc_icon_article_mark);
            tv_mark.setTextColor(getResources().getColor(R.color.alivc_gray_9));
        }
        // With access, or at price 0 or below, the bottom bar shows and the price bar stays
        // hidden. Any positive price asks for coupon details, whose callbacks pick the price
        // layout.
        if (isHasAuth) {
            ll_bottom_bar.setVisibility(View.VISIBLE);
            rl_price_content.setVisibility(View.GONE);
        } else {
            //价格大于"0"就要请求优惠券
            if (reportDetailBean.getReport().getPrice() > 0) {
                reportDetailPresenter.coupon_commodity_details("report", report_id);
            } else {
                ll_bottom_bar.setVisibility(View.VISIBLE);
                rl_price_content.setVisibility(View.GONE);
            }
        }
        //延时显示其他模块
        new Handler().postDelayed(() -> {
            //结尾处理
            if (isHasAuth && !signUp) {
                // This block runs one second after the detail arrives. It shows the text ending
                // for full readers and the image ending otherwise, using the same condition as the
                // content choice.
                ll_end.setVisibility(View.VISIBLE);
                ll_end_img.setVisibility(View.GONE);
            } else {
                ll_end.setVisibility(View.GONE);
                ll_end_img.setVisibility(View.VISIBLE);
            }

            //所属专栏
            if (reportDetailBean.getRelated_subjects() != null && reportDetailBean.getRelated_subjects().size() > 0) {
                // The related columns replace the list contents; an empty or null list hides the
                // section.
                ll_belong_subject.setVisibility(View.VISIBLE);
                listSubject.clear();
                listSubject.addAll(reportDetailBean.getRelated_subjects());
                reportBelongSubjectAdapter.notifyDataSetChanged();
            } else {
                ll_belong_subject.setVisibility(View.GONE);
            }

            //留言
            offset = 0;
            // Loads the first comment page; offset 0 makes comment_list_success clear any earlier
            // comments.
            commentPresenter.comment_list(report_id, UserSubscribe.newInstance().getUserId(), offset, limit);

        }, 1000);

    }
    @Override
    public void report_detail_fail(int errorCode,String errorMsg) {
        // Error code 2 and code 3 each show the removal overlay with its own message. Any other
        // code only shows a network error toast.
        if (errorCode == 2) {
            findViewById(R.id.post_delete).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.post_delete_text)).setText("该研报已被下架，敬请原谅");
        } else if (errorCode == 3) {
            findViewById(R.id.post_delete).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.post_delete_text)).setText("该文章已被删除，敬请原谅");
        } else {
            showNetErrorTost(errorMsg);
        }
    }
    /**
     * This overload leaves the page unchanged; only the coded overload shows anything.
     */
    @Override
    public void report_detail_fail(String error) {
    }
    @Override
    public void error(String error) {
        showNetErrorTost(error);
    }

    /**
     * Latest link-status response. The sign-up click reads its first detail when the user starts a
     * sign-up.
     */
    ActivityLinkStatusV2Bean activityLinkStatusV2Bean;
    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean) {
        // Sign-up shows only when the first detail lists the "app" channel and the user has not
        // signed up. Every other case, including an empty list or null channels, hides it and
        // clears signUp. The purchase-state request runs only after signUp is settled.
        this.activityLinkStatusV2Bean = activityLinkStatusV2Bean;
        List<ActivityLinkStatusV2Bean.DetailBean> detailBeans = this.activityLinkStatusV2Bean.getDetail();
        if (detailBeans.size() > 0){
            //刷新状态

            ActivityLinkStatusV2Bean.DetailBean detailBean = detailBeans.get(0);
            KLog.i("========================================="+detailBean.toString());
            List<String> strings =  detailBeans.get(0).getRegistrationChannels();
            if (strings != null){
                if (strings.contains("app")){
                    if (!detailBean.isSignUp()){
                        ll_signup.setVisibility(View.VISIBLE);
                        signUp = true;
                    }else {
                        ll_signup.setVisibility(View.GONE);
                        signUp = false;
                    }
                }else {
                    ll_signup.setVisibility(View.GONE);
                    signUp = false;
                }
            }else {
                ll_signup.setVisibility(View.GONE);
                signUp = false;
            }
        }else {
            ll_signup.setVisibility(View.GONE);
            signUp = false;
        }

        //获取用户权限
        getPurchasedStateWithNetConnect(report_id, "report");
    }

    /**
     * Coupon discount from the last coupon response, 0 when there is no user coupon.
     */
    double discountAmount = 0.0d;
    @Override
    public void coupon_commodity_details_success(CommodityBean commodityBean) {
        discountAmount = 0.0d;
        if (commodityBean != null && commodityBean.getUserCoupon() != null)
            discountAmount = commodityBean.getUserCoupon().getGoodsDiscountAmount();

        // A positive discount shows the coupon card: the list price struck through with the coin
        // name, plus the price after coupon. Otherwise the common price layout is shown.
        if (discountAmount > 0) {
            //有抵用券
            ll_bottom_bar.setVisibility(View.GONE);
            ll_price_common.setVisibility(View.GONE);

            tv_trade_price.setText(TextUtil.getStrPrice(reportBean.getPrice()) + getResources().getString(R.string.coin_name));
            tv_trade_price.getPaint().setFlags(tv_trade_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_trade_price.setVisibility(View.VISIBLE);

            // The discount is multiplied by 100 before it is subtracted. For example, price 990
            // with discount 5.0 gives 990 - 500 = 490, which is formatted by getStrPrice.
            tv_buy_with_coupon.setText("券后价：" + TextUtil.getStrPrice(reportBean.getPrice() - (discountAmount * 100)));
            rl_price_content.setVisibility(View.VISIBLE);

            ll_price_coupon.setVisibility(View.VISIBLE);

        } else {
            //无抵用券
            ll_bottom_bar.setVisibility(View.GONE);
            ll_price_coupon.setVisibility(View.GONE);

            ll_price_common.setVisibility(View.VISIBLE);

            tv_price.setText(TextUtil.getReportPrice(reportBean.getPrice()));
            // When the price is below the original price, the original is shown struck through
            // with the arrow and the button reads "限时抢购". For example, price 990 against original
            // 1990 takes this branch; equal prices take the other branch and the button reads
            // "购买".
            if (reportBean.getPrice() < reportBean.getOriginal_price()) {
                tv_th.setVisibility(View.VISIBLE);
                tv_price_original.setVisibility(View.VISIBLE);
                iv_arrow.setVisibility(View.VISIBLE);
                tv_price_original.setText(getResources().getString(R.string.rmb) + TextUtil.getReportPrice(reportBean.getOriginal_price()));
                // Strike-through is added to the paint's existing flags.
                tv_price_original.getPaint().setFlags(tv_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_buy.setText("限时抢购");
            } else {
                tv_th.setVisibility(View.GONE);
                tv_price_original.setVisibility(View.GONE);
                iv_arrow.setVisibility(View.INVISIBLE);
                tv_buy.setText("购买");
            }
            rl_price_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void coupon_commodity_details_fail(String error) {
        // If the coupon request fails, the same common price layout as the no-coupon case is
        // shown, so buying is still possible.
        ll_bottom_bar.setVisibility(View.GONE);
        ll_price_coupon.setVisibility(View.GONE);

        tv_price.setText(TextUtil.getReportPrice(reportBean.getPrice()));
        if (reportBean.getPrice() < reportBean.getOriginal_price()) {
            tv_th.setVisibility(View.VISIBLE);
            tv_price_original.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);
            tv_price_original.setText(getResources().getString(R.string.rmb) + TextUtil.getReportPrice(reportBean.getOriginal_price()));
            tv_price_original.getPaint().setFlags(tv_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_buy.setText("限时抢购");
        } else {
            tv_th.setVisibility(View.GONE);
            tv_price_original.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.INVISIBLE);
            tv_buy.setText("购买");
        }

        ll_price_common.setVisibility(View.VISIBLE);
        rl_price_content.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the audio row only when the given track has a play URL. If the player already holds
     * this report, it also sets the play or stop icon. Any exception inside is swallowed, which
     * leaves the row as it was.
     */
    void showMp3View(AudioBean audioBean, boolean isTrial) {
        try {
            if (audioBean != null && !TextUtils.isEmpty(audioBean.getMp3_play_url())) {
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean() != null
                        && JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean().get_id().equals(reportBean.get_id())) {

                    // isSame means the track now playing is the trial track; it stays false when
                    // the report has no trial URL.
                    boolean isSame = false; //是不是试听文件
                    if (reportBean.getTrial_audio() != null && !TextUtils.isEmpty(reportBean.getTrial_audio().getMp3_play_url()))
                        isSame = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean().getAudioBean().getMp3_play_url().equals(reportBean.getTrial_audio().getMp3_play_url());
                    else
                        isSame = false;
                    // A playing track that does not match the access level is shown with the play
                    // icon. For example, a user with access who hears the trial sees the play
                    // icon. A matching track shows the stop icon only while the player is actually
                    // playing.
                    if (( isHasAuth && isSame ) || (!isHasAuth && !isSame )) {
                        //正在播放的不是当前权限对应的音频，显示播放按钮
                        iv_play.setImageResource(R.mipmap.ic_report_mp3_play);
                        isPlaying = false;
                    } else if (JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        iv_play.setImageResource(R.mipmap.ic_report_mp3_stop);
                        isPlaying = true;
                    }
                }

                if (isTrial)
                    tv_mp3_name.setText("试听音频");
                else
                    tv_mp3_name.setText("音频");

                // The duration is whole seconds converted to milliseconds; 95 seconds becomes
                // 95000 before formatting.
                tv_mp3_duration.setText(TimeUtils.formatTime(((int) audioBean.getMp3_duration()) * 1000));
                rl_mp3.setVisibility(View.VISIBLE);
            } else {
                rl_mp3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void collect_success() {
        //手动改状态
        ToastUtil.showToast(this, getResources().getString(R.string.str_mark_success));
        // The flag and icon are updated directly from the success callback, without reloading the
        // detail.
        this.isFavorite = true;
        iv_mark.setImageResource(R.drawable.alivc_icon_article_mark_);
        tv_mark.setTextColor(getResources().getColor(R.color.colorAccentStudy));
    }

    @Override
    public void uncollect_success() {
        ToastUtil.showToast(this, getResources().getString(R.string.str_unmark_success));
        // Clears the favorite state after a successful removal, so the next tap adds it again.
        isFavorite = false;
        iv_mark.setImageResource(R.drawable.alivc_icon_article_mark);
        tv_mark.setTextColor(getResources().getColor(R.color.alivc_gray_9));
    }

    //评论相关
    @Override
    public void onClickPraise(int position) {
        // Voting needs a session key. The list position is passed along so comment_vote_success
        // can update the same row.
        if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            PopLoginView.showPopLogin(this);
        } else {
            commentPresenter.comment_vote(((CommentBean) listComments.get(position)).get_id(), report_id, UserSubscribe.newInstance().getUserId(), position);
        }
    }

    @Override
    public void comment_send_success(CommentBean commentBean) {
        // After a successful post, the popup is reset and closed. The comments then reload from
        // offset 0 so the new one appears.
        popCommentUtils.setSubmitEnable(true);
        dismissLoading();
        popCommentUtils.clear();
        popCommentUtils.dismissPopWindow();
        offset = 0;
        commentPresenter.comment_list(report_id, UserSubscribe.newInstance().getUserId(), offset, limit);
    }

    @Override
    public void comment_send_fail(String error) {
        // On a failed post the popup stays open and its text is kept, with the submit button
        // enabled again.
        popCommentUtils.setSubmitEnable(true);
        dismissLoading();
        showNetErrorTost(error);
    }

    @Override
    public void comment_list_success(CommentsBean commentsBean) {
        // Always ends the load-more animation first, so the footer never stays spinning.
        smartRefreshLayout.finishLoadMore();
        if (commentsBean != null && commentsBean.getList() != null && commentsBean.getList().size() > 0) {
            smartRefreshLayout.setEnableLoadMore(true);
            ll_comment_messages.setVisibility(View.VISIBLE);
            // Offset 0 means a fresh first page, so old comments are dropped before appending. For
            // example, a first page of 20 sets offset to 20; a next page of 5 sets it to 25.
            if (offset == 0)
                listComments.clear();
            listComments.addAll(commentsBean.getList());
            commentsAdapter.notifyDataSetChanged();

            offset = listComments.size();
        } else {
            // An empty or null page disables load-more. The no-more-comments toast appears only if
            // earlier comments were loaded.
            smartRefreshLayout.setEnableLoadMore(false);
            if (offset > 0) {
                ToastUtil.showToast(this, "没有更多留言了~");
            }
        }
    }
    @Override
    public void comment_list_fail(String error) {
        // A failed page only stops the animation; offset and the list are kept for a retry.
        smartRefreshLayout.finishLoadMore();
    }
    @Override
    public void comment_vote_success(String msg, int position) {
        // The server message chooses the change. If it contains the str_cancel text, the count
        // drops by one and voted is cleared; otherwise both go up. An exception, such as a stale
        // position, is swallowed and the list is redrawn anyway.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
            try {
                if (msg.contains(getResources().getString(R.string.str_cancel))) {
                    ((CommentBean) listComments.get(position)).setFav_count(((CommentBean) listComments.get(position)).getFav_count() - 1);
                    ((CommentBean) listComments.get(position)).setVoted(false);
                } else {
                    ((CommentBean) listComments.get(position)).setFav_count(((CommentBean) listComments.get(position)).getFav_count() + 1);
                    ((CommentBean) listComments.get(position)).setVoted(true);
                }
            } catch (Exception e) {
            }
            commentsAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void comment_vote_fail(String error) {
        showNetErrorTost(error);
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent audioActionEvent) {
        // Only events for this report matter. isSame is computed as in showMp3View.
        super.onEventMainThread(audioActionEvent);
        //判断状态
        if (reportBean != null && JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean() != null) {
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean().get_id().equals(reportBean.get_id())) {
                boolean isSame = false; //是不是试听文件
                if (reportBean != null && reportBean.getTrial_audio() != null && !TextUtils.isEmpty(reportBean.getTrial_audio().getMp3_play_url()))
                    isSame = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean().getAudioBean().getMp3_play_url().equals(reportBean.getTrial_audio().getMp3_play_url());
                else
                    isSame = false;
                //相同ID

                if (audioActionEvent.action.equals("start") || audioActionEvent.action.equals("goon")) {

                    // The icon follows the player only when the playing track matches the access
                    // level: the full track with access, or the trial track without it. On "start"
                    // or "goon" it shows stop and hides the buy hint.
                    if ((isHasAuth && !isSame) || (!isHasAuth && isSame)) {
                        iv_play.setImageResource(R.mipmap.ic_report_mp3_stop);
                        tv_mp3_to_buy.setVisibility(View.GONE);
                        isPlaying = true;
                    }

                } else {  //暂停或结束

                    // Any other action is treated as a pause or end and switches a matching track
                    // back to the play icon.
                    if ((isHasAuth && !isSame) || (!isHasAuth && isSame)) {
                        iv_play.setImageResource(R.mipmap.ic_report_mp3_play);
                        isPlaying = false;
                    }


                    // When a trial ends ("over") without access, the player control is closed. The
                    // buy hint is then shown with its animation.
                    if (!isHasAuth && audioActionEvent.action.equals("over")) {
                        mControlView.getmImageViewMp3Close().performClick();
                        tv_mp3_to_buy.setVisibility(View.VISIBLE);
                        AnimationUtil.showTryOverTips(this, tv_mp3_to_buy);
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpSuccessEvent signUpSuccessEvent) {
		// A finished sign-up re-runs the loading chain from link status, so signUp, access and the
		// content choice are all refreshed.
		reportDetailPresenter.activity_link_status_v2("report", report_id);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event closeMp3Event) {
        super.onEventMainThread(closeMp3Event);
        // Closing the player always resets this page's icon, whichever report was playing.
        iv_play.setImageResource(R.mipmap.ic_report_mp3_play);
        isPlaying = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Mp3MarkEvent mp3MarkEvent) {
        // The player's favorite toggle is applied here only when its id matches the loaded report.
        if (reportBean != null && !TextUtils.isEmpty(mp3MarkEvent._id) && mp3MarkEvent._id.equals(reportBean.get_id())) {
            this.isFavorite = mp3MarkEvent.isMark;
            if (isFavorite) {
                iv_mark.setImageResource(R.drawable.alivc_icon_article_mark_);
                tv_mark.setTextColor(getResources().getColor(R.color.colorAccentStudy));
            } else {
                iv_mark.setImageResource(R.drawable.alivc_icon_article_mark);
                tv_mark.setTextColor(getResources().getColor(R.color.alivc_gray_9));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginInEvent) {
        // After a login, the loading chain runs again and the tag and statistics calls are made,
        // as non-guests do in onCreate. The statistics flag is 1 only when the event reports a new
        // registration.
        if (loginInEvent.isLogin()) {
            reportDetailPresenter.activity_link_status_v2("report", report_id);
            UserSubscribe.newInstance().userTagBusiness_add(report_id).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult baseBean) {
                    LogUtil.i("userTagBusiness_add_success"+baseBean.resultCode+":"+baseBean.resultMsg);
                }

                @Override
                protected void onFailure(String e) {
                    LogUtil.i("userTagBusiness_add_fail");
                }
            });

            //行为统计
            int isRegister = 0;
            if (loginInEvent.isRegister == 1){
                isRegister = 1;
            }

            CourseSubscribe.newInstance().action_statics(report_id,"report","","",isRegister,0).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult baseBean) {
                    LogUtil.i("action_statics"+baseBean.resultCode+":"+baseBean.resultMsg);
                }

                @Override
                protected void onFailure(String e) {
                    LogUtil.i("action_statics  fail"+e);
                }
            });


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent rechargeEvent) {
        // After a recharge, the purchase state is requested again.
        getPurchasedState(report_id, "report");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenters are detached so late responses do not reach this view. Pending scroll-stop
        // messages are removed so none is posted after destroy. The web view stops loading before
        // it is destroyed.
        reportDetailPresenter.detachView();
        commentPresenter.detachView();
        mHandlerScroll.removeCallbacksAndMessages(null);
        mHtmlFormWebView.stopLoading();
        mHtmlFormWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the login popup first, then the comment popup, then leaves landscape. Only
        // when none applies does it finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PopLoginView.isShowing()) {
                PopLoginView.dismissPopWindow();
                return true;
            } else if (popCommentUtils.isShowing()) {
                popCommentUtils.dismissPopWindow();
                return true;
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                title_bar.setVisibility(View.VISIBLE);
                ll_bottom_bar.setVisibility(View.VISIBLE);
                addBottomMargin();
                return true;
            } else
                finish();
            // The back key is always reported as handled; other keys go to the base class.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name for this screen.
        return "研报详情";
    }
}
