/*
 * Lists courses of one type in a paged, pull-to-refresh list, taking the title and type from the
 * launching intent. onCreate logs a page-entry tracking event for known titles, attaches a
 * CourseListPresenter, builds the list with initUI and requests the first page. The type decides,
 * once, which of two adapters is created, and courseListSuccess repeats the same test to feed it.
 * Refresh, load-more, a recharge event and a login event all reissue courses_list with the shared
 * offset, LIMIT and localUser. The isLoadMore flag tells the callbacks which animation to finish
 * and whether to undo the offset step.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.main.find.MasterCourseListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.main.find.VideoCourseAdapter;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListActivity extends Mp3BaseActivity implements ICourseListView,
        OnRefreshListener,
        OnLoadMoreListener {
    private static final int LIMIT = 10;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    private VideoCourseAdapter videoCourseAdapter;
    private MasterCourseListAdapter masterCourseAdapter;
    private boolean isLoadMore = false;
    private int offset = 0;
    private String title;
    private UserBean localUser;
    private CourseListPresenter courseListPresenter;
    private String type;
    /**
     * The name returned by getPageName. onCreate replaces this default with the intent title,
     * which is null if the intent carries none.
     */
    private String pageName="课程列表页面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // TextUtils.equals accepts a null type, which falls to the else branch. Only the listed
        // titles produce a tracking event; any other title is just logged.
        if(TextUtils.equals(type,"course_video")){
            if(("视频课").equals(title)){
                TrackProcessKt.trackInfo("视频课列表","进入页面","",new TrackInfoEventBean().getEventParam());
            }
        }else{
            if(("力推课程").equals(title)){
                TrackProcessKt.trackInfo("力推课程列表","进入页面","",new TrackInfoEventBean().getEventParam());
            }else if(("专栏课").equals(title)){
                TrackProcessKt.trackInfo("专栏课列表","进入页面","",new TrackInfoEventBean().getEventParam());
            }else if(("免费专区").equals(title)){
                TrackProcessKt.trackInfo("免费专区列表","进入页面","",new TrackInfoEventBean().getEventParam());
            }else if(("音频课").equals(title)){
                TrackProcessKt.trackInfo("音频课列表","进入页面","",new TrackInfoEventBean().getEventParam());
            }
        }
        KLog.i("===================="+title);
        pageName=title;
        // The presenter is attached before the first request because courses_list checks for an
        // attached view. initUI also has to run before the request, since the success callback
        // writes into the adapter that initUI creates.
        courseListPresenter = new CourseListPresenter(this);
        courseListPresenter.attachView(this);
        initUI();
        // The user is read here and reused for later pages and refreshes until a login reads it again.
        localUser = UserSubscribe.newInstance().getLocalUser();
        courseListPresenter.courses_list(type, offset, LIMIT, localUser);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_course_list);
    }

    @Override
    protected void initFindView() {
        recyclerView = findViewById(R.id.recyclerview_course_list);
        smartRefreshLayout = findViewById(R.id.swipe_container);
        findViewById(R.id.view_toolbar_imageview_back).setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    /**
     * Uses the views bound in initFindView, so those must be found before this runs.
     */
    private void initUI() {
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(title);
        toolbarView.textViewTitle.getPaint().setFakeBoldText(true);
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.alivc_text_white));
        toolbarView.setLeftImage(R.drawable.icon_toolbar_back_black);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        // Load-more starts only on an explicit pull, and the list takes no touches while a refresh
        // or load-more is running.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Up to 20 spare item views of view type 0 are kept for reuse.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setOnScrollListener(new BaseMp3Activity.ScrollLinstener());
        adapters = new LinkedList<>();
        // Only one of the two adapter fields is set here, chosen by type, and the other stays
        // null. courseListSuccess picks its adapter with the same test, so type has to stay
        // unchanged after this point.
        if(TextUtils.equals(type,"course_video")){
            videoCourseAdapter = new VideoCourseAdapter(this,
                    new LinearLayoutHelper());
            videoCourseAdapter.setPageTitle(title);

            if(type.equals("course_free")){
                videoCourseAdapter.setShowPrice(false);
            }
            adapters.add(videoCourseAdapter);
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }else{
            masterCourseAdapter=new MasterCourseListAdapter(this,
                    new LinearLayoutHelper());
            masterCourseAdapter.setPageTitle(title);
            // Turns price display off for the "course_free" type.
            if(type.equals("course_free")){
                masterCourseAdapter.setShowPrice(false);
            }
            adapters.add(masterCourseAdapter);
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Closes the screen; it is reached from the toolbar back button through onClick.
     */
    public void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_toolbar_imageview_back) {
            back();
        }
    }


    /**
     * isLoadMore still reflects the request that produced this answer, so the matching animation
     * is finished and the adapter receives the same flag with the data.
     */
    @Override
    public void courseListSuccess(List<CourseBean> courses) {
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore(true);
        } else {
            smartRefreshLayout.finishRefresh(true);
        }
        // Uses the same type test as initUI, so the data goes to the adapter that was actually
        // created.
        if(TextUtils.equals(type, "course_video")){
            videoCourseAdapter.setDatas(courses, isLoadMore);
        }else{
            masterCourseAdapter.setDatas(courses, isLoadMore);
        }

    }

    @Override
    public void courseListFail(String error) {
        if (isLoadMore) {
            // Undoes the step taken in onLoadMore. For example, after a failed move from offset 0
            // to 10, offset returns to 0, so the next pull asks for the page at 10 again.
            offset = offset - LIMIT;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
        showNetErrorTost(error);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to the first page, using the localUser read in onCreate or on the last
        // login event.
        isLoadMore = false;
        offset = 0;
        courseListPresenter.courses_list(type, offset, LIMIT, localUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent rechargEvent) {
        // A recharge event reloads the list from the first page, on the main thread.
        onRefresh(smartRefreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginInEvent) {
        // Reads the user again before refreshing, so the reload is made for the newly logged-in
        // user.
        localUser = UserSubscribe.newInstance().getLocalUser();
        onRefresh(smartRefreshLayout);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        // Advances before requesting, so from offset 10 this asks for the page starting at 20.
        offset = offset + LIMIT;
        courseListPresenter.courses_list(type, offset, LIMIT, localUser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, late responses find no view and the presenter drops them.
        courseListPresenter.detachView();

    }
}
