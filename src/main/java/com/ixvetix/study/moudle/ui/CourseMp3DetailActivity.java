/*
 * Shows a full-screen player for the item that the shared player singleton is playing, which is a
 * course lesson, a storytelling item, or a news or report content entry. Three fields read from
 * JieYaoPlayManagerInstance when the activity is built are checked in the order course,
 * storytelling, content, and the first non-null one picks the branch in the info, purchase,
 * favorite, share and detail code. onCreate and onResume fill title, times, cover and seek bar
 * from the player, and a Handler tick every 1000 ms keeps time and bar current while playing.
 * EventBus events from the player and the popups update the play icon, loader, speed label and
 * track. Favorite and purchase state come from POST requests through DcNet, and finishing first
 * closes any open popup.
 */
package com.ixvetix.study.moudle.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.widget.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.commonshare.bean.CommonShareData;
import com.bellalia.commonshare.utils.CommonShareBottomDialog;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.favorite.FavoriteBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3DetailEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3MarkEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayerLoadingControlEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.SetSpeedEvent;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.tools.download.download.OnDownLoadingListener;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerContentBean;
import com.ixvetix.jieyao_study.tools.player.mp3_player_widget.PlayerSeekBar;
import com.ixvetix.study.api.net.JsonUtils;
import com.ixvetix.study.bean.FavorBean;
import com.ixvetix.study.bean.PurchasedBean;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.SharedPreferenceUtils;
import com.ixvetix.study.utils.ToastUtil;
import com.ixvetix.study.utils.image.ImageUtils;
import com.ixvetix.study.utils.share.PopwindowShareUtils;
import com.ixvetix.study.utils.share.ShareOnClickListenner;
import com.ixvetix.study.utils.time.TimeUtils;
import com.ixvetix.study.widget.RoundImageView;
import com.ixvetix.study.widget.popwindow.mp3.PopwindowMp3ListUtils;
import com.ixvetix.study.widget.popwindow.mp3.PopwindowMp3SpeedUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles seeking through the SeekBar listener methods below. Every control is wired with
 * setOnClickListener(this) and dispatched in onClick, so the base activity must provide the
 * View.OnClickListener type.
 */
public class CourseMp3DetailActivity extends BaseMp3Activity implements SeekBar.OnSeekBarChangeListener {


    ImageView imageViewPlay;
    ImageView imageViewPre;
    ImageView imageViewNext;
    ImageView imageViewBg;
    ImageView imageViewMark;
    TextView textViewMark;
    RoundImageView imageViewIndex;
    TextView textViewTitle;
    TextView textViewTime;
    TextView textViewLabel;
    PlayerSeekBar mProgress;
    TextView textViewDuration;
    LinearLayout linearLayoutArticle;
    LinearLayout linearLayoutMark;
    LinearLayout linearLayoutList;
    LinearLayout linearLayoutSpeed;
    TextView textViewSpeed;
    ProgressBar mProgressLoading;
    private Bitmap finalBitmap;
    /**
     * Created with the activity and holds it only weakly. Message 0 is one progress tick, and each
     * handled tick schedules the next one.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While it is set, ticks leave the bar
     * and time text alone so they do not pull the thumb back under the user's finger.
     */
    private boolean inSeek = false;
    /**
     * Decides whether userMark sends a cancel request or an add request for non-news items. It is
     * set from the favorite-exists reply and from the add and cancel success callbacks.
     */
    private boolean mIsMark = false;


    /**
     * Read once when the activity object is built. No code in this class assigns these two fields
     * again; the methods that need fresh values read the player into locals of the same name.
     */
    private CourseBean courseBean = JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean();
    private StoryTellingBean storyTellingBean = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean();
    /**
     * Unlike the two fields above, setAriticleInfo can replace this value after restoring a saved
     * list from SharedPreferences.
     */
    private PlayerContentBean playerContentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();


    /**
     * Filled only in the course or storytelling branch of setAriticleInfo. Share, favorite, detail
     * and duration code read it, so for those item types it is expected to be set before any of
     * them runs.
     */
    private ArticleBean articleBean;
    DownLoadTask task;
    OnDownLoadingListener onDownLoadingListener;
    String taskId;

    ShareOnClickListenner shareOnClickListenner;
    ImageView shareImageView;
    /**
     * Set to false when there is no user id and otherwise set from the purchase-state reply. For
     * course and storytelling items userMark refuses to favorite while it is false.
     */
    private boolean isPaid;
    /**
     * Built on the first share click for a report entry and reused by every later click.
     */
    ReportBean reportBean;
    /**
     * Stays null when UserInfo has no id, because only a non-empty id is copied here.
     */
    String user_id;
    private boolean isFree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page-entry tracking event before any view is set up.
        TrackProcessKt.trackInfo("音频播放页面", "进入页面", "", new TrackInfoEventBean().getEventParam());
        // Order matters: the layout must be set before views are looked up, and views must exist
        // before initUI and setTimeInfo write to them.
        initSetContentView();
        initFindView();
        initUI();
        // Fills time, duration and bar once right away, so the screen is not blank until the first
        // tick one second later.
        setTimeInfo();

        // The purchase check runs only for a logged-in user. When the reply grants access, it goes
        // on to fetch the favorite state.
        String id = UserInfo.getUserId();
        if (!TextUtils.isEmpty(id)) {
            user_id = id;
            checkPurchased();
        } else {
            isPaid = false;
        }



