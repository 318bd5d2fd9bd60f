/*
 * Shows a course's articles in a paged, pull-to-refresh list whose sort order the user can toggle.
 * initViews builds the layout and adapter, then initData attaches a WatchPresenter and requests
 * the first page. Refresh, load-more and the sort button all go through the same course_articles
 * call, using the shared offset, LIMIT and sort fields. The presenter answers through articlesLoad
 * or loadError, which read isLoadMore to finish the matching refresh or load-more animation and,
 * on failure, to undo the offset step. Course details arrive separately as an EventBus event,
 * received between registration in onCreate and unregistration in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_watch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.course.course_intro_paid.CourseIntroPaidWatchAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFragment extends BaseFragment implements ICourseWatchView,
        OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Page size: offset moves forward by this amount on each load-more and is stepped back by it
     * when a load-more fails.
     */
    private static final int LIMIT = 10;
    private WatchPresenter watchPresenter;
    RecyclerView recyclerView;
    private List<DelegateAdapter.Adapter> adapters;
    private CourseIntroPaidWatchAdapter courseIntroPaidWatchAdapter;
    private DelegateAdapter delegateAdapter;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Records which kind of request was last started; articlesLoad and loadError read it to pick
     * which animation to finish.
     */
    private boolean isLoadMore = false;
    /**
     * Start index of the last requested page, so it takes the values 0, 10, 20 and so on.
     */
    private int offset = 0;
    private String course_id;
    TextView textViewPhaseNum;
    ImageView imageViewOrder;
    /**
     * Sort direction sent with every request; it is null until the order button is first tapped,
     * then toggles between "asc" and "desc".
     */
    private String sort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the CourseBean event can be received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_course_paid_tab_watch;
    }

    @Override
    protected void initFindView() {
        recyclerView = contentView.findViewById(R.id.recyclerview_course_watch);
        smartRefreshLayout = contentView.findViewById(R.id.swipe_container);
        textViewPhaseNum = contentView.findViewById(R.id.textview_item_course_phase_num);
        imageViewOrder = contentView.findViewById(R.id.imageview_item_course_order);
        // The fragment itself handles the tap, and onClick routes it to order().
        contentView.findViewById(R.id.textview_item_course_order).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts only on an explicit pull, not automatically when the list reaches its
        // end, and the list takes no touches while either action runs.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 spare item views of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setOnScrollListener(new BaseFragment.ScrollLinstener());
        adapters = new LinkedList<>();
        courseIntroPaidWatchAdapter = new CourseIntroPaidWatchAdapter(getActivity(),
                new LinearLayoutHelper());
        adapters.add(courseIntroPaidWatchAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The presenter must be attached before course_articles runs, since that method checks for
        // an attached view.
        watchPresenter = new WatchPresenter(getActivity());
        watchPresenter.attachView(this);
        // The course id is read from the fragment arguments under the key "course_id" and reused
        // by every later request.
        course_id = getArguments().getString("course_id");
        // Requests the first page: offset is 0 and sort is still null because no order has been
        // chosen yet.
        watchPresenter.course_articles(
                course_id,
                offset,
                LIMIT,
                UserSubscribe.newInstance().getLocalUser(),sort);
    }

    @Override
    public void articlesLoad(List<ArticleBean> data) {
        // isLoadMore still holds the kind of request that produced this answer, so the matching
        // animation is closed; the adapter also receives the flag along with the data.
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore(true);
            courseIntroPaidWatchAdapter.setDatas(data, isLoadMore);
        } else {
            smartRefreshLayout.finishRefresh(true);
            courseIntroPaidWatchAdapter.setDatas(data, isLoadMore);
        }
    }

    @Override
    public void loadError(String error) {
        if (isLoadMore) {
            // Undoes the step taken in onLoadMore. For example, after a failed move from offset 10
            // to 20, offset returns to 10, so the next pull asks for the page at 20 again.
            offset = offset - LIMIT;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
        showNetErrorTost(error);
    }

    /**
     * Runs on the main thread, so views can be updated directly. It gives the adapter the course
     * and shows the course's article count in the header text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseBean courseBean) {
        this.courseIntroPaidWatchAdapter.setCourseBean(courseBean);
        textViewPhaseNum.setText("已更新" + courseBean.article_num + "期");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Once detached, the presenter's callbacks find no view and drop late responses.
        watchPresenter.detachView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.textview_item_course_order){
            order();
        }
    }

    /**
     * Toggles the sort order: null or empty goes to "asc", "asc" goes to "desc" and "desc" goes
     * back to "asc", each with its own icon. The list is then reloaded from the first page in the
     * new order.
     */
    public void order() {
        if (TextUtils.isEmpty(sort)) {
            sort = "asc";
            imageViewOrder.setImageResource(R.drawable.icon_order_);
        } else {
            if ("asc".equals(sort)) {
                sort = "desc";
                imageViewOrder.setImageResource(R.drawable.icon_order);
            } else {
                sort = "asc";
                imageViewOrder.setImageResource(R.drawable.icon_order_);
            }
        }
        // Called directly rather than through the layout, so the list restarts at offset 0 with
        // the new sort.
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging, so the answer is treated as a fresh first page rather than a load-more.
        isLoadMore = false;
        offset = 0;
        watchPresenter.course_articles(
                course_id,
                offset,
                LIMIT,
                UserSubscribe.newInstance().getLocalUser(),sort);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        // Advances before the request, so from offset 0 the first load-more asks for the page
        // starting at 10.
        offset = offset + LIMIT;
        watchPresenter.course_articles(
                course_id,
                offset,
                LIMIT,
                UserSubscribe.newInstance().getLocalUser(),sort);
    }
}
