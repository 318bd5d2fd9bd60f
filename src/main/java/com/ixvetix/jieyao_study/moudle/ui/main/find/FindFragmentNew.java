/*
 * Builds a scrolling study home page from several independent server responses and routes taps on
 * it to other screens. initFindView binds views, wires the refresh, scroll and click listeners,
 * creates the FindPresenter and calls getData. Each request answers through a success or fail
 * callback that fills or hides one section. The structure answer decides which section requests
 * loadByStructure sends next. EventBus events drive audio playback, tab refresh and scroll
 * notices, with registration held from onCreate until onDestroy, and guessList is shared by the
 * guess grid adapter and the guess callbacks.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.HotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructuresBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.bean.main.my.MyBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.ImageNetAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.NavAdapterViewHolder;
import com.ixvetix.jieyao_study.moudle.adapter.TypeListAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.main.EventDownLoadNewApk;
import com.ixvetix.jieyao_study.moudle.event.main.find.FreeCourseBeanEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ICourseListenView;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ListenPresenter;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.enterprisecollege.EnterpriseCollegeListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.live_list.LiveMoreListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist.SubjectListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_list.ReportListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_list.SubjectListListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting.MeetingVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main.StoryTellingMainActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.ILiveView;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.TopicScrollView;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.TabFreshEvent;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.TransformersOptions;
import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragmentNew extends BaseFragment implements IFindView, ILiveView, ICourseListenView {
    /**
     * Default search keywords joined with a vertical bar by words_hot_success. It serves both as
     * the search box hint and as the defaultKeyword extra sent to the search page, and it stays
     * empty until that callback runs.
     */
    String hot_keywords = "";
    private ImageView topBgImage;
    private ImageView livesubjectadapterItemHeaderMore;
    private TextView livesubjectadapterItemHeaderTitlle, day_listen_header_titlle, guessLikeTitle;
    private ImageView dayListenHeaderMore, dayListeningImage;
    private TextView dayListeningTitle, dayListeningIntro, dayListeningDuration;
    private RecyclerView course_pushing_recyclerview, freeRecyclerview, mainvideoRecyclerview, mainAudioRecyclerview,
            specialColumnRecyclerview, guessLikeRecyclerview, typeRecyclerview;
    /**
     * Section layout list from the last non-empty structure response. loadByStructure walks it in
     * order, and an empty or null response leaves the previous value in place.
     */
    public List<StructureBean> structure;
    CoursePushingAdapter mCoursePushingAdapter;
    StudyFreeAdapter mStudyFreeAdapter;
    CourseVideoAdapter mCourseVideoAdapter;
    FindAudioCourseAdapter mFindAudioCourseAdapter;
    FindGuessAdapter mGuessAdapter;
    private TextView tvSearch;
    private LinearLayout lsFind, llSearch;
    private SmartRefreshLayout smartRefreshLayout;
    private TopicScrollView mNestedScrollView;
    private RelativeLayout llBannerContent;
    private Banner banner;
    private LinearLayout find_guess_change_lay, linearlayoutFindFast;
    private FrameLayout day_listening_layout_item;
    private LinearLayoutCompat mainAudioLayout, guessLikeLayout, dayListeningLayout;
    /**
     * True while the scroll offset is below bannerHeight. onPageSelected recolours the top
     * background only while this is true, so swiping banners after scrolling past them leaves the
     * background unchanged.
     */
    boolean bannnerVisibility = true;
    /**
     * Loaded in initFindView and applied to section titles, including the headers built later by
     * getRecommendHeaderView, so those headers rely on initFindView having run first.
     */
    Typeface typeFace;
    private FindPresenter findPresenter;
    /**
     * Scroll offset in pixels below which the banner counts as on screen. It is set in
     * app_banner_success and is 0 before that, so until banners load any scroll change makes
     * bannnerVisibility false.
     */
    int bannerHeight;
    CourseMasterAdapter masterVideoApadter;
    /**
     * Backing list of the guess grid. Every update clears and refills this same list object before
     * notifying mGuessAdapter, so the list reference given to the adapter in initFindView is never
     * replaced.
     */
    public List<StoryTellingBean> guessList = new ArrayList<>();

    /**
     * Records a page-entry tracking event and registers for EventBus. The isRegistered check
     * matters because EventBus rejects registering the same subscriber twice; the matching
     * unregister is in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackProcessKt.trackInfo("学习主页", "进入页面",
                "", new TrackInfoEventBean().getEventParam());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_find_new;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Binds every view, configures refresh and listeners, builds the guess grid, then creates the
     * presenter and loads data. The order matters: getData uses findPresenter, so it must come
     * after the presenter is created and attached, and mGuessAdapter must exist before any guess
     * callback can arrive.
     */
    @Override
    protected void initFindView() {
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        topBgImage = contentView.findViewById(R.id.top_bg_image);
        lsFind = contentView.findViewById(R.id.ls_find);
        llSearch = contentView.findViewById(R.id.ll_search);
        tvSearch = contentView.findViewById(R.id.tv_search);
        smartRefreshLayout = contentView.findViewById(R.id.swipe_container);
        mNestedScrollView = contentView.findViewById(R.id.mNestedScrollView);
        llBannerContent = contentView.findViewById(R.id.ll_banner_content);
        banner = contentView.findViewById(R.id.banner);
        linearlayoutFindFast = contentView.findViewById(R.id.linearlayout_find_fast_new);
        typeRecyclerview = contentView.findViewById(R.id.type_recyclerview);
        freeRecyclerview = contentView.findViewById(R.id.free_recyclerview);
        course_pushing_recyclerview = contentView.findViewById(R.id.course_pushing_recyclerview);
        mainvideoRecyclerview = contentView.findViewById(R.id.mainvideo_recyclerview);
        mainAudioLayout = contentView.findViewById(R.id.main_audio_layout);
        livesubjectadapterItemHeaderTitlle = contentView.findViewById(R.id.livesubjectadapter_item_header_titlle);
        livesubjectadapterItemHeaderMore = contentView.findViewById(R.id.livesubjectadapter_item_header_more);
        mainAudioRecyclerview = contentView.findViewById(R.id.main_audio_recyclerview);
        specialColumnRecyclerview = contentView.findViewById(R.id.special_column_recyclerview);
        guessLikeLayout = contentView.findViewById(R.id.guess_like_layout);
        find_guess_change_lay = contentView.findViewById(R.id.find_guess_change_lay);
        guessLikeTitle = contentView.findViewById(R.id.guess_like_title);
        guessLikeRecyclerview = contentView.findViewById(R.id.guess_like_recyclerview);
        dayListeningLayout = contentView.findViewById(R.id.day_listening_layout);
        day_listening_layout_item = contentView.findViewById(R.id.day_listening_layout_item);
        day_listen_header_titlle = contentView.findViewById(R.id.day_listen_header_titlle);
        dayListenHeaderMore = contentView.findViewById(R.id.day_listen_header_more);
        dayListeningIntro = contentView.findViewById(R.id.day_listening_intro);
        dayListeningDuration = contentView.findViewById(R.id.day_listening_duration);
        dayListeningImage = contentView.findViewById(R.id.day_listening_image);
        dayListeningTitle = contentView.findViewById(R.id.day_listening_title);
        day_listen_header_titlle = contentView.findViewById(R.id.day_listen_header_titlle);
        day_listen_header_titlle.setTypeface(typeFace);
        guessLikeTitle.setTypeface(typeFace);
        livesubjectadapterItemHeaderTitlle.setTypeface(typeFace);
        // Pull-to-refresh only, with no load-more or overscroll. Content is disabled while
        // refreshing, so taps cannot start navigation during a reload.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with bannerHeight 602, a scrollY of 500 keeps banner background changes
                // on, while 602 or more turns them off.
                if (scrollY < bannerHeight) {
                    bannnerVisibility = true;
                } else {
                    bannnerVisibility = false;
                }
                // Direction is judged against the previous offset: scrollY 140 after 100 gives
                // isDown false, and an unchanged offset also counts as not down.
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
                // Debounce: each scroll change cancels any pending message and schedules a new
                // what-1 message 2000 ms out, so mHandler posts the stop event only after two
                // seconds without a scroll change.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        // 点击换一批
        find_guess_change_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap, then asks the presenter for another batch for the local user. The
                // result arrives in homepage_storytelling_guess_change_success, which swaps
                // entries of guessList.
                ArrayMap<String, String> trackParam = new ArrayMap<>();
                trackParam.put("pointVersion", "1");
                TrackProcessKt.trackInfo(view, "学习主页", "点击猜你喜欢模块下的“换一批”", trackParam);
                UmengUtils.UmengEvent("course_guess_another");
                findPresenter.storytelling_guess_change(UserSubscribe.newInstance().getLocalUser());
            }
        });

        // A manual pull reruns the full getData cycle. The refresh indicator is closed by the
        // structure callbacks only, not by the banner, keyword, module or type-list results.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        // Opens search in non-live mode with the joined default keywords and the hot keyword list.
        // Both come from words_hot_success, so before it returns the extras carry an empty string
        // and an empty list.
        tvSearch.setOnClickListener(view -> {
            ArrayMap<String, String> trackParam = new ArrayMap<>();
            trackParam.put("pointVersion", "1");
            TrackProcessKt.trackInfo(view, "学习主页", "点击搜索框", trackParam);
            UmengUtils.UmengEvent("course_search");
            Intent intent = new Intent(mContext, SearchStudyActivity.class);
            intent.putExtra("isLive", false);
            intent.putExtra("defaultKeyword", hot_keywords);
            intent.putParcelableArrayListExtra("hotKeyWord", hot_keyword_list);
            mContext.startActivity(intent);
        });
        // The search row is 44 dp high and its top margin equals the status bar height, so it sits
        // just below the status bar. The 60 dp right margin keeps it clear of the right edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 44));
        // 设置外边距，顶部留出状态栏高度
        lp.setMargins(DimenUtils.dip2px(getActivity(), 18), getStatusBarHeight(getActivity()),
                DimenUtils.dip2px(getActivity(), 60), DimenUtils.dip2px(getActivity(), 10));
        lsFind.setLayoutParams(lp);
        // Three columns match initGuessAdapter, which cuts guessList to at most three items, so
        // the grid shows a single row.
        mGuessAdapter = new FindGuessAdapter(R.layout.findguessadapter_item, guessList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        guessLikeRecyclerview.setLayoutManager(gridLayoutManager);
        guessLikeRecyclerview.setAdapter(mGuessAdapter);

        // The presenter reports back through this fragment's IFindView methods, which is why
        // attachView must come before any request is sent.
        findPresenter = new FindPresenter(mContext);
        findPresenter.attachView(this);

        getData();
    }

    /**
     * Reads the status bar height in pixels from the system dimension resource named
     * status_bar_height in the android package. It is static and depends only on the given
     * context.
     */
    public static int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Sends the five top-level requests in sequence: banners, search keywords, quick-entry
     * modules, type list and page structure. Each answers through its own success or fail pair,
     * and only the structure answer leads to further per-section requests.
     */
    private void getData() {
        findPresenter.app_banners();
        findPresenter.words_hot();
        findPresenter.study_modules();
        findPresenter.homepage_type_list();
        findPresenter.homepage_structure();
    }

    /**
     * Runs on the main thread for every audio action. It first redraws the free-section list.
     * Then, if the shared player is in audio mode, the action is start or goon and the user is not
     * a guest, it reports the article id through userTagBusiness_add; both outcomes are only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        if (mStudyFreeAdapter != null) {
            mStudyFreeAdapter.notifyDataSetChanged();
        }
        if (PlayerType.Audio.equals(JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType())) {
            if ((TextUtils.equals(event.action, "start") || TextUtils.equals(event.action, "goon"))) {
                if (!UserInfo.isGuest())
                    UserSubscribe.newInstance().userTagBusiness_add(event.article_id).subscribe(new BaseObserver<HttpResult>(null) {
                        @Override
                        protected void onSuccess(HttpResult resultBean) {
                            LogUtil.i("userTagBusiness_add_success" + resultBean.resultCode + ":" + resultBean.resultMsg);
                        }

                        @Override
                        protected void onFailure(String message) {
                            LogUtil.i("userTagBusiness_add_fail");
                        }
                    });
            }

        }

    }

    /**
     * Plays from the free section. When isAll is false it turns the event's object into a
     * CourseBean and calls playAddingArticles3 at the event position. Otherwise it creates a
     * ListenPresenter bound to this fragment and requests up to 1000 of that course's articles
     * starting at 0; the result reaches this fragment's ICourseListenView methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreeCourseBeanEvent beanEvent) {
        if (!beanEvent.isAll)
            playAddingArticles3(beanEvent.position, JieYaoPlayManagerInstance.newInstancePlayer().ObjBeanToCourseBean(new CourseBean(), beanEvent.objectBean));
        else {
            ListenPresenter listenPresenter = new ListenPresenter(getActivity());
            listenPresenter.attachView(this);
            listenPresenter.course_articles(beanEvent.objectBean.getObject_id(), 0, 1000, UserSubscribe.newInstance().getLocalUser(), null);
        }
    }

    /**
     * Only tab index 1 reacts: the page scrolls to the top and autoRefresh triggers the refresh
     * listener, which in turn calls getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabFreshEvent tabFreshEvent) {
        if (tabFreshEvent.tabIndex == 1) {
            mNestedScrollView.scrollTo(0, 0);
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Queues the loaded course's articles for free play and starts at index 0. clearBasicArticle
     * is called before addFreePlayArticleList, the same order used in
     * homepage_course_free_success.
     */
    @Override
    public void firstLoad(CourseBean courseBean) {
        List<ArticleBean> articles = courseBean.articles;
        clearBasicArticle();
        addFreePlayArticleList(articles);
        playAddingArticles(0, courseBean);
    }

    @Override
    public void app_banner_success(BannersBean bannersBean) {
        // With at least one banner the block is shown, the top background takes the first banner's
        // colour and the banner is resized. An empty or null list hides the block.
        if (bannersBean.list != null && bannersBean.list.size() > 0) {
            llBannerContent.setVisibility(View.VISIBLE);
            changeBg(bannersBean.list.get(0).getMeta().getColor());
            // Worked example: if the screen is 1080 px wide and dip2px turns 32 dp into 96 px,
            // bannerWidth is 984, bannerHeights is 984 * 182 / 343 = 522 after integer division,
            // and bannerHeight becomes 602. The 80 added here is raw pixels, not dp.
            int bannerWidth = SysUtils.getScreenWidth(getActivity()) - (DimenUtils.dip2px(getActivity(), 32));
            int bannerHeights = (bannerWidth * 182) / 343;
            bannerHeight = bannerHeights + 80;
            // The container is 30 dp taller than the image height, which leaves room for the
            // indicator below the pictures, with 16 dp margins on every side.
            LinearLayoutCompat.LayoutParams ll = new LinearLayoutCompat.LayoutParams(bannerWidth, bannerHeights + DimenUtils.dip2px(getActivity(), 30));
            ll.setMargins(DimenUtils.dip2px(getActivity(), 16), DimenUtils.dip2px(getActivity(), 16),
                    DimenUtils.dip2px(getActivity(), 16), DimenUtils.dip2px(getActivity(), 16));
            llBannerContent.setLayoutParams(ll);
            final ImageNetAdapter adapter = new ImageNetAdapter(bannersBean.list, getActivity());
            adapter.setPageName("学习主页");
            // The banner follows this fragment's lifecycle through addBannerLifecycleObserver, and
            // the indicator is a 20 by 3 dp bar with 4 dp spacing.
            banner.setAdapter(adapter)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicator(new RectangleIndicator(getActivity()))
                    .setIndicatorSpace(BannerUtils.dp2px(4))
                    .setIndicatorWidth(BannerUtils.dp2px(20), BannerUtils.dp2px(20))
                    .setIndicatorHeight(BannerUtils.dp2px(3)).addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Recolours the top background from the selected banner's meta colour, but
                    // only while bannnerVisibility is true.
                    if (bannnerVisibility)
                        changeBg(bannersBean.list.get(position).getMeta().getColor());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            llBannerContent.setVisibility(View.GONE);
        }
    }

    /**
     * A failed banner request hides the whole banner block, the same result as an empty list.
     */
    @Override
    public void app_banner_fail(String error) {
        llBannerContent.setVisibility(View.GONE);
    }

    /**
     * Interface callbacks with empty bodies, here and further down, drop whatever result they
     * receive.
     */
    @Override
    public void error(String error) {

    }

    @Override
    public void homepage_course_success(List<CourseBean> courseBeans, StructureBean structureBean) {

    }

    @Override
    public void homepage_course_fail(String error) {

    }

    /**
     * Shows the type list as a four-column grid and builds a fresh adapter on each success. Null
     * or empty data and failures both hide it.
     */
    @Override
    public void homepage_type_list_success(List<TypeList> typeLists) {
        if (typeLists != null && typeLists.size() > 0) {
            typeRecyclerview.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            typeRecyclerview.setLayoutManager(gridLayoutManager);
            TypeListAdapter typeListAdapter = new TypeListAdapter(R.layout.type_list_adapter, typeLists);
            typeRecyclerview.setAdapter(typeListAdapter);
        } else {
            typeRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Failure hides the type grid, just like an empty list.
     */
    @Override
    public void homepage_type_list_fail(String error) {
        typeRecyclerview.setVisibility(View.GONE);
    }


    @Override
    public void homepage_structure_success(StructuresBean structuresBean) {
        // The refresh indicator ends as soon as the structure answer arrives, before the
        // per-section requests it starts have returned.
        smartRefreshLayout.finishRefresh();
        // Only a non-empty structure replaces the stored one and triggers section loads. Otherwise
        // the sections already on screen stay as they are.
        if (structuresBean.structure != null && structuresBean.structure.size() > 0) {
            structure = structuresBean.structure;
            loadByStructure();
        }
    }

    /**
     * Runs after each non-empty structure answer, so sections are requested again on every
     * refresh. Nothing prevents a type from appearing twice, and each occurrence sends its own
     * request.
     */
    public void loadByStructure() {
        // Each structure entry starts its own request, and the matching success callback fills one
        // section. An unrecognised type is logged and skipped, and later entries are still
        // requested.
        for (int y = 0; y < structure.size(); y++) {
            switch (structure.get(y).type) {
                case "course_free":
                    findPresenter.course_free(structure.get(y), UserSubscribe.newInstance().getLocalUser());
                    break;
                case "course_pushing":
                    findPresenter.course_pushing(structure.get(y), UserSubscribe.newInstance().getLocalUser());
                    break;
                case "course_video":
                    findPresenter.videoCourse(structure.get(y), UserSubscribe.newInstance().getLocalUser());
                    break;
                case "course_masterpiece":
                    findPresenter.course_masterpiece(structure.get(y), UserSubscribe.newInstance().getLocalUser());
                    break;
                case "course_master":
                    findPresenter.course_master(structure.get(y), UserSubscribe.newInstance().getLocalUser());
                    break;
                case "storytelling":
                    // Unlike the course sections, storytelling passes only the entry's struct_id,
                    // and storytelling_guess passes no entry at all.
                    findPresenter.homepage_storytelling(structure.get(y).struct_id, UserSubscribe.newInstance().getLocalUser());
                    break;
                case "storytelling_guess":
                    findPresenter.storytelling_guess(UserSubscribe.newInstance().getLocalUser());
                    break;
                default:
                    LogUtil.i("Unexpected value: " + structure.get(y).type);
                    break;
            }
        }
    }

    /**
     * A failed structure request still ends the refresh, and the sections from the previous load
     * remain.
     */
    @Override
    public void homepage_structure_fail(String error) {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void study_modules_success(List<StudyModuleBean> studyModuleBeans) {
        studymodulessuccess(studyModuleBeans);
    }


    /**
     * Empty on failure, so a quick-entry strip built earlier stays visible.
     */
    @Override
    public void study_modules_fail(String e) {
    }

    /**
     * Builds the quick-entry strip as a TransformersLayout of NavAdapterViewHolder items. A tap
     * goes to clickfind with the item at the tapped position of listdata.
     */
    void studymodulessuccess(final List<StudyModuleBean> listdata) {
        if (listdata != null && listdata.size() > 0) {
            linearlayoutFindFast.setVisibility(View.VISIBLE);
            int pageColumnCount;
            int pageLineCount = 2;
            // Grid shape: fewer than 6 items use one line with one column per item; 6 to 9 use two
            // lines with half the count rounded up as columns; 10 or more use two lines of 5
            // columns. Examples: 4 items give 1 x 4, 7 give 2 x 4 and 12 give 2 x 5.
            if (listdata.size() < 6) {
                pageColumnCount = listdata.size();
                pageLineCount = 1;
            } else {
                if (listdata.size() < 10) {
                    if (listdata.size() % 2 == 0) {
                        pageColumnCount = listdata.size() / 2;
                    } else {
                        pageColumnCount = listdata.size() / 2 + 1;
                    }
                } else {
                    pageColumnCount = 5;
                }
            }
            // The strip is cleared before the new layout is added, so repeated refreshes replace
            // the old strip instead of stacking a second one.
            linearlayoutFindFast.removeAllViews();

            TransformersLayout<StudyModuleBean> findTransformersLayout = new TransformersLayout<>(getActivity());
            findTransformersLayout.apply(new TransformersOptions.Builder()
                    .lines(pageLineCount)
                    .spanCount(pageColumnCount)
                    .scrollBarThumbFixedMode(true)
                    .scrollBarTrackColor(Color.parseColor("#E2E6EB"))
                    .scrollBarThumbColor(Color.parseColor("#1960FE"))
                    .build())
                    .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            clickfind(listdata.get(position));
                        }
                    })
                    .load(listdata, new TransformersHolderCreator<StudyModuleBean>() {
                        @Override
                        public Holder<StudyModuleBean> createHolder(View itemView) {
                            return new NavAdapterViewHolder(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_find_fast;
                        }
                    });

            linearlayoutFindFast.addView(findTransformersLayout);
        } else {
            linearlayoutFindFast.setVisibility(View.GONE);
        }
    }

    /**
     * 点击发现快捷入口
     *
     * @param studyModuleBean
     */
    private void clickfind(StudyModuleBean studyModuleBean) {
        // Works in two independent steps: analytics chosen by the item's display name, then
        // navigation chosen by its type. A name with no analytics branch still navigates.
        ArrayMap<String, String> studyParam = new ArrayMap<>();
        studyParam.put("pointVersion", "1");

        if ("药事每周谈".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("live_weeklyTalk");
        } else if ("高端访谈".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("live_topInterview");
        } else if ("创新路演".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("live_roadShow");
        } else if ("行业会议".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("live_industryMeeting");
        } else if ("商学院".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_businessCollege");
            TrackProcessKt.trackInfo(linearlayoutFindFast, "学习主页",
                    "点击快捷入口“商学院”", studyParam);
        } else if ("音频课".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_audio");
            TrackProcessKt.trackInfo(linearlayoutFindFast, "学习主页",
                    "点击快捷入口“音频课”", studyParam);
        } else if ("视频课".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_video");
        } else if ("研究报告".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_researchReport");
            TrackProcessKt.trackInfo(linearlayoutFindFast, "学习主页",
                    "点击快捷入口“研究报告”", studyParam);
        } else if ("天天听书".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_listenBook");
            TrackProcessKt.trackInfo(linearlayoutFindFast, "学习主页",
                    "点击快捷入口“天天听书”", studyParam);
        } else if ("企业大学".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_enterpriseUniversity");
            TrackProcessKt.trackInfo(linearlayoutFindFast, "学习主页",
                    "点击快捷入口“企业大学”", studyParam);
        }
        // Types are compared exactly. A course item opens the course list with its name and sub
        // type. A college item opens the video list when its category type is empty and the
        // categorised list otherwise, both with the item's business tags.
        if (studyModuleBean.getType().equals("course")) {

            Intent intent = new Intent();
            intent.putExtra("title", studyModuleBean.getName());
            intent.putExtra("type", studyModuleBean.getSub_type());
            intent.setClass(getActivity(), CourseListActivity.class);
            getActivity().startActivity(intent);
        } else if (studyModuleBean.getType().equals("college")) {
            if (TextUtils.isEmpty(studyModuleBean.getCategory_type())) {
                Intent intent = new Intent(getActivity(), RoadShowVideoListActivity.class);
                intent.putStringArrayListExtra("bizTags", studyModuleBean.getBizTags());
                getActivity().startActivity(intent);
                // Uncategorised college, meeting, storytelling, web and report entries each record
                // a numbered analytics event after their screen is started.
                MobclickAgent.onEvent(getActivity(), "UM_1029");
            } else {
                Intent intent = new Intent();
                intent.putExtra(VideoConst.COLLEGES_SHOW_TYPE, studyModuleBean.getCategory_type());
                intent.putExtra(VideoConst.COLLEGES_SHOW_TITLE, studyModuleBean.getName());
                intent.putStringArrayListExtra("bizTags", studyModuleBean.getBizTags());
                intent.setClass(getActivity(), RoadShowListActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (studyModuleBean.getType().equals("meeting")) {
            Intent intent = new Intent(getActivity(), MeetingVideoListActivity.class);
            intent.putStringArrayListExtra("bizTags", studyModuleBean.getBizTags());
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "UM_1031");
        } else if (studyModuleBean.getType().equals("storytelling")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), StoryTellingMainActivity.class);
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "UM_1030");
        } else if (studyModuleBean.getType().equals("web")) {
            // Web entries require login: a guest is sent to the login screen, and the method
            // returns before any page opens or UM_1050 is recorded.
            if (UserInfo.isGuest()) {
                LoginServices.getService().startLoginActivity(getActivity());
                return;
            }
            String companyId = UserInfo.getCompanyId(getActivity());
            // The enterprise entry opens the in-app enterprise list only when the user has a
            // company id. Without one it falls back to the entry's forward_to page in WebActivity,
            // like every other web entry.
            if (studyModuleBean.getName().equals("企业大学")) {
                if (!TextUtils.isEmpty(companyId)) {
                    //进入企业大学列表页面
                    Intent intent = new Intent(getActivity(), EnterpriseCollegeListActivity.class);
                    intent.putExtra("title", "企业大学");
                    intent.putExtra("type", "course_video");
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", studyModuleBean.getForward_to());
                    intent.setClass(getActivity(), WebActivity.class);
                    getActivity().startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", studyModuleBean.getForward_to());
                intent.setClass(getActivity(), WebActivity.class);
                getActivity().startActivity(intent);
            }
            MobclickAgent.onEvent(getActivity(), "UM_1050");
        } else if (studyModuleBean.getType().equals("report")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ReportListActivity.class);
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "UM_1050");
        } else if (studyModuleBean.getType().equals("subject")) {
            // Subject and liveSubject entries work alike: an empty link_content opens the matching
            // list screen, otherwise the detail screen for that id.
            if (TextUtils.isEmpty(studyModuleBean.getLink_content())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectListListActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                intent.putExtra("id", studyModuleBean.getLink_content());
                getActivity().startActivity(intent);
            }
        } else if (studyModuleBean.getType().equals("live")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LiveMoreListActivity.class);
            getActivity().startActivity(intent);
        } else if (studyModuleBean.getType().equals("liveSubject")) {
            if (TextUtils.isEmpty(studyModuleBean.getLink_content())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectListActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LiveSubjectActivity.class);
                intent.putExtra("id", studyModuleBean.getLink_content());
                getActivity().startActivity(intent);
            }
        } else {
            // Any other type reaches this dialog. Its confirm button posts EventDownLoadNewApk,
            // and cancel passes no action.
            AlertDialogUtil.show(getActivity(),
                    "", getActivity().getResources().getString(R.string.fast_download_tip),
                    getActivity().getString(R.string.alivc_download),
                    getActivity().getResources().getString(R.string.cancel),
                    view -> EventBus.getDefault().post(new EventDownLoadNewApk()), null);
        }
    }


    /**
     * Inflates a section header against the given RecyclerView without attaching it, then applies
     * the title and shared typeface and hooks the more button to the listener. The caller adds the
     * view as its adapter's header.
     */
    private View getRecommendHeaderView(String title, RecyclerView recyclerView, View.OnClickListener onClickListener) {
        View rootview = getLayoutInflater().inflate(
                R.layout.item_find_onlive_container_recommend, recyclerView, false);
        TextView listenTitlle = rootview.findViewById(R.id.onlive_label_recommend);
        listenTitlle.setText(title);
        listenTitlle.setTypeface(typeFace);
        rootview.findViewById(R.id.iv_more_recommend_recommend_more)
                .setOnClickListener(onClickListener);
        return rootview;
    }

    @Override
    public void homepage_course_free_success(List<CourseBean> courseBeans, StructureBean structureBean) {
        // Flattens every article of every free course into one list in course order; for example,
        // courses with 3 and 2 articles give 5 rows. Each article object is changed in place: it
        // gets its course's title, share image, lecturer and article count, is marked free and
        // from the home free section, and receives a new ObjectBean describing the parent course.
        if (courseBeans != null && courseBeans.size() > 0) {
            freeRecyclerview.setVisibility(View.VISIBLE);
            List<ArticleBean> articleBeans = new ArrayList<>();
            for (int i = 0; i < courseBeans.size(); i++) {
                CourseBean courseBean = courseBeans.get(i);
                List<ArticleBean> articles = courseBean.articles;
                for (int j = 0; j < articles.size(); j++) {
                    ArticleBean articleBean = articles.get(j);
                    articleBean.course_title = courseBean.title;
                    articleBean.isFromHomeFree = true;
                    ArticleBean.ObjectBean objectBean = new ArticleBean.ObjectBean();
                    objectBean.setPurchased(courseBean.purchased);
                    objectBean.setObject_title(courseBean.title);
                    objectBean.setObject_id(courseBean._id);
                    objectBean.setArticle_num(courseBean.article_num);
                    objectBean.setObject_type("course");
                    objectBean.setObject_cover_img(courseBean.cover_img);
                    articleBean.share_img = courseBean.share_img;
                    articleBean.lecturer_name = courseBean.lecturer_name;
                    articleBean.lecturer = courseBean.lecturer;
                    articleBean.setObject(objectBean);
                    articleBean.is_free = true;
                    articleBean.article_num = courseBean.article_num;
                    articleBeans.add(articleBean);
                }
            }
            // The flattened list that backs the adapter is the same one passed to
            // addFreePlayArticleList, after clearBasicArticle.
            clearBasicArticle();
            addFreePlayArticleList(articleBeans);

            mStudyFreeAdapter = new StudyFreeAdapter(R.layout.studyfreeadapter_item, articleBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            freeRecyclerview.setLayoutManager(linearLayoutManager);
            // The free section's more button always passes course_free as the type, while the
            // other sections pass structureBean.type.
            mStudyFreeAdapter.addHeaderView(getRecommendHeaderView("免费专区", freeRecyclerview, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayMap<String, String> trackParam = new ArrayMap<>();
                    trackParam.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "学习主页", "点击免费专区模块下的“更多”", trackParam);
                    UmengUtils.UmengEvent("course_free_more");
                    Intent intent = new Intent();
                    intent.putExtra("title", structureBean.title);
                    intent.putExtra("type", "course_free");
                    intent.setClass(getActivity(), CourseListActivity.class);
                    getActivity().startActivity(intent);

                }
            }));
            freeRecyclerview.setAdapter(mStudyFreeAdapter);
        } else {
            freeRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void homepage_course_free_fail(String error) {
        freeRecyclerview.setVisibility(View.GONE);
    }

    /**
     * Course sections follow one pattern: non-empty data shows the list with a new adapter and a
     * header whose more button opens CourseListActivity with the structure title and type. Null,
     * empty or failed data hides the list.
     */
    @Override
    public void homepage_course_pushing_success(List<CourseBean> courseBeans, StructureBean structureBean) {
        if (courseBeans != null && courseBeans.size() > 0) {
            course_pushing_recyclerview.setVisibility(View.VISIBLE);
            mCoursePushingAdapter = new CoursePushingAdapter(R.layout.coursepushingadapter_item, courseBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            course_pushing_recyclerview.setLayoutManager(linearLayoutManager);
            mCoursePushingAdapter.addHeaderView(getRecommendHeaderView("力推课程", course_pushing_recyclerview, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayMap<String, String> trackParam = new ArrayMap<>();
                    trackParam.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "学习主页", "点击力推课程模块下的“更多”", trackParam);
                    Intent intent = new Intent();
                    intent.putExtra("title", structureBean.title);
                    intent.putExtra("type", structureBean.type);
                    intent.setClass(getActivity(), CourseListActivity.class);
                    getActivity().startActivity(intent);
                    UmengUtils.UmengEvent("course_recommend_more");
                }
            }));
            course_pushing_recyclerview.setAdapter(mCoursePushingAdapter);
        } else {
            course_pushing_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void homepage_course_pushing_fail(String error) {
        course_pushing_recyclerview.setVisibility(View.GONE);
    }

    @Override
    public void homepage_course_video_success(List<CourseBean> courseBeans, StructureBean structureBean) {
        if (courseBeans != null && courseBeans.size() > 0) {
            mainvideoRecyclerview.setVisibility(View.VISIBLE);
            mCourseVideoAdapter = new CourseVideoAdapter(R.layout.coursevideoadapter_item, courseBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mainvideoRecyclerview.setLayoutManager(linearLayoutManager);
            mCourseVideoAdapter.addHeaderView(getRecommendHeaderView("视频课", mainvideoRecyclerview, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayMap<String, String> trackParam = new ArrayMap<>();
                    trackParam.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "学习主页", "点击视频课模块下的“更多”", trackParam);
                    Intent intent = new Intent();
                    intent.putExtra("title", structureBean.title);
                    intent.putExtra("type", structureBean.type);
                    intent.setClass(getActivity(), CourseListActivity.class);
                    getActivity().startActivity(intent);
                    UmengUtils.UmengEvent("course_video");
                }
            }));
            mainvideoRecyclerview.setAdapter(mCourseVideoAdapter);
        } else {
            mainvideoRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void homepage_course_video_fail(String error) {
        mainvideoRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void homepage_course_masterpiece_success(List<CourseBean> courseBeans, StructureBean structureBean) {
        // The audio section differs from the others: its header is part of the layout, so the more
        // listener is set again on that existing view each time, and the courses scroll
        // horizontally.
        if (courseBeans != null && courseBeans.size() > 0) {
            mainAudioLayout.setVisibility(View.VISIBLE);
            livesubjectadapterItemHeaderMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayMap<String, String> trackParam = new ArrayMap<>();
                    trackParam.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "学习主页", "点击音频课模块下的“更多”", trackParam);
                    Intent intent = new Intent();
                    intent.putExtra("title", structureBean.title);
                    intent.putExtra("type", structureBean.type);
                    intent.setClass(getActivity(), CourseListActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            mFindAudioCourseAdapter = new FindAudioCourseAdapter(R.layout.findaudiocourseadapter_item, courseBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mainAudioRecyclerview.setLayoutManager(linearLayoutManager);
            mainAudioRecyclerview.setAdapter(mFindAudioCourseAdapter);
        } else {
            mainAudioLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void homepage_course_masterpiece_fail(String error) {
        mainAudioLayout.setVisibility(View.GONE);
    }

    @Override
    public void homepage_course_master_success(List<CourseBean> courseBeans, StructureBean structureBean) {
        if (courseBeans != null && courseBeans.size() > 0) {
            specialColumnRecyclerview.setVisibility(View.VISIBLE);
            masterVideoApadter = new CourseMasterAdapter(R.layout.coursemasteradapter_item, courseBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            specialColumnRecyclerview.setLayoutManager(linearLayoutManager);
            masterVideoApadter.addHeaderView(getRecommendHeaderView("专栏课", specialColumnRecyclerview, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayMap<String, String> trackParam = new ArrayMap<>();
                    trackParam.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "学习主页", "点击专栏课模块下的“更多”", trackParam);
                    Intent intent = new Intent();
                    intent.putExtra("title", structureBean.title);
                    intent.putExtra("type", structureBean.type);
                    intent.setClass(getActivity(), CourseListActivity.class);
                    getActivity().startActivity(intent);
                    UmengUtils.UmengEvent("course_column_more");
                }
            }));
            specialColumnRecyclerview.setAdapter(masterVideoApadter);
        } else {
            specialColumnRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void homepage_course_master_fail(String error) {
        specialColumnRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void homepage_storytelling_success(StoryTellingsBean storyTellingsBean) {
        // Only the first storytelling item is shown. Null, an empty list or a failure hides the
        // block.
        if (storyTellingsBean != null) {
            if (storyTellingsBean.list != null && storyTellingsBean.list.size() > 0) {
                final StoryTellingBean mTellingBean = storyTellingsBean.list.get(0);
                dayListeningLayout.setVisibility(View.VISIBLE);
                dayListeningTitle.setText(mTellingBean.title);
                dayListeningIntro.setText(mTellingBean.sub_title);
                dayListeningDuration.setText(TimeUtils.secToTime(mTellingBean.duration) + "");
                ImageUtils.showImageRids(getActivity(), mTellingBean.cover_img, dayListeningImage, 6);
                dayListenHeaderMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayMap<String, String> trackParam = new ArrayMap<>();
                        trackParam.put("pointVersion", "1");
                        TrackProcessKt.trackInfo(view, "学习主页", "点击天天听书模块下的“更多”", trackParam);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), StoryTellingMainActivity.class);
                        getActivity().startActivity(intent);

                    }
                });
                // Tapping the card logs the item's id and title, then opens its detail page by id.
                // The listener captures the final mTellingBean, so it keeps the item from this
                // response.
                day_listening_layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayMap<String, String> trackParam = new ArrayMap<>();
                        trackParam.put("id", mTellingBean._id);
                        trackParam.put("name", mTellingBean.title);
                        trackParam.put("pointVersion", "1");
                        TrackProcessKt.trackInfo(day_listening_layout_item, "学习主页", "点击天天听书模块", trackParam);
                        MobclickAgent.onEvent(getActivity(), "UM_1038");
                        Intent intent = new Intent();
                        intent.putExtra("id", mTellingBean._id);
                        intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            } else {
                dayListeningLayout.setVisibility(View.GONE);
            }
        } else {
            dayListeningLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void homepage_storytelling_fail(String error) {
        dayListeningLayout.setVisibility(View.GONE);
    }

    @Override
    public void homepage_storytelling_guess_success(StoryTellingsBean storyTellingsBean) {
        // A non-empty answer refills guessList and trims it to three items. Otherwise only the
        // block is hidden, and guessList keeps its old items.
        if (storyTellingsBean != null && storyTellingsBean.list != null && storyTellingsBean.list.size() > 0) {
            guessLikeLayout.setVisibility(View.VISIBLE);
            guessList.clear();
            guessList.addAll(storyTellingsBean.list);
            initGuessAdapter();
        } else {
            guessLikeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps at most the first three guesses, copying them out before clearing so that the same
     * list object stays bound to the adapter. For example, [A,B,C,D,E] becomes [A,B,C]; three or
     * fewer items are left as they are.
     */
    private void initGuessAdapter() {
        List<StoryTellingBean> datas = new ArrayList<>();
        if (guessList.size() > 3) {
            datas.add(guessList.get(0));
            datas.add(guessList.get(1));
            datas.add(guessList.get(2));
            guessList.clear();
            guessList.addAll(datas);
        }
        mGuessAdapter.notifyDataSetChanged();
    }

    @Override
    public void homepage_storytelling_guess_fail(String error) {
        guessLikeLayout.setVisibility(View.GONE);
    }

    @Override
    public void homepage_storytelling_guess_change_success(StoryTellingsBean storyTellingsBean) {
        KLog.i("=========================2=" + storyTellingsBean);
        // A null or empty answer leaves the grid and its layout visibility unchanged.
        if (storyTellingsBean != null && storyTellingsBean.list != null && storyTellingsBean.list.size() > 0) {
            guessLikeLayout.setVisibility(View.VISIBLE);
            // More than two items replace the whole list, which initGuessAdapter then trims to
            // three. Smaller answers overwrite slots in place: with [A,B,C] and answer [X] the
            // list becomes [X,B,C]. With answer [X,Y], A is swapped for X, B is removed and Y is
            // inserted at 1, which gives [X,Y,C].
            if (storyTellingsBean.list.size() > 2) {
                guessList.clear();
                guessList.addAll(storyTellingsBean.list);
            } else if (storyTellingsBean.list.size() == 1) {
                guessList.remove(0);
                guessList.add(0, storyTellingsBean.list.get(0));
            } else if (storyTellingsBean.list.size() == 2) {
                guessList.remove(0);
                guessList.add(0, storyTellingsBean.list.get(0));
                if (guessList.size() > 1) guessList.remove(1);
                guessList.add(1, storyTellingsBean.list.get(1));
            }
            initGuessAdapter();
        }
    }

    /**
     * Failure leaves the current guesses on screen.
     */
    @Override
    public void homepage_storytelling_guess_change_fail(String error) {

    }

    @Override
    public void get_user_info_success(MyBean myBean) {

    }

    @Override
    public void get_user_info_fail(String error) {

    }

    /**
     * Hot keyword list handed to the search page. Each keyword success replaces it as a whole, and
     * it is empty before the first one.
     */
    ArrayList<HotBean> hot_keyword_list = new ArrayList<>();

    @Override
    public void words_hot_success(SearchHotBean searchHotBean) {
        List<HotBean> default_keyword_list = searchHotBean.getDefault_keyword_list();
        hot_keyword_list.clear();
        hot_keyword_list.addAll(searchHotBean.getHot_keyword_list());
        // Only entries flagged as default words are kept, joined with a vertical bar between them
        // and none at the end. Example: A (default), B (not) and C (default) give A|C. If the list
        // is non-empty but nothing is flagged, the hint becomes empty; only a null or empty list
        // uses the str_search_like text.
        List<HotBean> defaultWordList = new ArrayList<>();
        if (default_keyword_list != null && default_keyword_list.size() > 0) {
            for (HotBean hotBean : default_keyword_list
            ) {
                if (hotBean.isDefaultWord()) defaultWordList.add(hotBean);
            }
            // Reset before joining, so a second response does not append to the first.
            hot_keywords = "";
            for (int i = 0; i < defaultWordList.size(); i++) {
                if (i == defaultWordList.size() - 1) {
                    hot_keywords += defaultWordList.get(i).getName();
                } else {
                    hot_keywords += (defaultWordList.get(i).getName() + "|");
                }
            }
        } else {
            hot_keywords = mContext.getResources().getString(R.string.str_search_like);
        }
        tvSearch.setHint(hot_keywords);
    }

    @Override
    public void words_hot_fail(String error) {

    }

    /**
     * The callbacks from here to addArticlesLoad have empty bodies, so any result delivered to
     * them is ignored.
     */
    @Override
    public void livetv_success(List<LiveTVBean> liveTVBeans, Long timeStamp) {

    }

    @Override
    public void livetv_fail(String error) {

    }

    @Override
    public void subject_livetv_recommend(LivetvRecommendBean livetvRecommendBean) {

    }

    @Override
    public void subject_livetv_recommend_fail(String error) {

    }

    @Override
    public void loadError(String error) {

    }

    @Override
    public void live_detail(LiveBean liveBean) {

    }

    @Override
    public void live_address_info(LiveAddressBean liveAddressBean) {

    }

    @Override
    public void permission_check_success(PermissionCheckBean permissionCheckBean) {

    }

    @Override
    public void permission_check_fail(String error) {

    }

    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean) {

    }

    @Override
    public void live_dynamic(LiveViewCountsBean liveViewCountsBean) {

    }

    @Override
    public void live_state(LiveStateBean liveStateBean) {

    }

    @Override
    public void bookSuccess(LiveBookBean liveBookBean) {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void uncollectSuccess() {

    }

    @Override
    public void articlesStateLoad(CourseStateBean courseStateBean) {

    }

    @Override
    public void addArticlesLoad(CourseBean courseBean) {

    }

    /**
     * 更改背景
     *
     * @param color
     */
    private void changeBg(String color) {
        // Maps a banner colour name to a top background image. White and gray share one image, and
        // an unknown name leaves the current image in place.
        switch (color) {
            case "blueColor":
                topBgImage.setImageResource(R.mipmap.bg_blue);
                break;
            case "blackColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_black);
                break;
            case "whiteColor":
            case "grayColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_gray);
                break;
            case "yellowColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_yellow);
                break;
            case "greenColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_green);
                break;
            case "cyanColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_cyan);
                break;
            case "redColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_red);
                break;
            case "orangeColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_orange);
                break;
            case "purpleColor":
                topBgImage.setImageResource(R.mipmap.bg_new_banner_purple);
                break;

        }
    }


    private final int TOP_PADDING = 8;

    /**
     * Receives the delayed what-1 message from the scroll listener and posts a ScrollEvent with
     * isStop true directly on EventBus, unlike the direction events, which go through
     * postScrollListener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };

    /**
     * Unregisters from EventBus and drops any pending stop message, so no scroll-stop event is
     * posted after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