        // Hides the control bar from the base activity, because this screen has its own play,
        // previous and next controls.
        mControlView.setVisibility(View.GONE);
    }

    /**
     * It is protected, so a subclass can set another layout, as long as that layout keeps every
     * view id initFindView looks up.
     */
    protected void initSetContentView() {
        setContentView(R.layout.activity_mp3_player_detail);
    }

    /**
     * Binds the views and routes the click targets to onClick. The share icon is not wired here,
     * because setAriticleInfo sets its listener according to the item type.
     */
    protected void initFindView() {
        //数据初始化
        imageViewIndex = (RoundImageView) findViewById(R.id.imageview_mp3_player_detail_index);
        imageViewBg = findViewById(R.id.imageview_mp3_pic_bg);
        textViewTitle = (TextView) findViewById(R.id.textview_mp3_player_detail_title);
        textViewTime = (TextView) findViewById(R.id.textview_mp3_player_detail_time);
        textViewDuration = (TextView) findViewById(R.id.textview_mp3_player_detail_duration);
        imageViewPlay = (ImageView) findViewById(R.id.imageview_mp3_player_detail_play);
        imageViewPre = (ImageView) findViewById(R.id.imageview_mp3_player_detail_pre);
        imageViewNext = (ImageView) findViewById(R.id.imageview_mp3_player_detail_next);
        linearLayoutMark = (LinearLayout) findViewById(R.id.linearlayout_mp3_player_detail_mark);
        linearLayoutArticle = (LinearLayout) findViewById(R.id.linearlayout_mp3_player_detail_article);
        imageViewMark = findViewById(R.id.imageview_mp3_detail_mark);
        textViewMark = findViewById(R.id.textview_mp3_detail_mark);
        //进度条
        mProgress = (PlayerSeekBar) findViewById(R.id.play_seek);
        linearLayoutList = (LinearLayout) findViewById(R.id.linearlayout_mp3_player_detail_list);
        linearLayoutSpeed = (LinearLayout) findViewById(R.id.linearlayout_mp3_player_detail_speed);
        textViewSpeed = findViewById(R.id.textview_mp3_player_detail_speed);
        mProgressLoading = findViewById(R.id.mp3_progress_bar_loading);
        textViewLabel = findViewById(R.id.tv_label);
        shareImageView = findViewById(R.id.view_toolbar_imageview_right);

        findViewById(R.id.imageview_mp3_player_detail_pull).setOnClickListener(this);
        imageViewPlay.setOnClickListener(this);
        imageViewNext.setOnClickListener(this);
        imageViewPre.setOnClickListener(this);
        linearLayoutArticle.setOnClickListener(this);
        linearLayoutSpeed.setOnClickListener(this);
        linearLayoutList.setOnClickListener(this);
        linearLayoutMark.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initFavorite();
        initUI();
        setPlayBtnState();
    }

    /**
     * Plain pass-through kept as the entry point used by onCreate and onResume.
     */
    private void initUI() {
        initData();
    }

    /**
     * setAriticleInfo runs first because it fills articleBean or playerContentBean, which
     * setPlayBtnState then reads for the duration text. updateUI decides whether the tick loop
     * runs. AudioActionEvent also calls this whole sequence.
     */
    private void initData() {
        setAriticleInfo();
        checkNextBtn();
        //更新一下动画
        updateUI();
        setPlayBtnState();
        initSpeed();
    }

    private void initSpeed() {
        // The speed float is printed with Java's default float text, so 1.5 shows as "1.5X" and 1
        // shows as "1.0X".
        float speed = JieYaoPlayManagerInstance.newInstancePlayer().getSpeed();
        textViewSpeed.setText(speed + "X");
    }


    /**
     * Builds a JSON body of user_id, object_type and object_id from the first non-null of course,
     * storytelling and content entry, and POSTs it to the purchase-state path. On success has_auth
     * goes to purchased_state. A failure does nothing, so isPaid keeps its earlier value. If all
     * three sources are null, no body is set.
     */
    public void checkPurchased() {
        JSONObject object = new JSONObject();
        RequestParams.Builder builder = new RequestParams.Builder();

        if (courseBean != null) {
            object.clear();
            object.put("user_id", user_id);
            object.put("object_type", "course");
            object.put("object_id", courseBean._id);
            builder.setRequestBody("application/json", object.toJSONString());
        } else if (storyTellingBean != null) {
            object.clear();
            object.put("user_id", user_id);
            object.put("object_type", "storytelling");
            object.put("object_id", storyTellingBean._id);
            builder.setRequestBody("application/json", object.toJSONString());
        } else if (playerContentBean != null) {
            object.clear();
            object.put("user_id", user_id);
            // Content entries send their own type string, such as "news" or "report", in place of
            // a fixed object type.
            object.put("object_type", playerContentBean.getType());
            object.put("object_id", playerContentBean.get_id());
            builder.setRequestBody("application/json", object.toJSONString());
        }

        RequestBean.Builder builder1 = new RequestBean.Builder();
        builder1.setParams(builder);
        builder1.setMethod(RequestBean.Method.POST);
        builder1.setUrl("/wjy-study/users/purchased/state");
        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<PurchasedBean>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<PurchasedBean> responseBean) {
            }

            @Override
            public void onSuccessful(String s, PurchasedBean bean) {
                // The has_auth flag from the reply becomes isPaid, and a true value then triggers
                // the favorite lookup.
                purchased_state(bean.isHas_auth());
            }
        });
    }


    /**
     * Picks the content-entry branch when neither a course nor a storytelling item is set, and the
     * article branch otherwise. Each branch restores a list saved in SharedPreferences when the
     * player has no current item, shows title and duration, installs the share handler and sizes
     * the seek bar. Both then load the plain and blurred cover and fix the cover's aspect ratio.
     */
    public void setAriticleInfo() {
        if (courseBean == null && storyTellingBean == null) {
            if (playerContentBean == null) {
                // Restores the content list saved as a JSON array under "mp3_player_list". An
                // empty string skips parsing, and a parse error is printed and leaves
                // playerContentBean null.
                String mp3List = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), "mp3_player_list");
                try {
                    //先判断文本内容是否为空
                    if (!TextUtils.isEmpty(mp3List)) {
                        List<PlayerContentBean> articleBeanList = JsonUtils.toListFromJsonArray(mp3List, PlayerContentBean.class);
                        JieYaoPlayManagerInstance.newInstancePlayer().setmPlayerContentBeans(articleBeanList);
                        // After the list is handed to the player, the current item is read back
                        // from the player rather than picked from the list here.
                        playerContentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //本地音频文章
            if (null != playerContentBean) {
                textViewTitle.setText(playerContentBean.getTitle());
                // The stored mp3 duration is multiplied by 1000 before formatting, so a value of
                // 95.5 becomes 95500 in the unit formatTime receives; the cast drops any fraction
                // left after scaling.
                textViewDuration.setText(TimeUtils.formatTime((int) (playerContentBean.getAudioBean().getMp3_duration() * 1000)));

                // Only "news" and "report" set the label, and any other type leaves the label text
                // as the layout or an earlier call left it.
                if ("news".equals(playerContentBean.getType())) {
                    textViewLabel.setText(getResources().getString(R.string.alivc_str_news));
                } else if ("report".equals(playerContentBean.getType())) {
                    textViewLabel.setText("研报");
                }
                // Report entries share through the normal popup with a ReportBean made from the
                // entry. Every other type opens the common bottom share dialog, keyed by the entry
                // id.
                shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playerContentBean != null) {
                            if ("report".equals(playerContentBean.getType())) {
                                // The ReportBean copies id, title, logo as cover, share image and
                                // share content as subtitle from the entry the first time, then is
                                // kept for later clicks.
                                if (reportBean == null) {
                                    reportBean = new ReportBean();
                                    reportBean.set_id(playerContentBean.get_id());
                                    reportBean.setTitle(playerContentBean.getTitle());
                                    String logoUrl = playerContentBean.getLogo();
                                    String shareUrl = playerContentBean.getShare_img();
                                    reportBean.setCover_img(logoUrl);
                                    reportBean.setShare_img(shareUrl);
                                    reportBean.setSub_title(playerContentBean.getShare_content());
                                }
                                PopwindowShareUtils.showNormalPopwindow(linearLayoutArticle, CourseMp3DetailActivity.this, new ShareOnClickListenner(linearLayoutArticle, CourseMp3DetailActivity.this, reportBean));
                            } else {
                                CommonShareData commonShareData = new CommonShareData(CourseMp3DetailActivity.this);
                                ArrayList<String> shareTypeP = new ArrayList<>();
                                // For guests the first option is left out and the action list is
                                // never passed, so the dialog falls back to whatever
                                // CommonShareData uses by default.
                                if (!UserInfo.isGuest()) {
                                    shareTypeP.add("微信");
                                }
                                shareTypeP.add("朋友圈");
                                shareTypeP.add("新浪微博");
                                if (!UserInfo.isGuest()) {
                                    commonShareData.setActionList(shareTypeP);
                                }
                                // The dialog is set to 5 columns, data type "1", the guest flag,
                                // and the entry cover as the collect logo.
                                commonShareData.setColumNum(5);
                                commonShareData.setGuestState(UserInfo.isGuest());
                                commonShareData.setDataType("1");
                                commonShareData.setCollectLogoUrl(playerContentBean.getCover());
                                CommonShareBottomDialog dialog = new CommonShareBottomDialog(commonShareData, playerContentBean.get_id());
                                dialog.showDialog();
                            }
                        }
                    }
                });
            }

            int duration = 0;
            int position = 0;
            position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
            // The bar's maximum comes from the player's duration rather than the stored mp3
            // duration, so bar progress and seekTo use the player's own unit.
            duration = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
            textViewTime.setText(TimeUtils.formatTime(position));
            mProgress.setIndeterminate(false);
            mProgress.setMax(duration);
            // Setting the listener on each call replaces the previous one, so repeated calls from
            // onResume or events do not stack listeners.
            mProgress.setOnSeekBarChangeListener(CourseMp3DetailActivity.this);
        } else {
            // Article branch: the article comes from the player, and when the player has none it
            // is restored from "mp3_local_article_list" the same way as the content list above.
            articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
            if (null == articleBean) {
                String mp3List = SharedPreferenceUtils.getString(BellaLiaApplication.getUniqueInstance(), "mp3_local_article_list");
                try {
                    //先判断文本内容是否为空
                    if (!TextUtils.isEmpty(mp3List)) {
                        List<ArticleBean> articleBeanList = JsonUtils.toListFromJsonArray(mp3List, ArticleBean.class);
                        JieYaoPlayManagerInstance.newInstancePlayer().setArticles(articleBeanList);
                        articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Three independent checks follow, so each source that is non-null runs its own share
            // path. The course and storytelling paths write their fields onto articleBean before
            // handing it to ShareOnClickListenner.
            shareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseBean != null) {
                        // Writes type, id, title and lecturer data onto the current article
                        // object, so the share listener finds all course data in one bean.
                        articleBean.object_type = "course";
                        articleBean.object_id = courseBean._id;
                        articleBean.course_title = courseBean.title;

                        if (courseBean.lecturer != null) {
                            articleBean.lecturer = courseBean.lecturer;

                        }
                        if (!TextUtils.isEmpty(courseBean.lecturer_name)) {
                            articleBean.lecturer_name = courseBean.lecturer_name;
                        }

                        // The article is marked free when the course price is 0 or the course flag
                        // is set, so a price of 0 with is_free false still counts as free. Nothing
                        // here sets the flag back to false.
                        if (courseBean.price == 0 || courseBean.is_free) {
                            articleBean.is_free = true;
                        }
                        PopwindowShareUtils.showPopwindow(linearLayoutArticle, CourseMp3DetailActivity.this, new ShareOnClickListenner(linearLayoutArticle, CourseMp3DetailActivity.this, articleBean));
                    }
                    // Storytelling sharing copies id, title and lecturer without any null check,
                    // unlike the course path just above.
                    if (storyTellingBean != null) {
                        articleBean.object_type = "storytelling";
                        articleBean.object_id = storyTellingBean._id;
                        articleBean.course_title = storyTellingBean.title;
                        articleBean.lecturer = storyTellingBean.lecturer;

                        PopwindowShareUtils.showPopwindow(linearLayoutArticle, CourseMp3DetailActivity.this, new ShareOnClickListenner(linearLayoutArticle, CourseMp3DetailActivity.this, articleBean));
                    }
                    if (null != playerContentBean) {
                        // News entries here use the same bottom dialog as the content branch.
                        // Reports use showPopwindow, while the content branch uses
                        // showNormalPopwindow.
                        if ("news".equals(playerContentBean.getType())) {
                            CommonShareData commonShareData = new CommonShareData(CourseMp3DetailActivity.this);
                            ArrayList<String> shareTypeP = new ArrayList<>();
                            if (!UserInfo.isGuest()) {
                                shareTypeP.add("微信");
                            }
                            shareTypeP.add("朋友圈");
                            shareTypeP.add("新浪微博");

                            if (!UserInfo.isGuest()) {
                                commonShareData.setActionList(shareTypeP);
                            }
                            commonShareData.setColumNum(5);
                            commonShareData.setGuestState(UserInfo.isGuest());
                            commonShareData.setDataType("1");
                            commonShareData.setCollectLogoUrl(playerContentBean.getCover());
                            CommonShareBottomDialog dialog = new CommonShareBottomDialog(commonShareData, playerContentBean.get_id());
                            dialog.showDialog();
                        } else if ("report".equals(playerContentBean.getType())) {
                            if (reportBean == null) {
                                reportBean = new ReportBean();
                                reportBean.set_id(playerContentBean.get_id());
                                reportBean.setTitle(playerContentBean.getTitle());
                                String logoUrl = playerContentBean.getLogo();
                                String shareUrl = playerContentBean.getShare_img();
                                reportBean.setCover_img(logoUrl);
                                reportBean.setShare_img(shareUrl);
                                reportBean.setSub_title(playerContentBean.getShare_content());
                            }
                            PopwindowShareUtils.showPopwindow(linearLayoutArticle, CourseMp3DetailActivity.this, new ShareOnClickListenner(linearLayoutArticle, CourseMp3DetailActivity.this, reportBean));
                        }
                    }


                }


            });

            textViewTitle.setText(articleBean.title);

            int duration = 0;
            int position = 0;
            position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
            duration = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
            textViewTime.setText(TimeUtils.formatTime(position));
            // The duration text comes from the article's stored mp3 duration, scaled by 1000 as in
            // the content branch.
            textViewDuration.setText(TimeUtils.formatTime((int) (articleBean.audio.mp3_duration * 1000)));
            mProgress.setIndeterminate(false);
            mProgress.setMax(duration);
            mProgress.setOnSeekBarChangeListener(CourseMp3DetailActivity.this);
        }


        // Both cover views use the player's cover image whatever the item type, one plain and one
        // as the background.
        ImageUtils.showImage(CourseMp3DetailActivity.this, JieYaoPlayManagerInstance.newInstancePlayer().getCoverImg(), imageViewIndex);

        // The background is the same cover blurred with radius 25 and sampling 8, and it falls
        // back to the default detail logo if loading fails.
        Glide.with(CourseMp3DetailActivity.this).asBitmap().load(JieYaoPlayManagerInstance.newInstancePlayer().getCoverImg()).error(R.drawable.alivc_icon_mp3_detail_logo)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                .into(imageViewBg);
        imageViewBg.setBackgroundColor(getResources().getColor(R.color.white));

        // Posted so it runs after layout, when the real height is known. The width is set to 0.76
        // of that height, so a 300 px tall cover becomes 228 px wide.
        imageViewIndex.post(new Runnable() {
            @Override
            public void run() {
                //按imageView的高设置宽
                int imageViewHeight = imageViewIndex.getHeight();
                int imageViewWight = imageViewIndex.getWidth();
                ViewGroup.LayoutParams para = imageViewIndex.getLayoutParams();
                para.height = imageViewHeight;
                para.width = (int) (imageViewHeight * 0.76);
                imageViewIndex.setLayoutParams(para);
            }
        });


    }

    /**
     * Enables or greys out previous and next by comparing the player's static currentPosition with
     * the article list, or with the content list when there are no articles. With 5 items,
     * position 0 disables previous and position 4 disables next. If both lists are empty, neither
     * button changes.
     */
    public void checkNextBtn() {
        List<ArticleBean> articleBeanList = JieYaoPlayManagerInstance.newInstancePlayer().getArticles();
        List<PlayerContentBean> playerContentBeanList = JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerContentBeans();
        int position = JieYaoPlayManagerInstance.currentPosition;


        if (null != articleBeanList && articleBeanList.size() > 0) {
            if (position == 0) {
                // The drawable with the trailing underscore is always paired with
                // setClickable(false), and the plain one with setClickable(true).
                imageViewPre.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_pre_));
                imageViewPre.setClickable(false);
            } else {
                imageViewPre.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_pre));
                imageViewPre.setClickable(true);
            }
            // size holds the last valid index, so next is disabled exactly when the current item
            // is the last one.
            int size = JieYaoPlayManagerInstance.newInstancePlayer().getArticles().size() - 1;
            int length = JieYaoPlayManagerInstance.newInstancePlayer().getArticles().size();
            if (position == size || length == 0) {
                imageViewNext.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_next_));
                imageViewNext.setClickable(false);
            } else {
                imageViewNext.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_next));
                imageViewNext.setClickable(true);
            }
        } else if (null != playerContentBeanList && playerContentBeanList.size() > 0) {
            //加载本地的播放列表
            if (position == 0) {
                imageViewPre.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_pre_));
                imageViewPre.setClickable(false);
            } else {
                imageViewPre.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_pre));
                imageViewPre.setClickable(true);
            }
            int size = JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerContentBeans().size() - 1;
            int length = JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerContentBeans().size();

            if (position == size || length == 0) {
                imageViewNext.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_next_));
                imageViewNext.setClickable(false);
            } else {
                imageViewNext.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_next));
                imageViewNext.setClickable(true);
            }

        }

    }

    /**
     * Stopped and completion reset the bar and time to their initial values. Prepared and any
     * unlisted state show the loader. The isPrepared block then overrides that loader choice: when
     * the flag is set, the loader is shown and the bar is synced to the player; otherwise the
     * loader is hidden.
     */
    public void setPlayBtnState() {

        // The branch picks the icon and resets or keeps the bar, and the isPrepared check below
        // has the last word on the loader.
        int status = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        //根据播放器状态更新播放按钮和加载框
        if (status == IPlayer.stopped || status == IPlayer.completion) {
            // Stopped and completion show the same drawable as paused.
            imageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_detail_pause);
            mProgress.setProgress(0);
            textViewTime.setText(getResources().getString(R.string.alivc_mp3_init_time));
            hideProgressLoading();
        } else if (status == IPlayer.prepared) {
            showProgressLoading();
        } else if (status == IPlayer.started) {
            imageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_detail_player_detail_start);
            hideProgressLoading();
        } else if (status == IPlayer.paused) {
            imageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_detail_pause);
            hideProgressLoading();
        }
        else{
            showProgressLoading();

        }

        // The isPrepared flag is static on the player class, not per screen. When it is set, the
        // bar maximum and progress are re-synced from the player, and the duration label prefers
        // the article over the content entry.
        if (JieYaoPlayManagerInstance.isPrepared) {
            showProgressLoading();
            int duration = 0;
            int position = 0;
            position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
            //总长度
            duration = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
            textViewTime.setText(TimeUtils.formatTime(position));
            if (articleBean != null) {
                textViewDuration.setText(TimeUtils.formatTime((int) (articleBean.audio.mp3_duration * 1000)));
            }
            else if (playerContentBean != null) {
                textViewDuration.setText(TimeUtils.formatTime((int) (playerContentBean.getAudioBean().getMp3_duration() * 1000)));
            }
            mProgress.setMax(duration);
            mProgress.setProgress(position);


        } else {
            hideProgressLoading();
        }
    }

    /**
     * The loader is a separate ProgressBar over the controls and is toggled only through this
     * method and hideProgressLoading.
     */
    private void showProgressLoading() {
        mProgressLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressLoading() {
        mProgressLoading.setVisibility(View.GONE);
    }

    /**
     * Only started starts the progress ticks. Paused, stopped and completion stop them. Idle
     * changes the icon only, and other states leave the timer as it is.
     */
    private void updateUI() {
        int status = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        if (status == IPlayer.stopped || status == IPlayer.completion) {
            // Stopping ticks and resetting the icon happen only when the player object exists.
            if (JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer() != null) {
                stopProgressUpdateTimer();
                imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_pause));

            }
        } else if (status == IPlayer.started) {
            imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_player_detail_start));
            startProgressUpdateTimer();
        } else if (status == IPlayer.paused) {
            imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_pause));
            stopProgressUpdateTimer();
        } else if (status == IPlayer.idle) {
            imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_pause));

        }

    }

    /**
     * Goes through the overridden finish, so an open popup is closed first and the screen stays.
     */
    public void back() {
        finish();
    }


    /**
     * Idle and stopped restart the current list item. Started pauses and paused resumes. Any other
     * state reloads the current source: stop first, then set the data source, then prepare, with
     * the loader shown until the player reports back.
     */
    public void play() {

        int status = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        // 初始状态则播放当前条目
        if (status == IPlayer.idle) {
            // Replays the item at the player's current index rather than resuming, since an idle
            // player has nothing to continue.
            JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(JieYaoPlayManagerInstance.currentPosition);
        }

        else if (status == IPlayer.started) {
            JieYaoPlayManagerInstance.newInstancePlayer().pause();
        } else if (status == IPlayer.paused) {
            JieYaoPlayManagerInstance.newInstancePlayer().goOn();
        } else if (status == IPlayer.stopped) {
            JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(JieYaoPlayManagerInstance.currentPosition);
        } else {
            showProgressLoading();
            // The current source is fetched before stop so it can be set back on the same player
            // and prepared again.
            UrlSource urlSource = JieYaoPlayManagerInstance.newInstancePlayer().getCurrentAliyunLocalSource();
            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().stop();
            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().setDataSource(urlSource);
            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().prepare();

        }
        // Reads the state after the call to set the icon and timer. State changes the player
        // reports later come back through PlayStateEvent, which calls this same method.
        updateUI();
    }

    public void playNext() {
        // Resetting happens before the bounds check, so pressing next on the last item still
        // zeroes the bar and time.
        mProgress.setProgress(0);
        textViewTime.setText(getResources().getString(R.string.alivc_mp3_init_time));

        // Bounded by the article list, or by the content list when no articles are loaded, e.g.
        // with 5 items it advances only from positions 0 to 3. At the last item the track stays
        // the same, the pause icon is shown and the timer stops.
        List<ArticleBean> nextArticles = JieYaoPlayManagerInstance.newInstancePlayer().getArticles();
        List<PlayerContentBean> nextContents = JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerContentBeans();
        // The article list wins when it has items. If articles are empty and the content list has
        // 3 items, listSize is 3, so next works from positions 0 and 1.
        int listSize = (nextArticles != null && nextArticles.size() > 0) ? nextArticles.size() : (nextContents != null ? nextContents.size() : 0);
        if (JieYaoPlayManagerInstance.currentPosition < listSize - 1) {
            showProgressLoading();
            JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(JieYaoPlayManagerInstance.currentPosition + 1);
            mProgress.setProgress(0);
            textViewTime.setText(getResources().getString(R.string.alivc_mp3_init_time));
            imageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_detail_player_detail_start);
            // After switching track, title, duration, share handler and button states are
            // refreshed, and ticks restart so the bar follows the new item.
            setAriticleInfo();
            checkNextBtn();
            startProgressUpdateTimer();
        } else {
            imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_pause));
            stopProgressUpdateTimer();

        }

    }

    /**
     * Moves back one item only when the index is above 0, so from position 2 it plays position 1.
     * At position 0 only the bar and time are reset.
     */
    public void playPre() {
        mProgress.setProgress(0);
        textViewTime.setText(getResources().getString(R.string.alivc_mp3_init_time));

        if (JieYaoPlayManagerInstance.currentPosition > 0) {
            showProgressLoading();

            JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(JieYaoPlayManagerInstance.currentPosition - 1);
            imageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_detail_player_detail_start);
            setAriticleInfo();
            checkNextBtn();
            startProgressUpdateTimer();
        }
    }

    public void pull() {
        finish();
    }



    /**
     * Removing any pending tick first means repeated calls never queue more than one message. The
     * tick fires after 1000 ms and handleProgressUpdateMessage schedules the next, which forms a
     * one-second loop.
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0,
                    1000L);
        }
    }

    /**
     * Removing the pending message breaks the loop, because each tick is what schedules the
     * following one.
     */
    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }


    /*****************回调********************/
    //课程收藏状态
    public void init_users_favorite(boolean isMark) {
        // Marked uses the "mark_" drawable with blue text, and unmarked uses the mp3 detail mark
        // drawable with gray text.
        mIsMark = isMark;
        if (mIsMark) {
            imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_article_mark_));
            textViewMark.setTextColor(getResources().getColor(R.color.alivc_blue));
        } else {
            imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_mark));
            textViewMark.setTextColor(getResources().getColor(R.color.alivc_gray_9));
        }
    }

    //课程收藏成功
    public void users_favorite_success() {
        mIsMark = true;
        imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_article_mark_));
        textViewMark.setTextColor(getResources().getColor(R.color.alivc_blue));

        PlayerContentBean playerContentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
        ArticleBean articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (playerContentBean != null) {
            Mp3MarkEvent mp3MarkEvent = new Mp3MarkEvent();
            mp3MarkEvent._id = playerContentBean.get_id();
            mp3MarkEvent.isMark = true;
            EventBus.getDefault().post(mp3MarkEvent);
        } else if (articleBean != null) {
            Mp3MarkEvent mp3MarkEvent = new Mp3MarkEvent();
            mp3MarkEvent._id = articleBean.get_id();
            mp3MarkEvent.isMark = true;
            EventBus.getDefault().post(mp3MarkEvent);
        }

    }

    //课程收藏失败
    public void users_favorite_fail(String error) {

    }

    //取消课程收藏成功
    public void users_favorite_cancel_success() {
        mIsMark = false;
        imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_mp3_detail_mark));
        textViewMark.setTextColor(getResources().getColor(R.color.alivc_gray_9));


        PlayerContentBean playerContentBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingPlayerContentBean();
        ArticleBean articleBean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (playerContentBean != null) {
            Mp3MarkEvent mp3MarkEvent = new Mp3MarkEvent();
            mp3MarkEvent._id = playerContentBean.get_id();
            mp3MarkEvent.isMark = false;
            EventBus.getDefault().post(mp3MarkEvent);
        } else if (articleBean != null) {
            Mp3MarkEvent mp3MarkEvent = new Mp3MarkEvent();
            mp3MarkEvent._id = articleBean.get_id();
            mp3MarkEvent.isMark = false;
            EventBus.getDefault().post(mp3MarkEvent);
        }
    }

    //取消课程收藏失败
    public void users_favorite_cancel_fail(String error) {

    }

    //用户对课程、天天听书的购买状态
    public void purchased_state(boolean isPurchased) {
        isPaid = isPurchased;
        //已购买的获取收藏状态，未购买不获取
        if (isPaid) {
            initFavorite();
        }
    }

    /**
     * Opens a detail screen by class name string, so a renamed target class is not caught at
     * compile time. Course and storytelling items open the picture detail with the article, cover,
     * price and isPaid. News opens the post detail with its news type and access type, and reports
     * open the report detail with only the id.
     */
    public void goArticleDetail() {
        // Course and storytelling are re-read from the player here, while playerContentBean is the
        // field, so a course or storytelling item set in the player takes precedence.
        CourseBean courseBean = JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean();
        StoryTellingBean storyTellingBean = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean();
        Intent intent = new Intent();
        if (courseBean != null) {
            intent.putExtra("id", articleBean._id);
            intent.putExtra("article", articleBean);
            intent.putExtra("type", "course");
            intent.putExtra("cover", courseBean.cover_img);
            intent.putExtra("price", courseBean.price);
            intent.putExtra("isPaid", isPaid);
            intent.putExtra("title", articleBean.title);

            intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity");
            startActivity(intent);
        } else if (storyTellingBean != null) {
            intent.putExtra("id", articleBean._id);
            intent.putExtra("article", articleBean);
            intent.putExtra("type", "storytelling");
            intent.putExtra("cover", storyTellingBean.cover_img);
            intent.putExtra("price", storyTellingBean.price);
            intent.putExtra("isPaid", isPaid);
            intent.putExtra("title", articleBean.title);

            intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity");
            startActivity(intent);
        } else if (null != playerContentBean) {

            String type = playerContentBean.getType();

            if (type.equals("news")) {
                Intent intent1 = new Intent();
                intent1.setClassName(CourseMp3DetailActivity.this, "com.bellalia.medicinemanpost.activity.PostTextDetailsActivity");
                intent1.putExtra("dataType", playerContentBean.getNewsType());
                intent1.putExtra("postId", playerContentBean.get_id());
                intent1.putExtra("accessType", playerContentBean.getAccesstype());
                startActivity(intent1);
            } else if (type.equals("report")) {
                intent.putExtra("report_id", playerContentBean.get_id());
                intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity");
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the speed popup showing the current speed. The choice comes back as SetSpeedEvent,
     * which updates the label and closes the popup.
     */
    public void setSpeed() {
        float speed = JieYaoPlayManagerInstance.newInstancePlayer().getSpeed();
        PopwindowMp3SpeedUtils.showPopwindow(linearLayoutArticle, CourseMp3DetailActivity.this, speed);
    }

    /**
     * The two checks are separate: articles use showPopwindow and content entries use
     * showPopwindow_, each only when its list has items.
     */
    public void showList() {
        List<ArticleBean> articleBeans = JieYaoPlayManagerInstance.newInstancePlayer().getArticles();
        List<PlayerContentBean> playerContentBeans = JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerContentBeans();
        //课程和听书列表
        if (articleBeans != null && articleBeans.size() > 0) {
            PopwindowMp3ListUtils.showPopwindow(linearLayoutArticle, CourseMp3DetailActivity.this, articleBeans);
        }

        //本地音频文章列表
        if (playerContentBeans != null && playerContentBeans.size() > 0) {
            PopwindowMp3ListUtils.showPopwindow_(linearLayoutArticle, CourseMp3DetailActivity.this, playerContentBeans);
        }
    }

    /**
     * Guests go to login with request code 12345. News entries always send an add request, with no
     * purchase check and no look at mIsMark. Other items need isPaid, and then mIsMark chooses
     * between cancel and add.
     */
    public void userMark() {
        if (UserInfo.isGuest()) {
            // 跳转登录页面
            LoginServices.getService().startLoginActivity(CourseMp3DetailActivity.this, 12345);
        } else {
            //资讯类音频
            if (playerContentBean != null && "news".equals(playerContentBean.getType())) {
                JSONObject object = new JSONObject();
                RequestParams.Builder builder = new RequestParams.Builder();
                // The user id travels as a "userId" header in all the favorite requests, not in
                // the body.
                builder.addHeader("userId", user_id);
                object.clear();
                if (playerContentBean != null) {
                    object.put("objId", playerContentBean.get_id());
                    // Favorite type codes sent here: 1 for news, 5 for course lessons, 6 for
                    // storytelling and 2 for other content entries.
                    object.put("type", 1);
                    FavoriteBean favoriteBean = new FavoriteBean();
                    favoriteBean.setLogo(playerContentBean.getCover());
                    favoriteBean.setTitle(playerContentBean.getTitle());
                    // For news favorites both the type and course_lecturer fields are set to
                    // "audio".
                    favoriteBean.type = "audio";
                    favoriteBean.course_lecturer = "audio";
                    object.put("obj", favoriteBean);
                    builder.setRequestBody("application/json", object.toJSONString());
                }

                RequestBean.Builder builder1 = new RequestBean.Builder();
                builder1.setParams(builder);
                builder1.setMethod(RequestBean.Method.POST);

                builder1.setUrl("/wjy-facade/favorite/add/v6");
                DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<Object>() {

                    @Override
                    public void onFailure(int i, String s, String s1, ResponseBean<Object> responseBean) {
                        ToastUtil.showToast(CourseMp3DetailActivity.this, "收藏失败");
                    }

                    @Override
                    public void onSuccessful(String s, Object favoriteBean) {
                        users_favorite_success();

                    }
                });

            } else {
                if (!isPaid) {
                    ToastUtil.showToast(this, "先购买再收藏！");
                } else {
                    CourseBean courseBean = JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean();
                    StoryTellingBean storyTellingBean = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean();
                    if (mIsMark) {

                        // Cancel sends objId as a form parameter with no JSON body: the article id
                        // for course and storytelling items, and the entry id for content.
                        RequestParams.Builder builder = new RequestParams.Builder();
                        builder.addHeader("userId", user_id);
                        if (courseBean != null) {
                            builder.putParam("objId", articleBean._id);
                        } else if (storyTellingBean != null) {
                            builder.putParam("objId", articleBean._id);
                        } else if (playerContentBean != null) {
                            builder.putParam("objId", playerContentBean.get_id());
                        }
                        RequestBean.Builder builder1 = new RequestBean.Builder();
                        builder1.setParams(builder);
                        builder1.setMethod(RequestBean.Method.POST);
                        builder1.setUrl("/wjy-facade/favorite/cancelByObjId");
                        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<Object>() {

                            @Override
                            public void onFailure(int i, String s, String s1, ResponseBean<Object> responseBean) {
                                ToastUtil.showToast(CourseMp3DetailActivity.this, "取消失败");
                            }

                            @Override
                            public void onSuccessful(String s, Object favoriteBean) {
                                users_favorite_cancel_success();

                            }
                        });
                    } else {
                        JSONObject object = new JSONObject();
                        RequestParams.Builder builder = new RequestParams.Builder();
                        builder.addHeader("userId", user_id);
                        object.clear();
                        if (courseBean != null) {
                            object.put("objId", articleBean._id);
                            // The parent object id, under the key "parantObjId", ties the lesson
                            // to its course, and the favorite carries the lesson logo and title
                            // with the course lecturer.
                            object.put("parantObjId", courseBean._id);
                            object.put("type", 5);
                            FavoriteBean favoriteBean = new FavoriteBean();
                            favoriteBean.setLogo(articleBean.logo);
                            favoriteBean.setTitle(articleBean.title);
                            favoriteBean.setType("audio");
                            favoriteBean.setLecturer_name(courseBean.lecturer_name);
                            favoriteBean.setCourse_lecturer(courseBean.lecturer_id);
                            object.put("obj", favoriteBean);
                            builder.setRequestBody("application/json", object.toJSONString());
                        } else if (storyTellingBean != null) {
                            object.put("objId", articleBean._id);
                            object.put("parantObjId", storyTellingBean._id);
                            object.put("type", 6);
                            FavoriteBean favoriteBean = new FavoriteBean();
                            // Storytelling favorites show the storytelling cover and title rather
                            // than the article's, and the JSON body is logged before sending.
                            favoriteBean.setLogo(storyTellingBean.cover_img);
                            favoriteBean.setTitle(storyTellingBean.title);
                            object.put("obj", favoriteBean);
                            String str = object.toJSONString();
                            LogUtil.e("storyTellingBean>>>" + str);
                            builder.setRequestBody("application/json", str);
                        } else if (playerContentBean != null) {
                            object.put("objId", playerContentBean.get_id());
                            object.put("type", 2);
                            FavoriteBean favoriteBean = new FavoriteBean();
                            favoriteBean.setLogo(playerContentBean.getCover());
                            favoriteBean.setTitle(playerContentBean.getTitle());
                            object.put("obj", favoriteBean);

                            builder.setRequestBody("application/json", object.toJSONString());
                        }


                        RequestBean.Builder builder1 = new RequestBean.Builder();
                        builder1.setParams(builder);
                        builder1.setMethod(RequestBean.Method.POST);

                        builder1.setUrl("/wjy-facade/favorite/add/v6");
                        // On success the mark is set and Mp3MarkEvent is posted. On failure only a
                        // toast is shown and mIsMark keeps its value.
                        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<Object>() {

                            @Override
                            public void onFailure(int i, String s, String s1, ResponseBean<Object> responseBean) {
                                ToastUtil.showToast(CourseMp3DetailActivity.this, "收藏失败");
                            }

                            @Override
                            public void onSuccessful(String s, Object favoriteBean) {
                                users_favorite_success();

                            }
                        });

                    }
                }

            }

        }

    }

    /**
     * Extends Handler through the no-argument constructor, so it is tied to the looper of the
     * thread that builds the activity. The WeakReference keeps a queued tick from holding a
     * finished activity; when the activity is gone the tick is dropped, and with it the loop,
     * since rescheduling happens inside the activity method.
     */
    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<CourseMp3DetailActivity> viewWeakReference;

        ProgressUpdateTimer(CourseMp3DetailActivity viewWeakReference) {
            super();
            this.viewWeakReference = new WeakReference<>(viewWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseMp3DetailActivity courseMp3DetailActivity = viewWeakReference.get();
            if (courseMp3DetailActivity != null) {
                courseMp3DetailActivity.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each tick reads position, duration and buffered position from the player. While the user
     * drags, the UI is left alone but the next tick is still scheduled, so updates resume on their
     * own after the drag.
     */
    private void handleProgressUpdateMessage(Message msg) {
        if (JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer() != null) {
            if (!inSeek) {
                int position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
                int duration = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
                //缓冲位置
                int percent = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3BufferedPosition();
                textViewTime.setText(TimeUtils.formatTime(position));
                if (articleBean != null) {
                    textViewDuration.setText(TimeUtils.formatTime((int) (articleBean.audio.mp3_duration * 1000)));
                }
                else if (playerContentBean != null){
                    textViewDuration.setText(TimeUtils.formatTime((int) (playerContentBean.getAudioBean().getMp3_duration() * 1000)));
                }
                mProgress.setMax(duration);
                mProgress.setProgress(position);
                // The secondary progress gets the buffered position, in the same scale as position
                // and duration above.
                mProgress.setSecondaryProgress(percent);

            }

        }
        startProgressUpdateTimer();
    }

    /**
     * Same refresh as one tick, but it does not schedule another, so calling it never starts the
     * loop.
     */
    private void setTimeInfo() {

        if (JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer() != null) {
            if (!inSeek) {
                int position = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3CurrentPosition();
                int duration = (int) JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().getDuration();
                //缓冲位置
                int percent = (int) JieYaoPlayManagerInstance.newInstancePlayer().getMp3BufferedPosition();
                textViewTime.setText(TimeUtils.formatTime(position));
                if (articleBean != null) {
                    textViewDuration.setText(TimeUtils.formatTime((int) (articleBean.audio.mp3_duration * 1000)));
                }
                else if (playerContentBean != null){
                    textViewDuration.setText(TimeUtils.formatTime((int) (playerContentBean.getAudioBean().getMp3_duration() * 1000)));
                }
                mProgress.setMax(duration);
                mProgress.setProgress(position);
                mProgress.setSecondaryProgress(percent);

            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags during a touch update the UI. The time text follows the thumb, and ticks
        // stop so they cannot overwrite it. When started, the loader is shown for the coming seek.
        if (fromUser && inSeek) {
            //更新时间
            textViewTime.setText(TimeUtils.formatTime(progress));
            stopProgressUpdateTimer();
            // The loader is shown only when the player is started, because a drag while paused
            // does not need to rebuffer.
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                showProgressLoading();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before any onProgressChanged of the drag, so those callbacks pass the fromUser and
        // inSeek check.
        inSeek = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // inSeek is cleared before seeking so the restarted ticks can update the bar. The seek
        // target is the thumb value, which uses the player's duration unit, since that duration
        // set the bar maximum. The first tick after the seek comes 1000 ms later.
        inSeek = false;
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer().seekTo(seekBar.getProgress());
        startProgressUpdateTimer();
    }


    /*******
     * 事件
     **********/
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayStateEvent event) {
        // Every player state change re-runs updateUI, which sets the icon and starts or stops
        // ticks.
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginInEvent) {
        boolean isUserLogin = loginInEvent.isLogin;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Mp3DetailEvent mp3DetailEvent) {
        // Handled only when no content entry is set, so list picks apply to course and
        // storytelling playback. The chosen index is played, the info and buttons are refreshed,
        // and the base control bar is hidden again.
        int position = mp3DetailEvent.position;
        if (playerContentBean == null) {
            JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
            JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(position);
            setAriticleInfo();
            checkNextBtn();
            //隐藏控制栏
            mControlView.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetSpeedEvent speedEvent) {
        // The new speed is shown with the same "X" suffix as initSpeed, and the speed popup is
        // closed once a value is picked.
        textViewSpeed.setText(speedEvent.speed + "X");
        PopwindowMp3SpeedUtils.dismissPopWindow();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent articleActionEvent) {
        // Runs the full initData refresh, including title, buttons, icon, timer and speed label.
        initData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerLoadingControlEvent playerLoadingControlEvent) {
        // A true prepared flag means loading is in progress: the loader is shown and ticks pause.
        // False hides the loader, resumes ticks and shows the started icon.
        if (playerLoadingControlEvent.prepared) {
            showProgressLoading();
            stopProgressUpdateTimer();
        } else {
            hideProgressLoading();
            startProgressUpdateTimer();
            imageViewPlay.setImageResource(R.drawable.alivc_icon_mp3_detail_player_detail_start);

        }
    }



    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event closeMp3Event) {
        // Uses the overridden finish, so an open popup absorbs the first close.
        finish();
    }


    /*******
     * 获取收藏状态
     **********/
    public void initFavorite() {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.addHeader("userId", user_id);
        if (courseBean != null) {
            builder.putParam("objId", articleBean._id);
        } else if (storyTellingBean != null) {
            builder.putParam("objId", articleBean._id);
        } else if (playerContentBean != null) {
            builder.putParam("objId", playerContentBean.get_id());
        }
        RequestBean.Builder builder1 = new RequestBean.Builder();
        builder1.setParams(builder);
        builder1.setMethod(RequestBean.Method.POST);
        builder1.setUrl("/wjy-facade/favorite/exsit");
        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<FavorBean>() {

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<FavorBean> responseBean) {
                com.cjt2325.cameralibrary.util.LogUtil.e(s);
            }

            @Override
            public void onSuccessful(String s, FavorBean favorBean) {
                mIsMark = favorBean.isExsit();
                if (mIsMark) {
                    imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_article_mark_));
                    textViewMark.setTextColor(getResources().getColor(R.color.alivc_blue));
                } else {
                    imageViewMark.setImageDrawable(getResources().getDrawable(R.drawable.alivc_icon_article_mark));
                    textViewMark.setTextColor(getResources().getColor(R.color.gray_999999));
                }
            }
        });
    }


    @Override
    public void finish() {
        if (PopwindowMp3SpeedUtils.isShowing() || PopwindowMp3ListUtils.isShowing() || PopwindowShareUtils.isShowing()) {
            PopwindowMp3SpeedUtils.dismissPopWindow();
            PopwindowMp3ListUtils.dismissPopWindow();
            PopwindowShareUtils.dismissPopWindow();
        } else {
            super.finish();
            overridePendingTransition(R.anim.ainm_normal, R.anim.zoom_exit_mp3);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The mark branch first logs a tracking event with pointVersion "1"
        // and the item's id, kind and name, then calls userMark.
        int id = v.getId();
        if (id == R.id.imageview_mp3_player_detail_play) {
            play();
        } else if (id == R.id.imageview_mp3_player_detail_next) {
            playNext();
        } else if (id == R.id.imageview_mp3_player_detail_pre) {
            playPre();
        } else if (id == R.id.imageview_mp3_player_detail_pull) {
            pull();
        } else if (id == R.id.linearlayout_mp3_player_detail_article) {
            goArticleDetail();
        } else if (id == R.id.linearlayout_mp3_player_detail_speed) {
            setSpeed();
        } else if (id == R.id.linearlayout_mp3_player_detail_list) {
            showList();
        } else if (id == R.id.linearlayout_mp3_player_detail_mark) {
            ArrayMap<String, String> eventParam = new ArrayMap<>();
            eventParam.put("pointVersion", "1");
            CourseBean courseBean = JieYaoPlayManagerInstance.newInstancePlayer().getmCourseBean();
            StoryTellingBean storyTellingBean = JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean();
            if (courseBean != null) {
                // Course favorites are tracked with the lesson's id and title, while storytelling
                // uses the storytelling item's own id and title.
                eventParam.put("id", articleBean._id);
                eventParam.put("type", "音频课");
                eventParam.put("name", articleBean.getTitle());
            } else if (storyTellingBean != null) {
                eventParam.put("id", storyTellingBean._id);
                eventParam.put("type", "天天听书");
                eventParam.put("name", storyTellingBean.title);
            } else if (playerContentBean != null) {
                eventParam.put("id", playerContentBean.get_id());
                eventParam.put("type", "音频课");
                eventParam.put("name", playerContentBean.getTitle());
            }
            TrackProcessKt.trackInfo(v, "音频播放页面", "点击收藏", eventParam);

            userMark();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finalBitmap != null) {
            finalBitmap.recycle();
        }
        ((ViewGroup) imageViewBg.getParent()).removeView(imageViewIndex);

        EventBus.getDefault().unregister(this);
    }


}
