/*
 * Shows a pull-to-refresh, paged list of enterprise-college video courses for the user's company,
 * with the toolbar title taken from the Intent's "title" extra. onCreate reads the company id,
 * builds the toolbar, the refresh layout and a one-adapter VLayout RecyclerView, then requests the
 * first page. The first, refresh and load-more requests all go through video_enterprice_college
 * with the same type, user and company id. Results return through courseListSuccess or
 * courseListFail. These read the offset and isLoadMore fields set just before each request, and
 * success also toggles an empty-state view.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.enterprisecollege;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.yiyaorencommon.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.main.find.EnterpriceCollegeAdapter;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListPresenter;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.ICourseListView;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseCollegeListActivity extends Mp3BaseActivity implements ICourseListView, OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = "EnterpriseCollegeListActivity";
    private CourseListPresenter courseListPresenter;

    //Toolbar
    private String title, type;

    /**
     * Read once in onCreate and sent with every request.
     */
    private String mCompanyId;//公司id
    //RecyclerView
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shown when the adapter holds an empty list after a successful load, hidden otherwise.
     */
    private View mNoDataView;

    //VLayout
    private DelegateAdapter delegateAdapter;

    private List<DelegateAdapter.Adapter> adapters;

    private UserBean localUser;

    private EnterpriceCollegeAdapter mCollegeAdapter;
    /**
     * Page size: each request asks for 10 rows starting at offset.
     */
    private static final int LIMIT = 10;
    private int offset = 0;
    /**
     * Marks whether the request in flight is a further page; set in onRefresh and onLoadMore and
     * read in both callbacks.
     */
    private boolean isLoadMore = false;


    @Override
    public String getPageName() {
        return pageName;
    }

    /**
     * Default returned before onCreate runs; onCreate replaces it with the title extra, which is
     * null if that extra is absent.
     */
    private String pageName = "课程列表页面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mCompanyId = UserInfo.getCompanyId(this);
        pageName = title;
        // The type extra read above is replaced here, so every request uses course_video whatever
        // the Intent passed.
        type = "course_video";
        courseListPresenter = new CourseListPresenter(this);
        courseListPresenter.attachView(this);

        initUI();

        // Loaded after initUI and before the first request; refreshes and load-mores reuse this
        // same user.
        localUser = UserSubscribe.newInstance().getLocalUser();

        // First page, at offset 0.
        courseListPresenter.video_enterprice_college(type, offset, LIMIT, localUser, mCompanyId);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_course_list);
    }

    @Override
    protected void initFindView() {
        recyclerView = findViewById(R.id.recyclerview_course_list);
        smartRefreshLayout = findViewById(R.id.swipe_container);
        // The empty view comes from the same course-list layout that holds the list and the
        // refresh container.
        mNoDataView = findViewById(R.id.post_empty_view);
        findViewById(R.id.view_toolbar_imageview_back).setOnClickListener(this);
    }

    /**
     * Uses smartRefreshLayout and recyclerView, so the views found in initFindView must already be
     * set when this runs.
     */
    private void initUI() {
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(title);
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.alivc_text_white));
        toolbarView.setLeftImage(R.drawable.icon_toolbar_back_black);


        // 初始化刷新控件
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // A further page is loaded only on an explicit pull-up at the bottom, never automatically.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // The list ignores touches while a refresh or load is pending.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // 适用于item为多种类型的
        // 第一步需要自定义为个 VirtualLayoutManager
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        // 然后用它创建一个Adapter，而不是Support中的 LinearLayoutManager 或者 GridLayoutManager
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled holders for view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        // 设置回收资源在不同的adapter是否共享
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        // 在这个里面，通过向其中添加 Adapter 将会在 Layout 中进行不同的展示
        // 第三步就是设置这个 Adapter 的代理类。
        // 对应于你的内含所有的 item的 RecyclerView 的初始化。
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setOnScrollListener(new BaseMp3Activity.ScrollLinstener());

        adapters = new LinkedList<>();

        // It is the only delegate, so its rows fill the whole list.
        mCollegeAdapter = new EnterpriceCollegeAdapter(this, new LinearLayoutHelper());
        adapters.add(mCollegeAdapter);

        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 返回
     */
    public void back() {
        finish();
    }

    /**
     * 点击按钮
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_toolbar_imageview_back) {//返回
            back();
        }
    }

    @Override
    public void courseListSuccess(List<CourseBean> courseBeans) {
        // Both branches hand the same page to the adapter; the flag tells it whether this is a
        // first or a further page, and only the indicator to finish differs.
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore(true);
            mCollegeAdapter.setDatas(courseBeans, isLoadMore);
        } else {
            smartRefreshLayout.finishRefresh(true);
            mCollegeAdapter.setDatas(courseBeans, isLoadMore);
        }
        // The check reads the adapter's stored list after setDatas, not the page just received; a
        // null list hides the empty view just as a non-empty one does.
        if (mCollegeAdapter.getDatas() != null && mCollegeAdapter.getDatas().size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void courseListFail(String message) {
        if (isLoadMore) {
            // Undo the step onLoadMore took so a retry asks for the same page: offset 10 becomes
            // 20 on load more, and drops back to 10 if that page fails.
            offset = offset - LIMIT;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
        // The empty view keeps its state on failure, because only a successful load updates it.
        showNetErrorTost(message);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting offset to 0 drops paging progress, so the next load more asks for offset 10.
        isLoadMore = false;
        offset = 0;
        courseListPresenter.video_enterprice_college(type, offset, LIMIT, localUser, mCompanyId);
    }


    /**
     * Each RechargEvent received here reloads from the first page on the main thread, as a pull to
     * refresh would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = true;
        // offset is advanced before the request; courseListFail rolls it back if the page fails.
        offset += LIMIT;
        courseListPresenter.video_enterprice_college(type, offset, LIMIT, localUser, mCompanyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        courseListPresenter.detachView();
    }
}
