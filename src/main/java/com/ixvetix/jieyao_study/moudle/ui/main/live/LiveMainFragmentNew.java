/*
 * Builds the live home tab: a banner whose colour sets the page background, a quick-entry grid, a
 * category grid, featured subjects, live items, a horizontal subject strip and a paged feed of
 * recommended videos. Once loaded, getData sends eight requests through LiveMainPresenter, and the
 * view callbacks below each fill or hide their own section. Pull-to-refresh resets pageIndex and
 * repeats every request, while load-more asks only for the next feed page. The scroll listener
 * shares state with the banner through bannerHeight and bannnerVisibility, and sends scroll
 * direction plus a delayed stop signal as ScrollEvent objects.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.youngfeng.snake.Snake;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.BannerBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.HotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.ImageNetAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.NavAdapterViewHolder;
import com.ixvetix.jieyao_study.moudle.adapter.TypeListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.live.MainHighlySubjectAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.live.MainLiveAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.live.MainRecommendAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.live.liveSubjectNewAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.main.EventDownLoadNewApk;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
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
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main.StoryTellingMainActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.ILiveView;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.tools.download.DownLoadHttpClient;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.tools.player.PlayerType;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.MediaLoader;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for LiveMainPresenter and as both refresh and load-more listener of its
 * SmartRefreshLayout. It implements ILiveView only to satisfy that interface, and all of those
 * callbacks are empty.
 */
public class LiveMainFragmentNew extends BaseFragment implements ILiveMainView, OnRefreshListener, ILiveView, OnLoadMoreListener {
    RecyclerView type_recyclerview;
    RecyclerView recommend_subject_first_recyclerview;
    RecyclerView live_recyclerview;
    RecyclerView live_main_recommend_recyclerview;
    RecyclerView live_subject_recyclerview;
    ImageView livesubjectadapter_item_header_more;
    TextView livesubjectadapter_item_header_titlle;
    liveSubjectNewAdapter mLiveSubjectAdapter;
    Banner banner;
    private LiveMainPresenter findPresenter;
    LinearLayout linearlayout_find_fast;
    RelativeLayout ll_content;
    TopicScrollView mNestedScrollView;
    TextView tv_search;
    LinearLayoutCompat livesubjectadapter_layout;
    MainLiveAdapter mainLiveAdapter;
    MainHighlySubjectAdapter mainHighlySubjectAdapter;
    MainRecommendAdapter mainRecommendAdapter;
    ImageView top_bg_image;
    /**
     * Index of the next recommended-video page to request. It is reset to 0 by onRefresh and
     * advanced only after a page arrives with at least one item.
     */
    int pageIndex = 0;
    /**
     * Item count asked for on every recommended-video page, both on first load and on load-more.
     */
    int pageSize = 20;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Hint shown in the search box and passed on to the search screen. It starts as a string
     * resource in initData and is replaced once hot words arrive.
     */
    String defaultKeyword;
    /**
     * Scroll offset in pixels below which the banner counts as on screen. It stays 0 until a
     * non-empty banner list arrives.
     */
    int bannerHeight;
    /**
     * Kept current by the scroll listener. Banner page changes recolour the page background only
     * while this is true.
     */
    boolean bannnerVisibility = true;
    /**
     * Banner items from the latest response, kept so the page-change listener can read the colour
     * for any position.
     */
    List<BannerBean> mBannerBeanList;
    /**
     * Backing list shared with mainRecommendAdapter. Later pages are appended to it in place, so
     * the adapter only needs notifyDataSetChanged.
     */
    List<LiveVideoRecommendBean.PageDataBean> recommendList = new ArrayList<>();
    /**
     * Font loaded in initViews and applied by the three header builders, which therefore must not
     * run before initViews.
     */
    Typeface typeFace;
    /**
     * Hot search words forwarded to the search screen as a parcelable list. Each hot-word response
     * clears and refills it.
     */
    ArrayList<HotBean> hot_keyword_list = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with light icons. This is why initFindView pushes the
        // search bar down by the status bar height.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        // Moves player progress storage, the download client and the album picker setup onto a
        // worker thread so fragment creation does not wait for them. Nothing here waits for the
        // thread to finish.
        new Thread(){
            @Override
            public void run() {
                PlayProgressManager.getDaoSession();
                DownLoadHttpClient.init(BellaLiaApplication.getUniqueInstance());
                DownLoadHttpClient.initDownloadEnvironment(3);

                //相册 初始化。
                Album.initialize(AlbumConfig.newBuilder(BellaLiaApplication.getUniqueInstance())
                        .setAlbumLoader(new MediaLoader())
                        .setLocale(Locale.getDefault())
                        .build());
            }
        }.start();

