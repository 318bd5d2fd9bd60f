/*
 * Shows a course's audio articles in a paged list with pull-down refresh and load-more, and lets
 * the user download them. Loading starts with the learn-history request in initData.
 * articlesStateLoad then picks a page offset near the last-learned article and requests up to
 * LIMIT articles. The view callbacks use mLoadDataState to decide whether a batch replaces,
 * prepends or appends rows. indexStack records the absolute index of every loaded article in
 * display order, so refresh fetches the page before its first entry and load-more the page after
 * its last. Playback, download, login and scroll state move through EventBus, registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.analysis.track.FragmentStartTimeTack;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.BaseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.course.course_intro_paid.CourseIntroPaidListenAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoading;
import com.ixvetix.jieyao_study.moudle.event.download.EventSelectToDownLoad;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayMp3IfLoadListEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayStateEvent;
import com.ixvetix.jieyao_study.moudle.event.video.AudioOffsetState;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.moudle.ui.download.SelectToDownloadActivity;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.tools.download.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.Mp3ParentBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;
import com.ixvetix.study.db.table.TaskBean;

import bellalia.aspectjx.track.ViewTrack;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenFragment extends BaseFragment implements ICourseListenView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Page size for every article request, and the bound used both when choosing the start offset
     * and when sizing the refresh window.
     */
    private static final int LIMIT = 50;
    /**
     * Join point static parts built in the static block and handed to the tracking aspects in
     * onClick, onResume and onDestroy.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;
    private static final JoinPoint.StaticPart ajc$tjp_2;
    ImageView imageViewOrder;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    TextView textViewPhaseNum;
    LinearLayout tip_top;

    /**
     * Id of the local user, re-read from UserSubscribe before most uses because a login can change
     * it; stays null while there is no local user.
     */
    String user_id;

    private String course_id;
    /**
     * Absolute index of the first article of the latest request; ascending load-more advances it
     * by LIMIT.
     */
    private int offset = 0;
    private ListenPresenter listenPresenter;
    /**
     * Passed with each batch to the adapter; reset to false by every load that replaces the whole
     * list.
     */
    private boolean isLoadMore = false;
    /**
     * Null until the order control is first tapped, then alternates between "asc" and "desc"; sent
     * with refresh, load-more and reload requests, but not with the requests made from
     * articlesStateLoad.
     */
    private String sort;
    /**
     * Absolute index of the article to scroll to, computed in articlesStateLoad as the total
     * article count minus the server's currentLearnArticleIndex.
     */
    private int mIndex = 0;
     /**
      * Absolute indexes of the loaded articles in display order. Its first entry drives pull-down
      * refresh and its last drives load-more, so it must change in step with the adapter's rows.
      */
     List<Integer> indexStack = new ArrayList<>();
    
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private CourseIntroPaidListenAdapter courseIntroPaidListenAdapter;
    private CourseBean mCourseBean;
    // 课程状态信息
    private CourseStateBean mCourseStateBeans;
    // 加载数据类型1=初次加载,2=加在更多,3=下拉刷新
    private int mLoadDataState;
    /**
     * Total article count fetched in articlesStateLoad, used by scrollSelect to turn mIndex into a
     * row inside the loaded page.
     */
    private int mArticlesSize;
    private boolean mOrder;
    /**
     * Lets scrollSelect jump to the last-played item only once per fragment instance.
     */
    private boolean first = true;

    //是否免费
    private boolean mIs_free;

    @Override
    protected int attachLayoutRes(){
        return R.layout.fragment_course_paid_tab_listen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden again by the article callbacks or by the course-detail failure path.
        showLoading();
        // Registered before any loading starts so events posted during loading reach the
        // subscribers below.
        EventBus.getDefault().register(this);

        if (UserSubscribe.newInstance().getLocalUser() != null) user_id = UserSubscribe.newInstance().getLocalUser()._id;
    }

    @Override
    protected void initFindView() {
        recyclerView = contentView.findViewById(R.id.recyclerview_course_listen);
        smartRefreshLayout = contentView.findViewById(R.id.swipe_container);
        textViewPhaseNum = contentView.findViewById(R.id.textview_item_course_phase_num);
        tip_top = contentView.findViewById(R.id.tip_top);
        imageViewOrder = contentView.findViewById(R.id.imageview_item_course_order);

        View tv_download_all = contentView.findViewById(R.id.tv_download_all);
        View textview_item_course_order = contentView.findViewById(R.id.textview_item_course_order);
        // Both controls are routed to onClick.
        tv_download_all.setOnClickListener(this);
        textview_item_course_order.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        //启用刷新
        smartRefreshLayout.setEnableRefresh(true);
        // 启用加载
        smartRefreshLayout.setEnableLoadMore(true);
        //关闭自动加载
        smartRefreshLayout.setEnableAutoLoadMore(false);
        //刷新时锁定视野阻止内容产生移动
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        //加载时锁定视野阻止内容产生移动
        smartRefreshLayout.setDisableContentWhenLoading(true);
        //刷新监听
        smartRefreshLayout.setOnRefreshListener(this);
        //加载监听
        smartRefreshLayout.setOnLoadMoreListener(this);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool that keeps up to 20 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        //创建代理adapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only moves of at least 25 pixels in either direction post a direction event; for
                // example, dy of 10 posts nothing but still restarts the stop timer below.
                if (dy >= 25) {
                    ScrollEvent event = new ScrollEvent();
                    event.isDown = false;
                    event.isStop = false;
                    postScrollListener(event);
                } else if (dy < -25) {
                    ScrollEvent event = new ScrollEvent();
                    event.isDown = true;
                    event.isStop = false;
                    postScrollListener(event);
                }
                // Each scroll callback cancels the pending stop message and schedules a new one,
                // so the stop event is posted only after 2000 ms without scrolling.
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });

        adapters = new LinkedList<>();
        if (UserSubscribe.newInstance().getLocalUser() != null) user_id = UserSubscribe.newInstance().getLocalUser()._id;
        courseIntroPaidListenAdapter = new CourseIntroPaidListenAdapter(mContext, new LinearLayoutHelper(), user_id);
        //多篇文章下载监听
        courseIntroPaidListenAdapter.setOnClickDownLoadListener((position, text) -> {
                    if (UserInfo.isGuest()) {
                        PopLoginView.showPopLogin(getActivity());
                    } else {
                        if (hasPermission(getActivity())) { //判断是否具有SD卡读写权限
                            ArticleBean bean = courseIntroPaidListenAdapter.getItem(position);
                            // A stored record for this user and article means the article has
                            // already been queued, so a second tap never starts a second download.
                            DownLoadMp3Bean downLoadMp3Bean = Mp3BeanDaoManager.instance().query(UserInfo.getUserId(), bean._id);
                            if (downLoadMp3Bean != null) {
                                //该条mp3已有下载记录
                                if (downLoadMp3Bean.getDownload_status() != 1 && !TextUtils.isEmpty(text)) {
                                    //未下载完成且有提示文本时显示提示
                                    ToastUtil.showToast(mContext, text);
                                }
                                return;
                            } else {
                                downloadStart(bean);
                            }
                            //通知开始下载
                            EventBus.getDefault().post(new EventDownLoading());
                            courseIntroPaidListenAdapter.notifyDataSetChanged();
                            //下载后刷新UI
                            new Handler().postDelayed(() -> Observable.create((ObservableOnSubscribe<Integer>) e -> {
                                //统计下载中的音频数量
                                int i = 0;
                                // The delegate adapter's count equals the listen adapter's count
                                // here, because the listen adapter is its only child.
                                for (int index = 0; index < delegateAdapter.getItemCount(); index++) {
                                    ArticleBean article = courseIntroPaidListenAdapter.getItem(index);
                                    DownLoadMp3Bean loadingBean = Mp3BeanDaoManager.instance().query(UserInfo.getUserId(), article._id);
                                    if (loadingBean != null && loadingBean.getDownload_status() == 0) {
                                        i++; //如果存在下载中的任务
                                    }
                                }
                                e.onNext(i);
                            })
                                    .compose(BaseSubscribe.compose())
                                    .subscribe(data -> {
                                        if (data <= 3) {
                                            courseIntroPaidListenAdapter.notifyDataSetChanged();
                                        }
                                    }), 1000);
                        } else {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.permission_storage));
                        }
                    }
                }
        );
        // The listen adapter is the single child of the delegate adapter.
        adapters.add(courseIntroPaidListenAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 开始下载
     */
    void downloadStart(ArticleBean bean) {
        // Writes a parent record for the course and a child record for the article, then queues a
        // download task. It needs mCourseBean from an earlier load and a non-null bean.audio.
        if (UserSubscribe.newInstance().getLocalUser() != null) user_id = UserSubscribe.newInstance().getLocalUser()._id;
        DownLoadMp3ParentBean plan = new DownLoadMp3ParentBean();
        plan.setUser_id(user_id);
        plan.setObject_id(mCourseBean._id);
        plan.setObject_type("course");
        plan.setCover_img(mCourseBean.cover_img);
        plan.setTitle(mCourseBean.title);

        DownLoadMp3Bean mp3Bean = new DownLoadMp3Bean();
        mp3Bean.setUser_id(user_id);
        mp3Bean.setBean_id(bean._id);  //存储文章ID
        mp3Bean.setTitle(bean.title);
        mp3Bean.setSub_title(bean.sub_title);
        mp3Bean.setLogo(bean.logo);
        mp3Bean.setObject_id(mCourseBean._id);
        mp3Bean.setObject_type("course");
        mp3Bean.setObject_title(mCourseBean.title);
        mp3Bean.setObject_cover_img(mCourseBean.cover_img);
        mp3Bean.setMp3_play_url(bean.audio.mp3_play_url);//下载地址
        mp3Bean.setMp3_duration(bean.audio.mp3_duration);
        mp3Bean.setMp3_size(bean.audio.mp3_size);
        mp3Bean.setSerial_number(bean.getChapter_num());

        Mp3ParentBeanDaoManager.instance().insert(plan);
        Mp3BeanDaoManager.instance().insert(mp3Bean); //存入数据库

        // The task id comes from the audio URL alone, so two articles that share a URL share one
        // task id.
        final String taskId = FileUtils.getHashCode(mp3Bean.getMp3_play_url());
        // When a task with this id already exists, the two records stay inserted but no second
        // task is added.
        if (DownLoadManager.getInstance().getExsitTask(taskId) != null) {
          return;
        }

        FileUtils.delFileIfExist(mContext, mp3Bean.getMp3_play_url());
        DownLoadTask downLoadTask = new DownLoadTask(new TaskBean.Builder()
                .beanId(mp3Bean.getBean_id())   //存储beanID
                .taskId(taskId)
                .downloadUrl(mp3Bean.getMp3_play_url())
                .build(), user_id, mp3Bean.getBean_id());
        DownLoadManager.getInstance().addTask(downLoadTask);
    }


    //判断是否有sd读写权限
    public boolean hasPermission(Context context) {
        // Both storage permissions must be granted; if either is missing, the row click shows the
        // storage-permission toast instead of downloading.
        int read = context.checkCallingOrSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = context.checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED &&
                write == PackageManager.PERMISSION_GRANTED;
    }

    //滚动停止后延时发送停止事件
    private Handler mHandlerScroll = new Handler() {
        // Only message 1 is sent, by the scroll listener, and it posts a stop event.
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

    @Override
    protected void initData() {
        // Also runs after login, so the presenter is recreated and attached each time.
        if (UserSubscribe.newInstance().getLocalUser() != null) user_id = UserSubscribe.newInstance().getLocalUser()._id;
        listenPresenter = new ListenPresenter(getActivity());
        listenPresenter.attachView(this);
        // The fragment arguments must contain course_id, or getArguments() being null throws here.
        course_id = getArguments().getString("course_id");
        // Only the learn history is requested here; article pages are requested from
        // articlesStateLoad.
        listenPresenter.historicLearns(course_id);
    }

    @Override
    public void firstLoad(CourseBean courseBean) {
        // Ends the loading and refresh indicators, then stores the course and fills the list; in
        // refresh mode (3) the batch is placed in front instead of replacing the rows.
        hideLoading();
        smartRefreshLayout.finishRefresh(true);
        mCourseBean = courseBean;
        mIs_free = mCourseBean.is_free;
        // Posts the whole course so other subscribers receive the loaded course.
        EventBus.getDefault().post(courseBean);
        courseIntroPaidListenAdapter.setCourseBean(courseBean);
        // addData runs before the adapter gets the articles, so the finish and last-learn flags
        // are already set on the beans it shows.
        addData(courseBean.articles);
        if (mLoadDataState == 3) {
            courseIntroPaidListenAdapter.setDatasFront(courseBean.articles, isLoadMore);
        } else {
            mCourseBean = courseBean;
            courseIntroPaidListenAdapter.setDatas(mCourseBean.articles, isLoadMore);
        }
        //更新期数
        textViewPhaseNum.setText("已更新" + mCourseBean.article_num + "期");
        clearBasicArticle();
        addPaidPlayArticleList(courseBean.articles, courseBean);

        scrollSelect();
    }

    /**
     * 自动定位到当前播放的item
     */
    private void scrollSelect() {
        // The first flag is cleared before posting, so a later load never triggers another
        // automatic scroll.
        if (first) {
            first = false;
            //自动定位到上次播放的item
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mCourseStateBeans != null) {
                        if (mArticlesSize > LIMIT) {
                            // Maps mIndex into the loaded last page; for example, 120 articles and
                            // mIndex 100 give 50 - 20 + 2 = 32, which equals 100 minus the page
                            // start of 70, plus 2.
                            int positionMore = (LIMIT - (mArticlesSize - mIndex)) + 2;
                            if (positionMore >= 0) recyclerView.smoothScrollToPosition(positionMore);
                        } else {
                            // With at most LIMIT articles the whole list is loaded from 0; for
                            // example, mIndex 10 gives row 12.
                            int position = mIndex + 2;
                            if (position >= 0) recyclerView.smoothScrollToPosition(position);
                        }
                        // With more than 5 articles and the target within the last 3, for example
                        // 30 articles and mIndex 28, the activity's toolbar is expanded.
                        if (mArticlesSize > 5 && (mArticlesSize - mIndex <= 3)) {
                            if (mContext instanceof CourseIntroPaidActivity) {
                                ((CourseIntroPaidActivity) mContext).setExpandedToolbar();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives each article the next absolute index starting at offset and copies finish and
     * current-learn flags from the learn history, keyed by article id. For example, offset 70 and
     * three articles give indexes 70, 71 and 72.
     */
    private void addData(List<ArticleBean> articles) {
        List<Integer> stack = new ArrayList<>();
        int mNewIndex = offset;
        for (ArticleBean articleBean : articles) {
            stack.add(mNewIndex++);
            CourseStateBean courseStateBeans = mCourseStateBeans;
            if (courseStateBeans != null) {
                HashMap<String, CourseStateBean.StateBean> historicLearns = courseStateBeans.historicLearns;
                if (historicLearns != null) {
                    CourseStateBean.StateBean stateBean = historicLearns.get(articleBean._id);
                    if (stateBean != null) {
                        // Articles without a history entry keep their flags unchanged.
                        articleBean.isFinish = stateBean.finish == 1;
                        articleBean.lastLearn = stateBean.currentLearn == 1;
                    }
                }
            }
        }
        // Refresh batches go in front of the existing indexes and other batches at the end,
        // matching where the adapter puts the rows.
        if(mLoadDataState==3){
            indexStack.addAll(0,stack);
        }else {
            indexStack.addAll(stack);
        }
    }

    @Override
    public void addArticlesLoad(CourseBean courseBean) {
        // Handles only states 1, 2 and 3; with any other state, only the loading indicator is
        // hidden.
        hideLoading();
        if (mLoadDataState == 1) {
            //初次加载
            smartRefreshLayout.finishRefresh(true);
            mCourseBean = courseBean;
            mIs_free = mCourseBean.is_free;
            EventBus.getDefault().post(courseBean);
            courseIntroPaidListenAdapter.setCourseBean(courseBean);
            addData(courseBean.articles);
            courseIntroPaidListenAdapter.setDatas(courseBean.articles, isLoadMore);
            //更新期数
            textViewPhaseNum.setText("共" + mCourseBean.phase_num + "期");
            clearBasicArticle();
            addPaidPlayArticleList(courseBean.articles, courseBean);
            scrollSelect();
        } else if (mLoadDataState == 3) {
            //下拉刷新
            List<ArticleBean> articles = courseBean.articles;
            // Refresh and load-more extend the stored course's article list, so a first load must
            // have set mCourseBean before them.
            mCourseBean.articles.addAll(0, articles);
            addData(articles);
            courseIntroPaidListenAdapter.setDatasFront(articles, isLoadMore);
            smartRefreshLayout.finishRefresh(true);
            addPaidPlayArticleList(articles);
        } else if (mLoadDataState == 2) {
            //上拉加载更多
            List<ArticleBean> articles = courseBean.articles;
            mCourseBean.articles.addAll(articles);
            addData(articles);
            courseIntroPaidListenAdapter.setDatas(articles, isLoadMore);
            smartRefreshLayout.finishLoadMore(true);
            addPaidPlayArticleList(articles);
        }
    }

    @Override
    public void articlesStateLoad(CourseStateBean courseStateBeans) {
        // Every page requested from here is treated as a first load.
        mLoadDataState = 1;
        if (courseStateBeans == null) {
            // Without learn history, the first page is loaded from index 0 with no sort order.
            offset = 0;
            listenPresenter.course_articles(course_id, offset, LIMIT, UserSubscribe.newInstance().getLocalUser(), null);
        } else {
            mCourseStateBeans = courseStateBeans;
            // Fetches the course detail with a limit of 10000 only to count its articles.
            CourseSubscribe.newInstance().courses_detail(course_id, UserSubscribe.newInstance().getLocalUser(), 0, 10000)
                    .subscribe(new BaseObserver<HttpResult>(null) {
                        @Override
                        protected void onSuccess(HttpResult result) {
                            CourseDetailBean mCourseDetailBean = (CourseDetailBean) result.data;
                            CourseBean courseBeans = mCourseDetailBean.course;
                            mArticlesSize = courseBeans.articles.size();
                            // For example, 120 articles and currentLearnArticleIndex 20 give
                            // mIndex 100.
                            mIndex = mArticlesSize - mCourseStateBeans.currentLearnArticleIndex;
                            offset = mIndex;
                            // Fewer than LIMIT articles after mIndex pulls the page start back so
                            // a full page ends at the last article; for example, 120 - 100 = 20 <
                            // 50, so the offset becomes 70.
                            if (mArticlesSize - mIndex < LIMIT) {
                                offset = mArticlesSize - LIMIT;
                            }
                            // Short lists clamp to 0; for example, 30 articles and mIndex 5 give
                            // 30 - 50 = -20, which becomes 0.
                            if (offset <= 0) {
                                offset = 0;
                            }
                            // Cleared so that addData on the response records indexes starting
                            // from this offset only.
                            indexStack.clear();
                            listenPresenter.course_articles(course_id, offset, LIMIT, UserSubscribe.newInstance().getLocalUser(), null);
                        }

                        @Override
                        protected void onFailure(String e) {
                            // Failure goes through loadError so any running refresh or load-more
                            // indicator stops.
                            ListenFragment.this.hideLoading();
                            ListenFragment.this.loadError(e);
                        }
                    });
        }
    }

    @Override
    public void loadError(String msg) {
        // Both indicators are finished as failed, so whichever of refresh or load-more was running
        // stops.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        showNetErrorTost(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayMp3IfLoadListEvent event) {
        // The event flag chooses which inherited playback helper handles the position.
        if (event.isLoadList) {
            playAddingArticles2(event.position, mCourseBean);
        } else {
            playExistingArticles(event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // Login resets paging state and reruns the whole load chain for the new user.
        isLoadMore = false;
        indexStack.clear();
        initData();
        courseIntroPaidListenAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        courseIntroPaidListenAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayStateEvent event) {
        courseIntroPaidListenAdapter.notifyDataSetChanged();
    }

    //监听播放时信息的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioOffsetState state) {
        // "middle" shows the tip just like "EXPANDED"; any other value leaves its visibility
        // unchanged.
        if (state.state.equals("EXPANDED")) {
            tip_top.setVisibility(View.VISIBLE);
        } else if (state.state.equals("COLLAPSED")) {
            tip_top.setVisibility(View.GONE);
        } else if (state.state.equals("middle")) {
            tip_top.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event event) {
        courseIntroPaidListenAdapter.notifyDataSetChanged();
    }

    /**
     * 多篇文章下载,监听点击下载全部按钮后、刷新界面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectToDownLoad event) {
        // The rows are refreshed one second after the select-to-download screen reports.
        new Handler().postDelayed(() -> courseIntroPaidListenAdapter.notifyDataSetChanged(), 1000);
    }


    @Override
    public void onClick(View v) {
        // The join point is built before the body, and the finally block hands it to the click
        // tracker even if a branch throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.tv_download_all) {
                if (UserInfo.isGuest()) { //如果该用户是游客身份
                    PopLoginView.showPopLogin(getActivity());
                } else {
                    onClickDownLoad(); //下载资料
                }
            } else if (id == R.id.textview_item_course_order) {
                order();
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }

    /**
     * 下载资料
     */
    void onClickDownLoad() {
        // Nothing happens if the permission is not granted.
        RequesPermission.requsetFileRW(getContext(), new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean granted, boolean rationale, boolean never) {
                if (granted) {
                    if (UserSubscribe.newInstance().getLocalUser() != null) {
                        user_id = UserSubscribe.newInstance().getLocalUser()._id;
                    }
                    boolean isAllDown = true; //判断文章是否都已经下载、如果已经则提示
                    // Stops at the first article with no download record; an empty list leaves
                    // isAllDown true and shows the all-downloaded toast.
                    for (int position = 0; position < delegateAdapter.getItemCount(); position++) {
                        ArticleBean bean = courseIntroPaidListenAdapter.getItem(position);
                        DownLoadMp3Bean downLoadMp3Bean =
                                Mp3BeanDaoManager.instance().query(user_id, bean._id);
                        if (downLoadMp3Bean == null) {
                            isAllDown = false; //有一篇文章未下载就修改状态跳出循环
                            break;
                        }
                    }
                    dismissLoading();
                    if (isAllDown) { // 全部已下载
                        ToastUtil.showToast(mContext, getResources().getString(R.string.download_all));
                    } else {
                        // The selection screen opens only with a non-empty article list and
                        // receives the whole course.
                        if (mCourseBean != null && mCourseBean.articles != null && mCourseBean.articles.size() > 0) {
                            Intent intent = new Intent(mContext, SelectToDownloadActivity.class);
                            intent.putExtra("course", mCourseBean);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The finally block notifies the tracking aspect of the resume even if super.onResume
        // throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        try {
            super.onResume();
        } finally {
            FragmentStartTimeTack.aspectOf().onResume(point);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void order() {
        // The order cycles from null to "asc", then "desc", then "asc" again, and each tap reloads
        // from the start.
        if (TextUtils.isEmpty(sort)) {
            sort = "asc";
            imageViewOrder.setImageResource(R.mipmap.icon_order_);
        } else {
            if ("asc".equals(sort)) {
                sort = "desc";
                imageViewOrder.setImageResource(R.mipmap.icon_order);
            } else {
                sort = "asc";
                imageViewOrder.setImageResource(R.mipmap.icon_order_);
            }
        }
        reloadFromStart();
    }

    /**
     * Requests the first page again as a first load (mLoadDataState 1), from offset 0 with no
     * loaded indexes kept, so the response replaces what was loaded before.
     */
    private void reloadFromStart() {
        mLoadDataState = 1;
        offset = 0;
        isLoadMore = false;
        indexStack.clear();
        listenPresenter.course_articles(course_id, offset, LIMIT, UserSubscribe.newInstance().getLocalUser(), sort);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down loads the articles just before the first loaded index; with nothing loaded, no
        // request is made.
        mLoadDataState = 3;
        if(indexStack.size()>0){
            int firstIndex = indexStack.get(0);
            // For example, a first index of 120 requests 50 articles starting at 70.
            if(firstIndex>LIMIT){
                offset =firstIndex-LIMIT;
                isLoadMore = true;
                listenPresenter.course_articles(course_id, offset, LIMIT, UserSubscribe.newInstance().getLocalUser(), sort);
            }else if(firstIndex==0){
                reloadFromStart();
            }else if(firstIndex<=LIMIT){
                isLoadMore=true;
                offset=0;
                listenPresenter.course_articles(course_id, offset, firstIndex, UserSubscribe.newInstance().getLocalUser(), sort);
            }
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With nothing loaded, load-more is finished as failed right away.
        if (indexStack.isEmpty()) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        mLoadDataState = 2;
        isLoadMore = true;
        int last = indexStack.get(indexStack.size()-1);
        // Ascending order advances the offset by one page; otherwise loading continues after the
        // last loaded index, so a last index of 119 gives offset 120.
        if (TextUtils.equals(sort, "asc")) {
            offset = offset + LIMIT;
        } else {
            //倒排逻辑
            offset = last + 1;
        }
        listenPresenter.course_articles(course_id, offset, LIMIT, UserSubscribe.newInstance().getLocalUser(), sort);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownLoadOver eventDownLoadOver) {
        // The list is reloaded from offset 0 as a first load, replacing what was loaded before.
        reloadFromStart();
    }

    @Override
    public void onDestroy() {
        // The tracking aspect is notified before the fragment's own teardown.
        FragmentStartTimeTack.aspectOf().onDestroy(Factory.makeJP(ajc$tjp_2, this, this));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any pending stop message so no scroll-stop event is posted after destroy.
        mHandlerScroll.removeCallbacksAndMessages(null);
        // Detaches the view so later presenter results no longer reach this fragment.
        listenPresenter.detachView();
    }

    static {
        // Builds the method-execution signatures for onClick, onResume and onDestroy that the join
        // points above refer to.
        Factory factory = new Factory("ListenFragment.java", ListenFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ListenFragment", "android.view.View", "v", "", "void"), 364);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ListenFragment", "", "", "", "void"), 704);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen.ListenFragment", "", "", "", "void"), 784);
    }
}
