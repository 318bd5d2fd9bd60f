/*
 * Shows the signed-in user's study summary: minutes studied, total and consecutive study days,
 * favorites and comments, plus a card for the last course or storytelling item with a play button.
 * On creation, initData registers with EventBus, builds the presenter and asks it for the summary
 * and favorite count; the results arrive through the IStudyCenterView callbacks study_summary,
 * study_favor_cnt and error. The summary is stored in studyCenterBean. The click handlers read it
 * to open detail screens or to start audio through the Mp3BaseActivity helpers and the shared
 * JieYaoPlayManagerInstance player. EventBus events for login, audio actions, refresh and recharge
 * either fetch the summary again or switch the play icon. onDestroy undoes the presenter attach
 * and the EventBus registration.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.StudyCenterBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.event.EventChangePosition;
import com.ixvetix.jieyao_study.moudle.event.main.studycenter.EventRefreshStudyCenter;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.leavemsg.MyLeaveMsgActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.PurchasedStateUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyCenterActivity extends Mp3BaseActivity implements IStudyCenterView {

    /**
     * Set so the first onResume after onCreate skips its fetch, because initData has just
     * requested the summary; every later resume fetches again.
     */
    boolean isFirst = true;

    @Override
    public String getPageName() {
        return "学习中心";
    }

    FrameLayout rl_title;
    FrameLayout rl_title2;

    ImageView iv_back;
    ImageView iv_back2;
    LinearLayout ll_content;
    SmartRefreshLayout refreshLayout;
    TextView tv_mins;
    TextView tv_total_days;
    TextView tv_serial_days;
    LinearLayout ll_collection;
    TextView tv_collection;
    LinearLayout ll_leavemsg;
    TextView tv_leavemsg;
    LinearLayout ll_last_course;
    ImageView iv_course_cover;
    TextView tv_course_title;
    TextView tv_course_des;
    TextView tv_course_durtion;
    LinearLayout ll_order_list;
    ImageView iv_course_play;

    LinearLayout ll_nologin;
    TextView tv_start_study;


    /**
     * The latest summary that had any non-zero statistic. It stays null until such a summary
     * arrives, and an all-zero summary does not replace it. Most handlers below check it for null
     * before reading it.
     */
    StudyCenterBean studyCenterBean;


    /**
     * Read once in initData and replaced only by the login event. When it is empty, the collection
     * and leave-message rows ignore clicks.
     */
    String user_id;

    StudyCenterPresenter studyCenterPresenter;


    @Override
    protected void initSetContentView() {
        setContentView(R.layout.fragment_main_study_center);
    }

    /**
     * initData uses refreshLayout and the bound click targets, so it has to run after
     * super.onCreate, by which point the layout must be set and the views found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    /**
     * Binds every view field by id. A missing id leaves its field null, and initData or
     * study_summary would then fail on it.
     */
    @Override
    protected void initFindView() {
        rl_title = (FrameLayout) findViewById(R.id.rl_title);
        rl_title2 = (FrameLayout) findViewById(R.id.rl_title2);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back2 = (ImageView) findViewById(R.id.iv_back2);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        tv_mins = (TextView) findViewById(R.id.tv_mins);
        tv_total_days = (TextView) findViewById(R.id.tv_total_days);
        tv_serial_days = (TextView) findViewById(R.id.tv_serial_days);
        ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        ll_leavemsg = (LinearLayout) findViewById(R.id.ll_leavemsg);
        tv_leavemsg = (TextView) findViewById(R.id.tv_leavemsg);
        ll_last_course = (LinearLayout) findViewById(R.id.ll_last_course);
        iv_course_cover = (ImageView) findViewById(R.id.iv_course_cover);
        tv_course_title = (TextView) findViewById(R.id.tv_course_title);
        tv_course_des = (TextView) findViewById(R.id.tv_course_des);
        tv_course_durtion = (TextView) findViewById(R.id.tv_course_durtion);
        ll_order_list = (LinearLayout) findViewById(R.id.ll_order_list);
        iv_course_play = (ImageView) findViewById(R.id.iv_course_play);
        ll_nologin = (LinearLayout) findViewById(R.id.ll_nologin);
        tv_start_study = (TextView) findViewById(R.id.tv_start_study);
    }

    /**
     * The order of steps matters: register for events, read the user id, create and attach the
     * presenter, wire the clicks, configure pull-to-refresh, then make the first fetch. The fetch
     * needs both the presenter and user_id to be in place.
     */
    void initData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        user_id = UserSubscribe.newInstance().getUserId();
        studyCenterPresenter = new StudyCenterPresenter(this);
        studyCenterPresenter.attachView(this);

        initClick();


        // Only pull-to-refresh is enabled. Loading more and overscroll bounce are off, and the
        // content cannot be touched while a refresh runs.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        // Each pull fetches both the summary and the favorite count. The spinner is stopped by
        // study_summary or by error.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            studyCenterPresenter.study_summary(user_id);
            studyCenterPresenter.favorite_countByUserId(user_id);
        });


        if (NetUtil.isNetworkConnected()) {
            //获取学习中心数据
            studyCenterPresenter.study_summary(user_id);
            //获取收藏数量
            studyCenterPresenter.favorite_countByUserId(user_id);
        } else {
            // When offline, the retry action on the error view fetches only the summary, so the
            // favorite count stays unset until a later pull-to-refresh.
            showNetErrorView(() -> {
                studyCenterPresenter.study_summary(user_id);
            });
        }
    }

    /**
     * Fetches the summary again each time the user comes back, so the statistics and play icon
     * reflect what happened on other screens. The favorite count is not fetched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        studyCenterPresenter.study_summary(user_id);

    }


    void initClick() {
        //返回
        iv_back.setOnClickListener(v -> {
            finish();
        });

        iv_back2.setOnClickListener(v -> {
            finish();
        });

        // Posts EventChangePosition(1) before closing, so a subscriber elsewhere can switch to
        // position 1 once this screen is gone.
        tv_start_study.setOnClickListener(v -> {

            EventBus.getDefault().post(new EventChangePosition(1));

            finish();
        });

        ll_collection.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(user_id)) {
                YiyaorenMyInfoLibraryapiPaths.CollectionActivity.create().start(StudyCenterActivity.this);
            }
        });

        ll_leavemsg.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(user_id)) {
                startActivity(new Intent(StudyCenterActivity.this, MyLeaveMsgActivity.class));
            }
        });

        // Opens the last item by its object_type. A storytelling item goes to
        // StoryTellingDetailActivity with the "id" extra, a course goes through
        // RouterUtils.goCourse, and any other type does nothing.
        ll_last_course.setOnClickListener(v -> {
            if (studyCenterBean != null) {
                if (studyCenterBean.getObject_type().equals("storytelling")) {
                    Intent intent = new Intent();
                    intent.setClass(StudyCenterActivity.this, StoryTellingDetailActivity.class);
                    intent.putExtra("id", studyCenterBean.getObject_id());
                    startActivity(intent);
                } else if (studyCenterBean.getObject_type().equals("course")) {
                    RouterUtils.goCourse(StudyCenterActivity.this, studyCenterBean.getObject_id());
                }
            }
        });

        // Has three outcomes. A paid item that is not purchased shows the buy dialog. Otherwise,
        // when an audio URL is present, the matching ArticlePicDetailActivity opens. Otherwise
        // nothing happens. For example, is_free false and purchased false gives the dialog, while
        // is_free true with an mp3 URL opens the article screen.
        ll_order_list.setOnClickListener(v -> {
            if (studyCenterBean != null && !studyCenterBean.getIs_free() && !studyCenterBean.getPurchased()) {
                // The positive button sends storytelling items to their detail screen and courses
                // to CourseIntroActivity under the "course_id" extra. The negative button gets a
                // null listener.
                AlertDialogUtil.show(StudyCenterActivity.this, "", getResources().getString(R.string.no_pay_play_tip), "去购买", "再想想",
                        v1 -> {
                            if (studyCenterBean.getObject_type().equals("storytelling")) {
                                Intent intent = new Intent();
                                intent.setClass(StudyCenterActivity.this, StoryTellingDetailActivity.class);
                                intent.putExtra("id", studyCenterBean.getObject_id());
                                startActivity(intent);
                            } else if (studyCenterBean.getObject_type().equals("course")) {
                                Intent intent = new Intent();
                                intent.setClass(StudyCenterActivity.this, CourseIntroActivity.class);
                                intent.putExtra("course_id", studyCenterBean.getObject_id());
                                startActivity(intent);
                            }
                        }, null);
            } else if (studyCenterBean != null && studyCenterBean.getAudio() != null
                    && !TextUtils.isEmpty(studyCenterBean.getObject_type()) && !TextUtils.isEmpty(studyCenterBean.getAudio().getMp3_play_url())) {
                if (studyCenterBean.getObject_type().equals("storytelling")) {

                    // The summary is mapped into a storytelling, article and audio bean graph. The
                    // intent extras below are taken from the article bean and from the free and
                    // purchased flags.
                    StoryTellingBean storyTellingBean = new StoryTellingBean();
                    storyTellingBean._id = studyCenterBean.getObject_id();
                    storyTellingBean.title = studyCenterBean.getLast_object_title();
                    storyTellingBean.duration = studyCenterBean.getStudy_duration();
                    storyTellingBean.cover_img = studyCenterBean.getObject_cover_img();
                    storyTellingBean.purchased = studyCenterBean.getPurchased();
                    storyTellingBean.is_free = studyCenterBean.getIs_free();

                    ArticleBean articleBean = new ArticleBean();
                    articleBean._id = studyCenterBean.getLast_article_id();
                    articleBean.logo = studyCenterBean.getLast_article_logo();
                    articleBean.title = studyCenterBean.getLast_article_title();


                    AudioBean audioBean = new AudioBean();
                    audioBean.mp3_play_url = studyCenterBean.getAudio().getMp3_play_url();
                    audioBean.mp3_duration = studyCenterBean.getAudio().getMp3_duration();
                    audioBean.mp3_size = studyCenterBean.getAudio().getMp3_size();

                    articleBean.audio = audioBean;


                    storyTellingBean.article = articleBean;

                    Intent intent = new Intent();
                    intent.setClass(StudyCenterActivity.this, ArticlePicDetailActivity.class);
                    intent.putExtra("cover", studyCenterBean.getObject_cover_img());
                    intent.putExtra("id", articleBean._id);
                    intent.putExtra("type", "storytelling");
                    // This branch is only reached when the item is free or purchased, so isPaid
                    // ends up true here.
                    if (storyTellingBean.is_free || storyTellingBean.purchased) {
                        intent.putExtra("isPaid", true);
                    } else {
                        intent.putExtra("isPaid", false);
                    }
                    intent.putExtra("price", studyCenterBean.getPrice());
                    intent.putExtra("title", articleBean.title);
                    startActivity(intent);
                } else if (studyCenterBean.getObject_type().equals("course")) {
                    ArticleBean articleBean = new ArticleBean();
                    articleBean._id = studyCenterBean.getLast_article_id();
                    articleBean.logo = studyCenterBean.getLast_article_logo();
                    articleBean.title = studyCenterBean.getLast_article_title();

                    AudioBean audioBean = new AudioBean();
                    audioBean.mp3_play_url = studyCenterBean.getAudio().getMp3_play_url();
                    audioBean.mp3_duration = studyCenterBean.getAudio().getMp3_duration();
                    audioBean.mp3_size = studyCenterBean.getAudio().getMp3_size();

                    articleBean.audio = audioBean;


                    CourseBean courseBean = new CourseBean();
                    courseBean.title = studyCenterBean.getLast_object_title();
                    courseBean._id = studyCenterBean.getObject_id();
                    courseBean.duration = studyCenterBean.getStudy_duration();
                    courseBean.is_free = studyCenterBean.getIs_free();
                    courseBean.purchased = studyCenterBean.getPurchased();
                    courseBean.cover_img = studyCenterBean.getObject_cover_img();
                    List<ArticleBean> articleBeans = new ArrayList<>();
                    articleBeans.add(articleBean);
                    courseBean.articles = articleBeans;


                    Intent intent = new Intent();
                    intent.setClass(StudyCenterActivity.this, ArticlePicDetailActivity.class);
                    intent.putExtra("cover", studyCenterBean.getObject_cover_img());
                    intent.putExtra("id", articleBean._id);
                    intent.putExtra("type", "course");
                    // The course branch passes only the purchased flag. A free course that has not
                    // been bought therefore sends isPaid false, unlike the storytelling branch.
                    intent.putExtra("isPaid", studyCenterBean.getPurchased());
                    intent.putExtra("price", studyCenterBean.getPrice());
                    intent.putExtra("title", articleBean.title);
                    startActivity(intent);
                }
            }
        });

        // Asks for the purchase state of the last item before playing anything. The first branch
        // shows the buy dialog, and the second either toggles playback that is already going or
        // queues new audio. onFailure leaves the screen unchanged.
        iv_course_play.setOnClickListener(v -> {


            //查询购买状态,判断是否有播放权限
            PurchasedStateUtil.purchased_state(studyCenterBean.getObject_id(), studyCenterBean.getObject_type(), new PurchasedStateUtil.OnPurchasedStateListener() {
                @Override
                public void onSuccess(PurchaseStateBean purchaseStateBean) {
                    // A null response counts the same as no permission and shows the buy dialog.
                    if (purchaseStateBean == null || !purchaseStateBean.isHas_auth()) {
                        AlertDialogUtil.show(StudyCenterActivity.this, "", getResources().getString(R.string.no_pay_play_tip), "去购买", "再想想", v1 -> {
                            if (studyCenterBean.getObject_type().equals("storytelling")) {
                                Intent intent = new Intent();
                                intent.setClass(StudyCenterActivity.this, StoryTellingDetailActivity.class);
                                intent.putExtra("id", studyCenterBean.getObject_id());
                                startActivity(intent);
                            } else if (studyCenterBean.getObject_type().equals("course")) {
                                Intent intent = new Intent();
                                intent.setClass(StudyCenterActivity.this, CourseIntroActivity.class);
                                intent.putExtra("course_id", studyCenterBean.getObject_id());
                                startActivity(intent);
                            }
                        }, null);
                    } else {
                        if (studyCenterBean != null && studyCenterBean.getAudio() != null
                                && !TextUtils.isEmpty(studyCenterBean.getObject_type()) && !TextUtils.isEmpty(studyCenterBean.getAudio().getMp3_play_url())) {
                            // When the player's current article is the last-studied article,
                            // ClickControlViewPlay toggles it and playback is not restarted. Any
                            // other article falls through to building a new play request.
                            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null && JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id.equals(studyCenterBean.getLast_article_id())) {
                                JieYaoPlayManagerInstance.newInstancePlayer().ClickControlViewPlay();
                            } else {
                                //播放
                                if (studyCenterBean.getObject_type().equals("storytelling")) {
                                    // The storytelling item is rebuilt with its single last
                                    // article and audio, then handed to playStoryTelling from the
                                    // base activity with a null second argument.
                                    StoryTellingBean storyTellingBean = new StoryTellingBean();
                                    storyTellingBean._id = studyCenterBean.getObject_id();
                                    storyTellingBean.title = studyCenterBean.getLast_object_title();
                                    storyTellingBean.duration = studyCenterBean.getStudy_duration();
                                    storyTellingBean.cover_img = studyCenterBean.getObject_cover_img();
                                    storyTellingBean.purchased = studyCenterBean.getPurchased();
                                    storyTellingBean.is_free = studyCenterBean.getIs_free();

                                    ArticleBean articleBean = new ArticleBean();
                                    articleBean._id = studyCenterBean.getLast_article_id();
                                    articleBean.logo = studyCenterBean.getLast_article_logo();
                                    articleBean.title = studyCenterBean.getLast_article_title();

                                    AudioBean audioBean = new AudioBean();
                                    audioBean.mp3_play_url = studyCenterBean.getAudio().getMp3_play_url();
                                    audioBean.mp3_duration = studyCenterBean.getAudio().getMp3_duration();
                                    audioBean.mp3_size = studyCenterBean.getAudio().getMp3_size();
                                    articleBean.audio = audioBean;

                                    storyTellingBean.article = articleBean;


                                    playStoryTelling(storyTellingBean, null);
                                } else if (studyCenterBean.getObject_type().equals("course")) {


                                    // The player's article list and the base activity's article
                                    // are cleared first, so the new queue holds only the resumed
                                    // article.
                                    JieYaoPlayManagerInstance.newInstancePlayer().clearArticleBeans();
                                    clearBasicArticle();
                                    ArticleBean articleBean = new ArticleBean();
                                    articleBean._id = studyCenterBean.getLast_article_id();
                                    articleBean.logo = studyCenterBean.getLast_article_logo();
                                    articleBean.title = studyCenterBean.getLast_article_title();

                                    AudioBean audioBean = new AudioBean();
                                    audioBean.mp3_play_url = studyCenterBean.getAudio().getMp3_play_url();
                                    audioBean.mp3_duration = studyCenterBean.getAudio().getMp3_duration();
                                    audioBean.mp3_size = studyCenterBean.getAudio().getMp3_size();

                                    articleBean.audio = audioBean;


                                    CourseBean courseBean = new CourseBean();
                                    courseBean.cover_img = studyCenterBean.getObject_cover_img();
                                    courseBean.title = studyCenterBean.getLast_object_title();
                                    courseBean._id = studyCenterBean.getObject_id();
                                    courseBean.duration = studyCenterBean.getStudy_duration();
                                    courseBean.is_free = studyCenterBean.getIs_free();
                                    courseBean.purchased = studyCenterBean.getPurchased();
                                    List<ArticleBean> articles = new ArrayList<>();
                                    articles.add(articleBean);
                                    courseBean.articles = articles;


                                    // The queue holds exactly one article, so
                                    // playAddingArticles(0, courseBean) starts that article at
                                    // index 0.
                                    addPaidPlayArticleList(articles, courseBean);
                                    playAddingArticles(0, courseBean);


                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });


        });

    }

    /**
     * Hides the error view and stops the refresh spinner on every result. It then picks between
     * the empty state and the filled summary.
     */
    @Override
    public void study_summary(StudyCenterBean studyCenterBean) {
        hideNetErrorView();
        refreshLayout.finishRefresh();


        // All four counters at zero or below count as no study history. For example, total 0,
        // serial 0, favorites 0 and comments 0 hide the title and the list and show ll_nologin.
        // Favorites of 1 shows the summary instead.
        if (studyCenterBean.getStudy_total_days() <= 0
                && studyCenterBean.getStudy_serial_days() <= 0
                && studyCenterBean.getFavorites_count() <= 0
                && studyCenterBean.getComments_count() <= 0) {
            rl_title.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            ll_nologin.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nologin.setVisibility(View.GONE);
            // Stored only in the non-empty branch, so the click and audio handlers keep working
            // from the last non-empty summary.
            this.studyCenterBean = studyCenterBean;
            //累计学习时长,要判断一下
            if (studyCenterBean.getStudy_duration() <= 99999) {
                tv_mins.setText(String.valueOf(studyCenterBean.getStudy_duration()));
            } else {
                tv_mins.setText(String.valueOf(99999));
            }

            //累计学习天数
            tv_total_days.setText(studyCenterBean.getStudy_total_days() + "");
            //连续学习
            tv_serial_days.setText(String.valueOf(studyCenterBean.getStudy_serial_days()));
            //留言数
            tv_leavemsg.setText(String.valueOf(studyCenterBean.getComments_count()));
            //继续学习 课程
            if (!TextUtils.isEmpty(studyCenterBean.getObject_id())) {
                ll_last_course.setVisibility(View.VISIBLE);
                ImageUtils.showImage(StudyCenterActivity.this, studyCenterBean.getObject_cover_img(), iv_course_cover);
                tv_course_title.setText(studyCenterBean.getLast_object_title());
                tv_course_des.setText(studyCenterBean.getLast_article_title());
                // The last article's duration is formatted by TimeUtils.secToTime.
                tv_course_durtion.setText(TimeUtils.secToTime(studyCenterBean.getLast_article_duration()));
                // Shows the pause icon only when the player's current article is the last-studied
                // one and is playing. Every other case shows the play icon.
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null) {
                    if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id.equals(studyCenterBean.getLast_article_id()) && JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        iv_course_play.setImageResource(R.drawable.icon_item_story_telling_pause);
                    } else {
                        iv_course_play.setImageResource(R.drawable.icon_item_story_telling_play);
                    }
                } else {
                    iv_course_play.setImageResource(R.drawable.icon_item_story_telling_play);
                }

            } else {
                ll_last_course.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void error(String msg) {
        // Stops the refresh spinner so a failed pull does not stay stuck, then shows msg as a
        // toast.
        refreshLayout.finishRefresh();
        showNetErrorTost(msg);
    }

    @Override
    public void study_favor_cnt(double cnt) {
        // The count arrives as a double and is cut to an int. For example, 3.0 shows as "3" and
        // 2.7 as "2".
        tv_collection.setText((int) cnt + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // After login, user_id is taken from the locally stored user and only the summary is
        // fetched again. The content shows at once, and if the reply is all zeros study_summary
        // switches back to the empty state.
        if (event.isLogin()) {
            UserBean userBean = UserSubscribe.newInstance().getLocalUser();
            if (userBean != null) {
                refreshLayout.setVisibility(View.VISIBLE);
                ll_nologin.setVisibility(View.GONE);
                user_id = userBean._id;
                studyCenterPresenter.study_summary(user_id);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        // The base activity handles the event first. The code below only updates this screen's
        // play icon.
        super.onEventMainThread(event);


        if (studyCenterBean == null) {
            return;
        }

        if (TextUtils.isEmpty(studyCenterBean.getLast_article_id())) {
            return;
        }

        // Nothing changes without a stored session key, or without a summary that names a last
        // article.
        String sessionKey = UserSubscribe.newInstance().getLocalSessionKey();
        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }


        // On "start" or "goon", the icon shows pause when the current article is the last-studied
        // one and play otherwise. Other actions set play only when the article matches. With no
        // current article the icon stays as it is.
        if (event.action.equals("start") || event.action.equals("goon")) {
            //判断一下是否是在播放列表
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null) {
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id.equals(studyCenterBean.getLast_article_id())) {
                    iv_course_play.setImageResource(R.drawable.icon_item_story_telling_pause);
                } else {
                    iv_course_play.setImageResource(R.drawable.icon_item_story_telling_play);
                }
            }
        } else {
            //判断一下是否是在播放列表
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null) {
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle()._id.equals(studyCenterBean.getLast_article_id())) {
                    iv_course_play.setImageResource(R.drawable.icon_item_story_telling_play);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRefreshStudyCenter event) {
        // Takes the id from the locally stored user, not from the user_id field. The fetch is
        // skipped when no user is stored.
        UserBean userBean = UserSubscribe.newInstance().getLocalUser();
        if(userBean != null){
            //获取学习中心数据
            studyCenterPresenter.study_summary(userBean._id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        // Same as the refresh event: after a RechargEvent the summary is fetched again for the
        // stored local user, if there is one.
        UserBean userBean = UserSubscribe.newInstance().getLocalUser();
        if(userBean != null){
            //获取学习中心数据
            studyCenterPresenter.study_summary(userBean._id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses initData by detaching the presenter and unregistering from EventBus, once the
        // base activity has finished its own teardown.
        studyCenterPresenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