        //初始化Snake
        Snake.init(BellaLiaApplication.getUniqueInstance());
        // The guard keeps the fragment from registering twice with EventBus, which rejects
        // duplicate registration; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Records a page-entry tracking event each time the fragment is created.
        TrackProcessKt.trackInfo("直播主页", "进入页面", "",new TrackInfoEventBean().getEventParam());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // On logout, closes the shared player only when it is currently playing a live stream;
        // other player types keep playing.
        if (!event.isLogin && JieYaoPlayManagerInstance.newInstancePlayer().getmPlayerType() == PlayerType.Live) {
            JieYaoPlayManagerInstance.newInstancePlayer().playerViewClosePerformClick();
        }
    }

    /**
     * Tab刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabFreshEvent event) {
        // Only tab index 0 reacts. autoRefresh runs the refresh animation and then calls
        // onRefresh, so scrolling to the top and reloading happen together.
        if (event.tabIndex == 0) {
            mNestedScrollView.scrollTo(0, 0);
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_live_main_new;
    }

    @Override
    protected void initFindView() {
        top_bg_image = contentView.findViewById(R.id.top_bg_image);
        livesubjectadapter_item_header_more = contentView.findViewById(R.id.livesubjectadapter_item_header_more);
        // The subject strip header's "more" button logs a click with pointVersion 1 and then opens
        // the full subject list.
        livesubjectadapter_item_header_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> eventParam = new ArrayMap<>();
                eventParam.put("pointVersion","1");
                TrackProcessKt.trackInfo(livesubjectadapter_item_header_more, "直播主页", "点击专题模块下“更多”", eventParam);

                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        livesubjectadapter_item_header_titlle = contentView.findViewById(R.id.livesubjectadapter_item_header_titlle);
        // The custom bold font is loaded from app assets and applied only to this static subject
        // header; other headers use typeFace.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        livesubjectadapter_item_header_titlle.setText("专题");
        livesubjectadapter_item_header_titlle.setTypeface(typeface);
        banner = contentView.findViewById(R.id.banner);
        type_recyclerview = contentView.findViewById(R.id.type_recyclerview);
        live_recyclerview = contentView.findViewById(R.id.live_recyclerview);
        recommend_subject_first_recyclerview = contentView.findViewById(R.id.recommend_subject_first_recyclerview);
        // This list sits inside the nested scroll view, so its own nested scrolling is turned off
        // and its size is fixed. The outer view then does all the scrolling.
        recommend_subject_first_recyclerview.setHasFixedSize(true);
        recommend_subject_first_recyclerview.setNestedScrollingEnabled(false);
        mNestedScrollView = contentView.findViewById(R.id.mNestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The flag is recomputed on every scroll step. For example, with bannerHeight 610
                // it is true at scrollY 600 and false at 610.
                if (scrollY<bannerHeight){
                    bannnerVisibility = true;
                }else{
                    bannnerVisibility = false;
                }
                // Equal offsets count as scrolling up, so isDown is true only when the offset
                // shrinks.
                if (scrollY >= oldScrollY) {
                    ScrollEvent event = new ScrollEvent();
                    event.isDown = false;
                    event.isStop = false;
                    LiveMainFragmentNew.this.postScrollListener(event);
                } else {
                    ScrollEvent event = new ScrollEvent();
                    event.isDown = true;
                    event.isStop = false;
                    LiveMainFragmentNew.this.postScrollListener(event);
                }
                // Clearing and re-posting the message restarts a 2000 ms timer. The stop event
                // from mHandler fires only after two seconds with no scroll change, and continuous
                // scrolling keeps pushing it back.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });
        live_subject_recyclerview = contentView.findViewById(R.id.live_subject_recyclerview);
        live_main_recommend_recyclerview = contentView.findViewById(R.id.live_main_recommend_recyclerview);
        ll_content = contentView.findViewById(R.id.ll_banner_content);
        tv_search = contentView.findViewById(R.id.tv_search);
        livesubjectadapter_layout = contentView.findViewById(R.id.livesubjectadapter_layout);
        linearlayout_find_fast = contentView.findViewById(R.id.linearlayout_find_fast_new);
        smartRefreshLayout = contentView.findViewById(R.id.swipe_container);
        LinearLayout view = contentView.findViewById(R.id.ls_find);
        // The search bar is 44dp tall. Its top margin equals the status bar height so it sits just
        // below the transparent status bar, with 18dp left, 60dp right and 10dp bottom margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 44));
        layoutParams.setMargins(DimenUtils.dip2px(getActivity(), 18), getStatusBarHeight(getActivity()), DimenUtils.dip2px(getActivity(), 60), DimenUtils.dip2px(getActivity(), 10));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 获取状态栏高度。
     */
    public static int getStatusBarHeight(Context mContext) {
        // Reads the platform's own status_bar_height dimension by name. getIdentifier returns 0
        // when the name is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException instead of returning a default.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return mContext.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void initViews() {
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        // Both gestures are enabled. Content is blocked while a refresh runs, and over-scroll drag
        // and bounce are disabled so the nested scroll view keeps its own scroll behaviour.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The search screen gets the live flag, the current hint text and the hot-word list.
        // Tapping before hot words arrive passes the resource default and an empty list.
        tv_search.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("isLive", true);
            intent.putExtra("defaultKeyword", defaultKeyword);
            intent.putParcelableArrayListExtra("hotKeyWord", hot_keyword_list);
            KLog.i("=====================" + defaultKeyword);
            intent.setClass(mContext, SearchStudyActivity.class);
            mContext.startActivity(intent);
            UmengUtils.UmengEvent("live_search");

            ArrayMap<String,String> eventParam = new ArrayMap<>();
            eventParam.put("pointVersion","1");
            TrackProcessKt.trackInfo(tv_search,"直播主页", "点击搜索框",eventParam);
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before loadData runs, because loadData and every request method
        // go through findPresenter.
        findPresenter = new LiveMainPresenter(mContext);
        findPresenter.attachView(this);
        // Fallback hint used until words_hot_list_success or words_hot_list_fail sets it again.
        defaultKeyword = mContext.getResources().getString(R.string.str_search_like);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Re-attaches the view if the presenter was detached since initData, so later responses
        // can reach this fragment again.
        if (!findPresenter.isViewAttached()) {
            findPresenter.attachView(this);
        }
        // getData is posted 100 ms later on the Handler of the calling thread instead of running
        // inline within loadData.
        new Handler().postDelayed(() -> LiveMainFragmentNew.this.getData(), 100);

    }

    /**
     * Sends all section requests at once, with nothing ordering their replies; each section's
     * callback handles only its own data. The video feed uses the current pageIndex, so refresh
     * must reset it before calling here for the feed to restart at page 0.
     */
    private void getData() {
        findPresenter.app_livetv_banners();
        findPresenter.words_hot_list();
        findPresenter.livetv_modules();
        findPresenter.live_homepage_type_list();
        findPresenter.app_subject_highlyRecommendList();
        findPresenter.app_homepage_recommend_lives();
        findPresenter.app_homepage_recommend_subjects();
        findPresenter.app_homepage_recommend_videos(pageIndex, pageSize);
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page pageIndex points to. The index advances only in the success callback,
        // so a failed or empty page is asked for again on the next pull.
        findPresenter.app_homepage_recommend_videos(pageIndex, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting first makes the video success callback rebuild the feed from scratch instead
        // of appending to it.
        pageIndex = 0;
        LiveMainFragmentNew.this.getData();

    }

    @Override
    public void app_banner_success(BannersBean bannersBean) {
        // A null or empty list hides the whole banner block. Otherwise the first item's colour
        // sets the background right away, before any page change.
        if (bannersBean.list != null && bannersBean.list.size() > 0) {
            mBannerBeanList = bannersBean.list;
            ll_content.setVisibility(View.VISIBLE);
            changeBg(mBannerBeanList.get(0).getMeta().getColor());
            // The banner keeps a 343:182 ratio on the screen width minus 32dp. For a 1000px width,
            // the height is 1000*182/343 = 530 with integer division, so bannerHeight becomes 610,
            // since the extra 80 is added in raw pixels.
            int width = SysUtils.getScreenWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 32);
            int height = width * 182 / 343;
            bannerHeight = height+80;
            // The container is 30dp taller than the image area and gets 16dp margins on all sides.
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(width, height + DimenUtils.dip2px(getActivity(), 30));
            params.setMargins(DimenUtils.dip2px(getActivity(), 16), DimenUtils.dip2px(getActivity(), 16), DimenUtils.dip2px(getActivity(), 16), DimenUtils.dip2px(getActivity(), 16));
            ll_content.setLayoutParams(params);
            ImageNetAdapter bannerAdapter = new ImageNetAdapter(bannersBean.list, getActivity());
            bannerAdapter.setPageName("直播主页");
            // The banner is bound to this fragment's lifecycle and uses a rectangle indicator 20dp
            // wide, 3dp tall and 4dp apart.
            banner.setAdapter(bannerAdapter)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new RectangleIndicator(getActivity()))
                    .setIndicatorSpace(BannerUtils.dp2px(4))
                    .setIndicatorWidth(BannerUtils.dp2px(20), BannerUtils.dp2px(20))
                    .setIndicatorHeight(BannerUtils.dp2px(3))
                    .addOnPageChangeListener(new OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Page turns recolour the background only while the banner is on
                            // screen. Pages turned while it is scrolled past leave the last colour
                            // in place.
                            if (bannnerVisibility){
                                changeBg(mBannerBeanList.get(position).getMeta().getColor());
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
        } else {
            ll_content.setVisibility(View.GONE);
        }
    }

    private void changeBg(String color) {
        // Maps a banner colour name to a background image, with grey and white sharing one image.
        // An unknown name leaves the current image as it is, and a null colour throws
        // NullPointerException, as any switch on a String does.
        switch (color){
            case "blackColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_black);
                break;
            case  "grayColor":
            case "whiteColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_gray);
                break;
            case "cyanColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_cyan);
                break;
            case "blueColor":
                top_bg_image.setImageResource(R.mipmap.bg_blue);
                break;
            case "greenColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_green);
                break;
            case "orangeColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_orange);
                break;
            case "purpleColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_purple);
                break;
            case "redColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_red);
                break;
            case "yellowColor":
                top_bg_image.setImageResource(R.mipmap.bg_new_banner_yellow);
                break;

        }
    }

    @Override
    public void app_banner_fail(String msg) {
        // A banner request failure hides the block, just as an empty list does.
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public void study_modules_success(List<StudyModuleBean> listdata) {
        studymodulessuccess(listdata);
    }

    /**
     * Picks the quick-entry grid shape from the item count. Under 6 items there is one row with
     * one column per item, so 4 items give 1×4. From 6 to 9 there are two rows of ceil(n/2)
     * columns, so 7 give 4 and 8 give 4. From 10 up there are two rows of 5 columns.
     */
    void studymodulessuccess(List<StudyModuleBean> listdata) {
        if (listdata != null && listdata.size() > 0) {
            linearlayout_find_fast.setVisibility(View.VISIBLE);
            int lines = 2;
            int spanCount;
            if (listdata.size() < 6) {
                lines = 1;
                spanCount = listdata.size();
            } else if (listdata.size() < 10) {
                if (listdata.size() % 2 == 0) {
                    spanCount = listdata.size() / 2;
                } else {
                    spanCount = listdata.size() / 2 + 1;
                }
            } else {
                spanCount = 5;
            }
            // Old views are removed first so each success, including one after refresh, shows a
            // single grid instead of stacking copies.
            linearlayout_find_fast.removeAllViews();
            TransformersLayout<StudyModuleBean> transformersLayout = new TransformersLayout<>(getActivity());
            transformersLayout.apply(new TransformersOptions.Builder()
                    .lines(lines)
                    .spanCount(spanCount)
                    .scrollBarThumbFixedMode(true)
                    .scrollBarTrackColor(Color.parseColor("#E2E6EB"))
                    .scrollBarThumbColor(Color.parseColor("#1960FE"))
                    .build())
                    .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The listener reads the listdata captured by this call, so each
                            // position maps to the item the grid was built with.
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
            linearlayout_find_fast.addView(transformersLayout);

        } else {
            linearlayout_find_fast.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the thread that builds the fragment, so its messages run there. Message 1 is sent
     * only from the scroll listener after its 2000 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ScrollEvent event = new ScrollEvent();
                event.isStop = true;
                // The stop event goes straight to EventBus, while direction events go through
                // postScrollListener.
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Runs in two independent passes. First it logs analytics or tracking events chosen by the
     * entry's display name; names not listed log nothing. Then it navigates by the entry's type
     * string, where a null type throws at the first equals call.
     */
    private void clickfind(StudyModuleBean bean) {
        ArrayMap<String,String> eventParam = new ArrayMap<>();
        eventParam.put("pointVersion","1");
        if ("药事每周谈".equals(bean.getName())) {
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“药事每周谈”",eventParam);
            UmengUtils.UmengEvent("live_weeklyTalk");
        }else if ("高端访谈".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“高端访谈”",eventParam);
            UmengUtils.UmengEvent("live_topInterview");
        }else if ("创新路演".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“创新路演”",eventParam);
            UmengUtils.UmengEvent("live_roadShow");
        }else if ("行业会议".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“行业会议”",eventParam);
            UmengUtils.UmengEvent("live_industryMeeting");
        }else if ("商学院".equals(bean.getName())){
            UmengUtils.UmengEvent("course_businessCollege");
        }else if ("音频课".equals(bean.getName())){
            UmengUtils.UmengEvent("course_audio");
        }else if ("视频课".equals(bean.getName())){
            UmengUtils.UmengEvent("course_video");
        }else if ("研究报告".equals(bean.getName())){
            UmengUtils.UmengEvent("course_researchReport");
        }else if ("天天听书".equals(bean.getName())){
            UmengUtils.UmengEvent("course_listenBook");
        }else if ("企业大学".equals(bean.getName())){
            UmengUtils.UmengEvent("course_enterpriseUniversity");
        }else if ("政能量".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“政能量”",eventParam);
        }else if ("营销硬观点".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“营销硬观点”",eventParam);
        }else if ("口述历史".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“口述历史”",eventParam);
        }else if ("大国新药".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“大国新药”",eventParam);
        }else if ("数字化革命".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“数字化革命”",eventParam);

        }else if ("研艺界".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“研艺界”",eventParam);

        }else if ("合规新观察".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“合规新观察”",eventParam);

        }else if ("大国新药".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“大国新药”",eventParam);

        }else if ("创新路演".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“创新路演”",eventParam);

        }else if ("投资人去哪儿".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“投资人去哪儿”",eventParam);

        }else if ("分析师看赛道".equals(bean.getName())){
            TrackProcessKt.trackInfo(linearlayout_find_fast,"直播主页", "点击快捷入口“分析师看赛道”",eventParam);

        }

        // Course entries open the course list with the entry name as title and its sub-type as
        // filter.
        if (bean.getType().equals("course")) {
            Intent intent = new Intent();
            intent.putExtra("title", bean.getName());
            intent.putExtra("type", bean.getSub_type());
            intent.setClass(getActivity(), CourseListActivity.class);
            getActivity().startActivity(intent);
        } else if (bean.getType().equals("college")) {
            // College entries without a category open the road-show video list filtered by biz
            // tags. With a category, they open the road-show list carrying category, title and
            // tags.
            if (TextUtils.isEmpty(bean.getCategory_type())) {
                Intent intent = new Intent(getActivity(), RoadShowVideoListActivity.class);
                intent.putStringArrayListExtra("bizTags", bean.getBizTags());
                getActivity().startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "UM_1029");
            } else {
                Intent intent = new Intent();
                intent.putExtra(VideoConst.COLLEGES_SHOW_TYPE, bean.getCategory_type());
                intent.putExtra(VideoConst.COLLEGES_SHOW_TITLE, bean.getName());
                intent.putStringArrayListExtra("bizTags", bean.getBizTags());
                intent.setClass(getActivity(), RoadShowListActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (bean.getType().equals("meeting")) {
            Intent intent = new Intent(getActivity(), MeetingVideoListActivity.class);
            intent.putStringArrayListExtra("bizTags", bean.getBizTags());
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "UM_1031");
        } else if (bean.getType().equals("storytelling")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), StoryTellingMainActivity.class);
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "UM_1030");
        } else if (bean.getType().equals("web")) {
            // Guests are sent to login, and the return skips both navigation and the analytics
            // event below.
            if (UserInfo.isGuest()) {
                LoginServices.getService().startLoginActivity(getActivity());
                return;
            }
            String unionId = UserInfo.getCompanyId(getActivity());
            // The enterprise-university entry opens the native list only when the user has a
            // company id. Without one, it opens the entry's forward_to URL in the web page screen,
            // like other web entries.
            if (bean.getName().equals("企业大学")) {
                if (!TextUtils.isEmpty(unionId)) {
                    Intent intent = new Intent(getActivity(), EnterpriseCollegeListActivity.class);
                    intent.putExtra("title", "企业大学");
                    intent.putExtra("type", "course_video");
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", bean.getForward_to());
                    intent.setClass(getActivity(), WebActivity.class);
                    getActivity().startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", bean.getForward_to());
                intent.setClass(getActivity(), WebActivity.class);
                getActivity().startActivity(intent);
            }
            MobclickAgent.onEvent(getActivity(), "UM_1050");
        } else if (bean.getType().equals("report")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ReportListActivity.class);
            getActivity().startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "UM_1050");
        } else if (bean.getType().equals("subject")) {
            // A subject entry without link content opens the subject list; with link content, that
            // value is passed as the id of a single subject.
            if (TextUtils.isEmpty(bean.getLink_content())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectListListActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                intent.putExtra("id", bean.getLink_content());
                mContext.startActivity(intent);
            }
        } else if (bean.getType().equals("live")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LiveMoreListActivity.class);
            getActivity().startActivity(intent);
        } else if (bean.getType().equals("liveSubject")) {
            // Live-subject entries follow the same rule: an empty link opens the list, otherwise
            // the link is passed as the subject id.
            if (TextUtils.isEmpty(bean.getLink_content())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectListActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LiveSubjectActivity.class);
                intent.putExtra("id", bean.getLink_content());
                mContext.startActivity(intent);
            }
        } else {
            // Any other type gets a dialog asking the user to download a newer app. Only its
            // confirm button posts EventDownLoadNewApk; cancel does nothing.
            AlertDialogUtil.show(getActivity(), "", getActivity().getResources().getString(R.string.fast_download_tip),
                    getActivity().getString(R.string.alivc_download), getActivity().getResources().getString(R.string.cancel), v -> EventBus.getDefault().post(new EventDownLoadNewApk()), null);
        }
    }

    @Override
    public void study_modules_fail(String msg) {
        // A failed quick-entry request hides the grid, just as an empty list does.
        linearlayout_find_fast.setVisibility(View.GONE);
    }

    @Override
    public void words_hot_list_success(SearchHotBean bean) {
        // The hot-word list is replaced in place, since its reference is kept for the search
        // screen.
        List<HotBean> mOrderHotKeywordList = bean.getDefault_keyword_list();
        hot_keyword_list.clear();
        hot_keyword_list.addAll(bean.getHot_keyword_list());
        List<HotBean> defaultKeywordList = new ArrayList<>();
        // Only entries flagged as default are joined into the hint with "|" between them, so A, B
        // and C give "A|B|C". The resource text is used only when the default list itself is
        // empty.
        if (mOrderHotKeywordList.size() > 0) {
            for (HotBean mHotKeyword : mOrderHotKeywordList) {
                if (mHotKeyword.isDefaultWord()) {
                    defaultKeywordList.add(mHotKeyword);
                }
            }
            defaultKeyword = "";
            for (int i = 0; i < defaultKeywordList.size(); i++) {
                if (i == defaultKeywordList.size() - 1) {
                    defaultKeyword = defaultKeyword + defaultKeywordList.get(i).getName();
                } else {
                    defaultKeyword = defaultKeyword + defaultKeywordList.get(i).getName() + "|";
                }
            }
        } else {
            defaultKeyword = mContext.getResources().getString(R.string.str_search_like);
        }
        tv_search.setHint(defaultKeyword);
    }

    @Override
    public void words_hot_list_fail(String msg) {
        // On failure the hint falls back to the resource text; the hot-word list keeps whatever it
        // last held.
        defaultKeyword = mContext.getResources().getString(R.string.str_search_like);
        tv_search.setHint(defaultKeyword);
    }

    @Override
    public void app_homepage_recommend_lives_success(List<LiveVideoBean> bean) {
        livetvRecommendSuccess(bean, System.currentTimeMillis());
    }

    /**
     * Each non-empty result builds a fresh adapter and header on a vertical list, replacing the
     * previous one. currentTime is not read here.
     */
    void livetvRecommendSuccess(List<LiveVideoBean> listdata, long currentTime) {
        if (listdata.size() > 0) {
            live_recyclerview.setVisibility(View.VISIBLE);
            mainLiveAdapter = new MainLiveAdapter(R.layout.mainliveadapter_item, listdata);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            live_recyclerview.setLayoutManager(llm);
            // The header's "more" button logs a tracking event and then opens the full live list.
            mainLiveAdapter.addHeaderView(getHeaderView("直播", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayMap<String,String> eventParam = new ArrayMap<>();
                    eventParam.put("pointVersion","1");
                    TrackProcessKt.trackInfo(live_recyclerview,"直播主页", "点击直播模块“更多”",eventParam);

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveMoreListActivity.class);
                    getActivity().startActivity(intent);
                }
            }));
            live_recyclerview.setAdapter(mainLiveAdapter);
        } else {
            live_recyclerview.setVisibility(View.GONE);
        }
    }

    private View getHeaderView(String title, View.OnClickListener onClickListener) {
        // Inflated against the target list so it gets that parent's layout params. attachToRoot
        // stays false because the adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.item_find_onlive_container_recommend, live_recyclerview, false);
        TextView tv_classify = view.findViewById(R.id.onlive_label_recommend);
        tv_classify.setText(title);
        tv_classify.setTypeface(typeFace);
        View view_more = view.findViewById(R.id.iv_more_recommend_recommend_more);
        view_more.setOnClickListener(onClickListener);
        return view;
    }

    private View getHighlyHeaderView(String title) {
        View view = getLayoutInflater().inflate(R.layout.item_find_onlive_container_recommend, recommend_subject_first_recyclerview, false);
        TextView tv_classify = view.findViewById(R.id.onlive_label_recommend);
        tv_classify.setText(title);
        tv_classify.setTypeface(typeFace);
        View view_more = view.findViewById(R.id.iv_more_recommend_recommend_more);
        // Same header layout as the live section, but with its "more" button hidden, since this
        // section has no list to open.
        view_more.setVisibility(View.GONE);
        return view;
    }

    private View getRecommendHeaderView(String title) {
        View view = getLayoutInflater().inflate(R.layout.mainrecommendadapter_item_header, live_main_recommend_recyclerview, false);
        TextView tv_classify = view.findViewById(R.id.recommend_item_title);
        tv_classify.setText(title);
        tv_classify.setTypeface(typeFace);
        return view;
    }


    @Override
    public void app_homepage_recommend_lives_fail(String msg) {

    }

    @Override
    public void app_homepage_recommend_subjects_success(List<LiveSubjectRecommendBean> bean) {
        subjectsRecommendSuccess(bean);
    }

    /**
     * Builds a horizontal strip. The whole section, including the static header from initFindView,
     * is shown or hidden with livesubjectadapter_layout.
     */
    void subjectsRecommendSuccess(List<LiveSubjectRecommendBean> listdata) {
        if (listdata.size() > 0) {
            livesubjectadapter_layout.setVisibility(View.VISIBLE);
            mLiveSubjectAdapter = new liveSubjectNewAdapter(R.layout.livesubjectadapter_item, listdata);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(RecyclerView.HORIZONTAL);
            live_subject_recyclerview.setLayoutManager(llm);
            live_subject_recyclerview.setAdapter(mLiveSubjectAdapter);
        } else {
            livesubjectadapter_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void app_homepage_recommend_subjects_fail(String msg) {
        // A failed request hides the subject section, just as an empty list does.
        livesubjectadapter_layout.setVisibility(View.GONE);
    }

    @Override
    public void app_subject_highlyRecommendList_success(List<SubjectHighlyBean> bean) {
        appsubjecthighlyRecommendListsuccess(bean);
    }

    /**
     * Fills the featured-subject list under a header without "more". A null or empty result hides
     * it.
     */
    private void appsubjecthighlyRecommendListsuccess(List<SubjectHighlyBean> listdata) {
        if (listdata != null && listdata.size() > 0) {
            recommend_subject_first_recyclerview.setVisibility(View.VISIBLE);
            mainHighlySubjectAdapter = new MainHighlySubjectAdapter(R.layout.item_find_onlive_subject_v6, listdata);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recommend_subject_first_recyclerview.setLayoutManager(llm);
            mainHighlySubjectAdapter.addHeaderView(getHighlyHeaderView("重磅推荐"));
            recommend_subject_first_recyclerview.setAdapter(mainHighlySubjectAdapter);
        } else {
            recommend_subject_first_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void app_subject_highlyRecommendList_fail(String msg) {

    }

    @Override
    public void app_homepage_recommend_videos_success(LiveVideoRecommendBean bean) {
        List<LiveVideoRecommendBean.PageDataBean> listdata = bean.getPageData();
        // Both spinners are stopped whatever the result, since this one callback answers both
        // refresh and load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        if (listdata.size() > 0) {
            // Page 0 clears the shared list and rebuilds the adapter with a new header. Later
            // pages append to the same list and notify the existing adapter.
            if (pageIndex == 0) {
                recommendList.clear();
                recommendList.addAll(listdata);
                mainRecommendAdapter = new MainRecommendAdapter(R.layout.mainrecommendadapter_item, recommendList);
                LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
                live_main_recommend_recyclerview.setLayoutManager(llm2);
                mainRecommendAdapter.addHeaderView(getRecommendHeaderView("最新推荐"));
                live_main_recommend_recyclerview.setAdapter(mainRecommendAdapter);
            } else {
                if (listdata != null) {
                    if (listdata.size() > 0) {
                        recommendList.addAll(listdata);
                        mainRecommendAdapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, after a refresh, page 0 returns 20 items and the index becomes 1, so
            // the next load-more asks for page 1.
            pageIndex++;
        } else {
            // An empty page leaves pageIndex and the shown list unchanged. After a refresh, the
            // old feed therefore stays on screen alongside the end-of-list toast.
            ToastUtil.showToast(mContext, "已经到底啦~");
        }

    }

    @Override
    public void app_homepage_recommend_videos_fail(String msg) {
        // Only the spinners are stopped. pageIndex is kept, so the same page is requested again
        // next time.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * This and the other empty callbacks below exist only to satisfy ILiveMainView and ILiveView,
     * and ignore what they receive.
     */
    @Override
    public void plakback_subjects_recommend_success(List<LiveSubjectBean> bean) {

    }

    @Override
    public void plakback_subjects_recommend_fail(String msg) {

    }

    @Override
    public void livetv_subjects_recommend_success(List<LiveSubjectBean> bean) {

    }

    @Override
    public void livetv_subjects_recommend_fail(String msg) {

    }

    @Override
    public void livetv_list_finished_success(LivetvFinishedListBean bean) {

    }

    @Override
    public void livetv_list_finished_fail(String msg) {

    }

    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean bean) {

    }

    @Override
    public void live_homepage_type_list_success(List<TypeList> listdata) {
        // Categories appear in a four-column grid with a new adapter on each success. A null or
        // empty list hides the grid.
        if (listdata != null && listdata.size() > 0) {
            type_recyclerview.setVisibility(View.VISIBLE);
            GridLayoutManager llm = new GridLayoutManager(getActivity(), 4);
            type_recyclerview.setLayoutManager(llm);
            TypeListAdapter typeListAdapter = new TypeListAdapter(R.layout.type_list_adapter, listdata);
            type_recyclerview.setAdapter(typeListAdapter);
        } else {
            type_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void live_homepage_type_list_fail(String msg) {
        // A failed request hides the category grid, just as an empty list does.
        type_recyclerview.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded register in onCreate. Clearing the handler drops
        // any pending stop message so it cannot fire after the fragment is gone.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No-op: required by ILiveView, and the recommendation data it receives is ignored.
     */
    @Override
    public void subject_livetv_recommend(LivetvRecommendBean bean) {

    }

    @Override
    public void subject_livetv_recommend_fail(String msg) {

    }

    @Override
    public void livetv_fail(String reason) {

    }

    /**
     * No-op: live detail data is ignored here, since this screen shows only lists.
     */
    @Override
    public void live_detail(LiveBean bookBean) {

    }

    /**
     * No-op: the live list and server time it receives are ignored.
     */
    @Override
    public void livetv_success(List<LiveTVBean> mDate, Long serverTime) {

    }

    /**
     * No-op: permission checks take no action on this screen.
     */
    @Override
    public void permission_check_success(PermissionCheckBean mPermissionCheck) {

    }

    @Override
    public void permission_check_fail(String reason) {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void uncollectSuccess() {

    }

    /**
     * No-op: booking results are ignored here.
     */
    @Override
    public void bookSuccess(LiveBookBean bookBean) {

    }

    @Override
    public void live_address_info(LiveAddressBean bookBean) {

    }

    /**
     * No-op: live state and view counts, here and below, do not update any section of this screen.
     */
    @Override
    public void live_state(LiveStateBean liveState) {

    }

    @Override
    public void live_dynamic(LiveViewCountsBean liveViewCountsBean) {

    }

}
