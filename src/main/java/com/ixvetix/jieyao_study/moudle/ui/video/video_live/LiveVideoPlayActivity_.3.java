package com.ixvetix.jieyao_study.moudle.ui.video.video_live;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.OnScreenModeStatusListener;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bellalia.common.utils.RequesPermission;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.ixvetix.jieyao_study.R.ViewIds;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.video.ChatEditSendEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.utils.AlbumWidgetUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.widget.CountDownView;
import com.ixvetix.jieyao_study.widget.ads.IMediaAdsView;
import com.ixvetix.jieyao_study.widget.ads.MediaAdView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.utils.image.ImageUtils;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Live video playback screen. It implements the player, quality, reward, ad and live-view
 * callbacks. Its view fields stay unset until initFindView assigns them.
 */
public class LiveVideoPlayActivity_ extends BasePayActivity implements OnScreenModeStatusListener,
        AliyunVodPlayerView.OnCompletListener,
        AliyunVodPlayerView.OnScreenViewClickListener,
        AliyunVodPlayerView.OnHideControlViewListener,
        ControlView.OnQualityBtnClickListener,
        ControlView.OnPlayStateClickListener,
        IRewardView, IMediaAdsView, ILiveVideoView {

    LinearLayout ll_play_from_start;

    LinearLayout iv_camera;
    LinearLayout iv_pic;
    TextView tv_pic;
    TextView tv_camera;
    ImageView iv_more;

    RelativeLayout rl_chat_select;

    ViewPager mUIPagerContent;

    MagicIndicator magicIndicator;

    TextView tv_play_from_start;

    TextView tv_title;
    TextView tv_date;


    CountDownView mCountDownView;


    LinearLayout ll_book_tip;

    ImageView iv_book_tip_close;

    View iv_down_triangle;

    LottieAnimationView la_book;

    LinearLayout ll_sub;

    TextView tv_sub;

    LinearLayout ll_count_down;

    View iv_count_down;

    RelativeLayout rl_count_down;
    EditText et_chat;
    LinearLayout ll_bottom;
    LinearLayout iv_live_mark_root;
    LinearLayout iv_live_share_root;
    LinearLayout ll_live_msg_live;
    FrameLayout ll_bottom_framelayout;
    LinearLayout ll_edit_chat;
    ImageView iv_gift;

    ImageView iv_chat_gift;
    LinearLayout ll_edit;
    View ll_bottom_line;
    ImageView iv_cover_grey;
    ImageView tv_sub_image;
    ImageView iv_cover;
    TextView tv_live_share;
    TextView tv_live_msg;
    TextView tv_live_mark;
    ImageView iv_live_msg;
    LottieAnimationView iv_live_share_ani_;
    LottieAnimationView iv_live_share_ani;
    ImageView iv_live_mark;
    RelativeLayout rl_video;
    RelativeLayout rl_title;
    TextView tv_speed;
    ImageView iv_share;
    ImageView iv_collect;
    TextView tv_relogin;
    FrameLayout fl_live_play;
    LinearLayout ll_live_auth;


    LinearLayout ll_share_activity;


    FrameLayout fl_bottom;

    LinearLayout ll_status_remind;

    TextView tv_blue_status_tip;

    TextView tv_goback;

    ImageView iv_share_close;

    TextView full_screen_quality;

    LinearLayout full_screen_gift_root;

    LinearLayout rootView;


    AliyunVodPlayerView aliyunVodPlayerView;

    LinearLayout mLinearLayoutLoading;


    ImageView iv_auth_back;

    ImageView iv_back;

    ImageView iv_back_2;

    private MediaAdView ad_plays;

    ImageView iv_float;


    /**
     * Page index of the chat tab inside mUIPagerContent. It is 0 until assigned.
     */
    int chatTabIndex;

    public RelativeLayout rl_see_counts_rel_new;

    TextView tv_see_counts;

    TextView tv_trade_price;

    TextView tv_change_video_quality;

    ImageView iv_gift_fullscreen;

    LinearLayout ll_fans;

    FrameLayout fl_fans_1;

    FrameLayout fl_fans_2;

    FrameLayout fl_fans_3;

    ImageView iv_fans_1;

    ImageView iv_fans_2;

    ImageView iv_fans_3;

    LinearLayout ll_live_over_tips;

    TextView tv_live_over_tips;


    //直播看点推荐
    LinearLayout ll_recommend;

    RecyclerView recyclerViewRecommend;

    LinearLayout ll_content;

    LinearLayout ll_buy_or_enroll;

    TextView tv_buy_or_enroll;

    public View v_bg_shadow;

    /**
     * Together with isClickClose, decides whether the share banner returns when the chat input
     * closes.
     */
    boolean isShowShareActivity;

    LinearLayout ll_no_net;

    TextView tv_net_error_tips;

    TextView retry_btn;

    TextView tv_live_over_tips2;

    boolean isClickClose;

    /**
     * Binds every view field and wires the chat bar, keyboard tracking and picture picking.
     * Several listeners read fields assigned further down. This works only because they fire after
     * this method returns.
     */
    @Override
    protected void initFindView() {
        tv_trade_price = (TextView) findViewById(ViewIds.tv_trade_price);
        mLinearLayoutLoading = (LinearLayout) findViewById(ViewIds.ll_loading);

        rootView = (LinearLayout) findViewById(ViewIds.rootView);
        full_screen_gift_root = (LinearLayout) findViewById(ViewIds.full_screen_gift_root);
        full_screen_quality = (TextView) findViewById(ViewIds.full_screen_quality);
        ad_plays = (MediaAdView) findViewById(ViewIds.ad_plays);


        iv_back = (ImageView) findViewById(ViewIds.iv_back);
        iv_back_2 = (ImageView) findViewById(ViewIds.iv_back_2);
        iv_auth_back = (ImageView) findViewById(ViewIds.view_toolbar_imageview_back);
        findViewById(ViewIds.view_toolbar_line).setVisibility(View.GONE);

        tv_goback = (TextView) findViewById(ViewIds.tv_goback);
        ll_share_activity = (LinearLayout) findViewById(ViewIds.ll_share_activity);
        iv_share_close = (ImageView) findViewById(ViewIds.iv_share_close);

        ll_status_remind = (LinearLayout) findViewById(ViewIds.ll_status_remind);

        tv_blue_status_tip = (TextView) findViewById(ViewIds.tv_blue_status_tip);

        fl_bottom = (FrameLayout) findViewById(ViewIds.fl_bottom);


        iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class sets isClickClose back to false, so the close holds for
                // the life of this activity instance.
                isClickClose = true;
                ll_share_activity.setVisibility(View.GONE);
            }
        });


        ll_live_auth = (LinearLayout) findViewById(ViewIds.ll_live_auth);
        fl_live_play = (FrameLayout) findViewById(ViewIds.fl_live_play);
        tv_relogin = (TextView) findViewById(ViewIds.tv_relogin);
        iv_collect = (ImageView) findViewById(ViewIds.iv_collect);
        iv_share = (ImageView) findViewById(ViewIds.iv_share);
        tv_speed = (TextView) findViewById(ViewIds.tv_speed);

        rl_title = (RelativeLayout) findViewById(ViewIds.rl_title);
        rl_video = (RelativeLayout) findViewById(ViewIds.rl_video);
        aliyunVodPlayerView = (AliyunVodPlayerView) findViewById(ViewIds.aliyunVodPlayerView);

        iv_live_mark = (ImageView) findViewById(ViewIds.iv_live_mark);
        iv_live_msg = (ImageView) findViewById(ViewIds.iv_live_msg);
        iv_live_share_ani = (LottieAnimationView) findViewById(ViewIds.iv_live_share);
        iv_live_share_ani_ = (LottieAnimationView) findViewById(ViewIds.iv_live_share_free);
        tv_live_mark = (TextView) findViewById(ViewIds.tv_live_mark);
        tv_live_msg = (TextView) findViewById(ViewIds.tv_live_msg);
        tv_live_share = (TextView) findViewById(ViewIds.tv_live_share);

        iv_cover = (ImageView) findViewById(ViewIds.iv_cover);
        tv_sub_image = (ImageView) findViewById(ViewIds.tv_sub_image);
        iv_cover_grey = (ImageView) findViewById(ViewIds.iv_cover_grey);
        ll_bottom_line = findViewById(ViewIds.ll_bottom_line);
        ll_edit = (LinearLayout) findViewById(ViewIds.ll_edit);
        iv_gift = (ImageView) findViewById(ViewIds.iv_gift);
        iv_chat_gift = (ImageView) findViewById(ViewIds.iv_chat_gift);
        ll_edit_chat = (LinearLayout) findViewById(ViewIds.ll_edit_chat);
        ll_bottom_framelayout = (FrameLayout) findViewById(ViewIds.ll_bottom_framelayout);
        ll_live_msg_live = (LinearLayout) findViewById(ViewIds.ll_live_msg_live);
        iv_live_share_root = (LinearLayout) findViewById(ViewIds.iv_live_share_root);
        iv_live_mark_root = (LinearLayout) findViewById(ViewIds.iv_live_mark_root);
        ll_bottom = (LinearLayout) findViewById(ViewIds.ll_bottom);
        et_chat = (EditText) findViewById(ViewIds.et_chat);
        rl_count_down = (RelativeLayout) findViewById(ViewIds.rl_count_down);
        iv_count_down = findViewById(ViewIds.iv_count_down);
        ll_count_down = (LinearLayout) findViewById(ViewIds.ll_count_down);
        ll_sub = (LinearLayout) findViewById(ViewIds.ll_sub);
        tv_sub = (TextView) findViewById(ViewIds.tv_sub);
        la_book = (LottieAnimationView) findViewById(ViewIds.la_book);
        iv_down_triangle = findViewById(ViewIds.iv_down_triangle);
        iv_book_tip_close = (ImageView) findViewById(ViewIds.iv_book_tip_close);
        ll_book_tip = (LinearLayout) findViewById(ViewIds.ll_book_tip);
        ll_play_from_start = (LinearLayout) findViewById(ViewIds.ll_play_from_start);
        mCountDownView = (CountDownView) findViewById(ViewIds.mCountDownView);

        tv_title = (TextView) findViewById(ViewIds.tv_title);
        tv_date = (TextView) findViewById(ViewIds.tv_date);
        tv_play_from_start = (TextView) findViewById(ViewIds.tv_play_from_start);

        magicIndicator = (MagicIndicator) findViewById(ViewIds.magic_indicator);
        mUIPagerContent = (ViewPager) findViewById(ViewIds.vp_content);
        ll_content = (LinearLayout) findViewById(ViewIds.ll_content);
        ll_buy_or_enroll = (LinearLayout) findViewById(ViewIds.ll_buy_or_enroll);
        tv_buy_or_enroll = (TextView) findViewById(ViewIds.tv_buy_or_enroll);
        v_bg_shadow = findViewById(ViewIds.v_bg_shadow);

        ll_live_over_tips = (LinearLayout) findViewById(ViewIds.ll_live_over_tips);
        tv_live_over_tips = (TextView) findViewById(ViewIds.tv_live_over_tips);
        tv_live_over_tips2 = (TextView) findViewById(ViewIds.tv_live_over_tips2);

        ll_no_net = (LinearLayout) findViewById(ViewIds.ll_no_net);
        tv_net_error_tips = (TextView) findViewById(ViewIds.tv_net_error_tips);
        retry_btn = (TextView) findViewById(ViewIds.retry_btn);
        rl_see_counts_rel_new = (RelativeLayout) findViewById(ViewIds.rl_see_counts_rel_new);
        tv_see_counts = (TextView) findViewById(ViewIds.tv_see_counts_new);
        tv_change_video_quality = (TextView) findViewById(ViewIds.tv_change_video_quality_new);
        iv_gift_fullscreen = (ImageView) findViewById(ViewIds.iv_gift_fullscreen);
        ll_fans = (LinearLayout) findViewById(ViewIds.ll_fans);
        fl_fans_1 = (FrameLayout) findViewById(ViewIds.fl_fans_1);
        fl_fans_2 = (FrameLayout) findViewById(ViewIds.fl_fans_2);
        fl_fans_3 = (FrameLayout) findViewById(ViewIds.fl_fans_3);
        iv_fans_1 = (ImageView) findViewById(ViewIds.iv_fans_1);
        iv_fans_2 = (ImageView) findViewById(ViewIds.iv_fans_2);
        iv_fans_3 = (ImageView) findViewById(ViewIds.iv_fans_3);

        iv_float = (ImageView) findViewById(ViewIds.iv_float);
        ImageUtils.showCouponFloat(iv_float, this);

        //直播推荐
        ll_recommend = (LinearLayout) findViewById(ViewIds.ll_recommend);
        recyclerViewRecommend = (RecyclerView) findViewById(ViewIds.recycler_recommend);
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为横向排列
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(manager);

        et_chat.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ll_bottom.setVisibility(View.GONE);
                ll_edit_chat.setVisibility(View.VISIBLE);
                ll_share_activity.setVisibility(View.GONE);
                rl_chat_select.setVisibility(View.GONE);

            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                // On losing focus, the edit row collapses only when rl_chat_select is closed, so
                // an open panel keeps its input row.
                if (rl_chat_select.getVisibility() == View.GONE) {
                    ll_edit_chat.setVisibility(View.GONE);
                    if (isShowShareActivity && !isClickClose) {
                        ll_share_activity.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        //注册软键盘是否被打开或关闭的监听
        et_chat.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // This runs on every layout pass of the window and is never removed. The
                    // visibilities below are reapplied on each layout change, replacing whatever a
                    // click handler set just before.
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //获取当前界面可视部分
                        LiveVideoPlayActivity_.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        //获取屏幕的高度
                        int screenHeight = LiveVideoPlayActivity_.this.getWindow().getDecorView().getRootView().getHeight();
                        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                        int heightDifference = screenHeight - r.bottom;
                        // The keyboard counts as open only when the strip below the visible frame
                        // is taller than a third of the root height. With a 1920 px root and a
                        // visible frame ending at 1100, the difference is 820, which is above 640,
                        // so the chat input is shown. A strip of only a navigation bar, such as
                        // 130, stays below the threshold and the bottom bar returns. Integer
                        // division rounds the threshold down.
                        if (heightDifference > (screenHeight / 3)) {
                            ll_bottom.setVisibility(View.GONE);
                            ll_edit_chat.setVisibility(View.VISIBLE);
                            ll_share_activity.setVisibility(View.GONE);

                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);

                            if (rl_chat_select.getVisibility() == View.GONE) {
                                ll_edit_chat.setVisibility(View.GONE);
                            }

                            // Once the share banner has been closed by hand, isClickClose keeps it
                            // hidden on every later layout pass.
                            if (isShowShareActivity && !isClickClose) {
                                ll_share_activity.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });

        et_chat.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The message goes out only when SysUtils.isFastClick() returns true. Otherwise
                // the key press is swallowed and nothing is sent.
                if (SysUtils.isFastClick()) {
                    hideSoftInputView();

                    ChatEditSendEvent event1 = new ChatEditSendEvent();
                    // The text is trimmed but not checked for emptiness, and the field is not
                    // cleared here. Whoever receives ChatEditSendEvent deals with both.
                    event1.str_content = et_chat.getText().toString().trim();
                    EventBus.getDefault().post(event1);
                }
                // Returning true consumes the send action even when nothing was posted, so the
                // editor's default handling does not run. Other action ids return false and keep
                // it.
                return true;
            }
            return false;
        });


        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chatTabIndex must already hold the chat page's index in mUIPagerContent. Until
                // it is assigned it is 0.
                mUIPagerContent.setCurrentItem(chatTabIndex);

                ll_bottom.setVisibility(View.GONE);
                ll_edit_chat.setVisibility(View.VISIBLE);
                et_chat.requestFocus();
                rl_chat_select.setVisibility(View.GONE);

                // toggleSoftInput flips the keyboard state, so if the keyboard is already open
                // this call closes it. The task runs 10 ms later on the Timer's own thread, not
                // the UI thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 10);
            }
        });

        ll_live_msg_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the chat page is already showing, the click changes nothing, including the
                // bottom bar.
                if (mUIPagerContent.getCurrentItem() != chatTabIndex) {
                    mUIPagerContent.setCurrentItem(chatTabIndex);
                    ll_bottom.setVisibility(View.GONE);
                    ll_edit_chat.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_pic= (TextView)findViewById(ViewIds.tv_pic);
        tv_camera= (TextView)findViewById(ViewIds.tv_camera);
        iv_more = (ImageView)findViewById(ViewIds.iv_more);
        iv_pic = (LinearLayout) findViewById(ViewIds.iv_pic);
        iv_camera = (LinearLayout) findViewById(ViewIds.iv_camera);
        // The layout listener above reads rl_chat_select on its first pass, which comes after
        // initFindView returns. This lookup must therefore stay inside this method.
        rl_chat_select = (RelativeLayout) findViewById(ViewIds.rl_chat_select);

        et_chat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {
                    et_chat.setTextIsSelectable(true);
                }

                if(rl_chat_select.getVisibility() == View.VISIBLE) {
                    rl_chat_select.setVisibility(View.GONE);
                }

            }
        });

        // rl_chat_select and the keyboard are kept exclusive: opening one closes the other.
        iv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(rl_chat_select.getVisibility() == View.VISIBLE) {
                    // The panel is hidden before focus returns to et_chat, so the focus listener
                    // finds it already gone.
                    rl_chat_select.setVisibility(View.GONE);
                    et_chat.requestFocus();

                    showInput();

                } else {
                    rl_chat_select.setVisibility(View.VISIBLE);

                    et_chat.clearFocus();

                    hideInput();
                }
            }
        });

        iv_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With a null or empty session key, a login popup anchored on tv_live_over_tips
                // appears instead of the picker. No permission is requested.
                if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                    PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
                    return;
                }

                RequesPermission.requsetFileRW(LiveVideoPlayActivity_.this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isPermission_1, boolean isPermission_2, boolean isPermission_3) {

                        // Only the first permission flag gates the picker; the other two are
                        // ignored.
                        if (isPermission_1) {
                            Album.image(LiveVideoPlayActivity_.this) // 选择图片。
                                    .multipleChoice()
                                    .camera(false)
                                    .selectCount(9)
                                    .widget(AlbumWidgetUtil.getLightUI(LiveVideoPlayActivity_.this, "选择图片"))
                                    .afterFilterVisibility(false)
                                    .onResult(new Action<ArrayList<AlbumFile>>() {
                                        @Override
                                        public void onAction(@NonNull ArrayList<AlbumFile> result) {

                                            // Only null is skipped, so an empty selection still
                                            // reaches executeUpPicTask as an empty list. The paths
                                            // keep the order of the result list.
                                            if (result != null) {
                                                ArrayList<String> mImageList = new ArrayList<>();
                                                for (int i = 0; i < result.size(); i++) {
                                                    mImageList.add(result.get(i).getPath());
                                                }
                                                executeUpPicTask(mImageList);
                                            }
                                        }
                                    })
                                    .onCancel(new Action<String>() {
                                        // Cancelling the picker uploads nothing and leaves the
                                        // panel as it is.
                                        @Override
                                        public void onAction(@NonNull String result) {

                                        }
                                    })
                                    .start();

                        }
                    }
                }, false, false, getPackageName());
            }
        });

        iv_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                    PopLoginView.showPopLogin(LiveVideoPlayActivity_.this, tv_live_over_tips);
                    return;
                }

                RequesPermission.requsetFileRW(LiveVideoPlayActivity_.this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isPermission_1, boolean isPermission_2, boolean isPermission_3) {

                        // The camera is gated on the same first flag from requsetFileRW as the
                        // gallery.
                        if (isPermission_1) {

                            Album.camera(LiveVideoPlayActivity_.this) // Camera function.
                                    .image() // Take Picture.
                                    .onResult(new Action<String>() {
                                        @Override
                                        public void onAction(@NonNull String result) {

                                            // The single photo path is wrapped in a one-element
                                            // list so the gallery and camera routes share
                                            // executeUpPicTask.
                                            if (result != null) {

                                                ArrayList<String> mImageList = new ArrayList<>();
                                                mImageList.add(result);
                                                executeUpPicTask(mImageList);
                                            }
                                        }
                                    })
                                    .start();
                        }
                    }
                }, false, false, getPackageName());


            }
        });


    }

}
