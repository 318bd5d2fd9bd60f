/*
 * Shows one list of the local user's purchased items, whose kind comes from the "type" fragment
 * argument, in a SmartRefreshLayout wrapped around a vlayout RecyclerView. initData picks one
 * sub-adapter for that type, adds it to the DelegateAdapter and asks PaidPresenter for the first
 * page. The presenter answers through the IPaidView callbacks below. Each success callback either
 * hands the page to the adapter or, on an empty first page, swaps the list for the no-data view.
 * It then sets offset to the adapter's item count for the next manual load-more pull.
 * AudioActionEvents from the default EventBus redraw the storytelling rows.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.paid;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidAllBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.main.paid.PaidAllAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.main.paid.PaidCourseAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.main.paid.PaidMeetingAdapter_;
import com.ixvetix.jieyao_study.moudle.adapter.main.paid.PaidReportAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.main.paid.PaidStoryTellingAdapter;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaidMeetingFragment extends BaseFragment implements IPaidView, OnRefreshListener, OnLoadMoreListener {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    PaidPresenter paidPresenter;
    TextView tvRetry;
    LinearLayout llNoNet;
    ImageView ivBack;
    LinearLayout linearLayoutEmptyCat;
    ImageView imageViewNoData;
    TextView textviewNoData;
    /**
     * Start index of the next request: 0 for the first page, then rewritten after every successful
     * load to the adapter's current item count.
     */
    int offset = 0;
    /**
     * Page size sent with every request, the first page as well as each load-more.
     */
    int limit = 100;
    /**
     * Set when the user pulls up for more. The success callbacks read it to choose between handing
     * over a further page and running the first-page empty check.
     */
    private  boolean isLoadMore = false;
    /**
     * Only the adapter matching type is created in initData and the others stay null. Each success
     * callback therefore relies on the presenter answering with the callback for the same type.
     */
    private PaidReportAdapter paidReportAdapter;
    private PaidMeetingAdapter_ paidMeetingAdapter;
    private PaidCourseAdapter paidCourseAdapter;
    private PaidStoryTellingAdapter paidStoryTellingAdapter;
    private PaidAllAdapter paidAllAdapter;

    private DelegateAdapter delegateAdapter;
    /**
     * The same list instance is given to delegateAdapter in initViews and again in initData after
     * the typed adapter has been added.
     */
    private List<DelegateAdapter.Adapter> adapters;

    private String type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so AudioActionEvents reach
        // onEventMainThread only while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_nofresh_list;
    }

    @Override
    protected void initFindView() {
        llNoNet =  contentView.findViewById(R.id.ll_nonet);
        ivBack = contentView.findViewById(R.id.iv_back);
        tvRetry = contentView.findViewById(R.id.tv_retry);
        smartRefreshLayout = contentView.findViewById(R.id.swipe_container);
        recyclerView = contentView.findViewById(R.id.recyclerview_story_telling_list);

        linearLayoutEmptyCat = contentView.findViewById(R.id.linearlayout_empt_cat);
        imageViewNoData = contentView.findViewById(R.id.iv_nodata);
        textviewNoData = contentView.findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh is switched off, so onRefresh never fires and only the footer load-more
        // is used.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Loading starts only on an explicit pull-up, not automatically when scrolling reaches the
        // end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // The list ignores touches while a refresh or load is running.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 spare holders of view type 0 in the pool that is set on this
        // RecyclerView.
        viewPool.setMaxRecycledViews(0, 20);

        // With false, the sub-adapters are not assumed to share item view types.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);


        /**
         * 列表滚动监听
         */
        recyclerView.setOnScrollListener(new ScrollLinstener());
        // Starts empty. initData adds to this list and to delegateAdapter, so it has to run after
        // initViews.
        adapters = new LinkedList<>();
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();


        // The placeholder reads "暂无数据" ("no data yet") and is made visible only when the first
        // page comes back empty.
        imageViewNoData.setImageResource(R.drawable.icon_no_paydata);
        textviewNoData.setText("暂无数据");

    }

    @Override
    protected void initData() {

        // One presenter per fragment: attached here and detached in onDestroy.
        paidPresenter = new PaidPresenter(getActivity());
        paidPresenter.attachView(this);
        // getArguments() must be non-null or this throws a NullPointerException. A null or unknown
        // type matches no branch below, so no adapter is added.
        type =  getArguments().getString("type");
        KLog.i("=============类型====" + type);
        if("all".equals(type)){

            paidAllAdapter = new PaidAllAdapter(getActivity(), new LinearLayoutHelper());
            adapters.add(paidAllAdapter);
        }else if("report".equals(type)){

            paidReportAdapter = new PaidReportAdapter(getActivity(), new LinearLayoutHelper());
            adapters.add(paidReportAdapter);
        }else if("course".equals(type)){
            paidCourseAdapter = new PaidCourseAdapter(getActivity(), new LinearLayoutHelper());
            paidCourseAdapter.setStructureBean(null);
            adapters.add(paidCourseAdapter);

        }else if("storytelling".equals(type)){
            paidStoryTellingAdapter = new PaidStoryTellingAdapter(getActivity(), new LinearLayoutHelper());
            paidStoryTellingAdapter.setStructureBean(null);
            adapters.add(paidStoryTellingAdapter);
        }else if("meeting".equals(type)){
            paidMeetingAdapter = new PaidMeetingAdapter_(getActivity(), new LinearLayoutHelper());

            paidMeetingAdapter.setType(type);
            adapters.add(paidMeetingAdapter);
        }else if("roadshow".equals(type)){
            paidMeetingAdapter = new PaidMeetingAdapter_(getActivity(), new LinearLayoutHelper());
            paidMeetingAdapter.setType(type);
            adapters.add(paidMeetingAdapter);
        }else if("liveWithVideo".equals(type)){
            paidMeetingAdapter = new PaidMeetingAdapter_(getActivity(), new LinearLayoutHelper());
            paidMeetingAdapter.setType(type);
            adapters.add(paidMeetingAdapter);
        }else if("subject".equals(type)){
            paidMeetingAdapter = new PaidMeetingAdapter_(getActivity(), new LinearLayoutHelper());
            paidMeetingAdapter.setType(type);
            adapters.add(paidMeetingAdapter);
        }

        // Re-set after the add so the delegate rebuilds its layout from the single typed adapter.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
        // First page: offset 0 and limit 100, which asks for items 0 to 99.
        paidPresenter.users_purchased_datalist(UserSubscribe.newInstance().getLocalUser(), type, offset, limit);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

        // The footer stays open until the request returns (finishLoadMore(true) on success,
        // finishLoadMore() on failure), so no second pull asks for the same offset meanwhile.
        isLoadMore = true;
        // Re-attaches the view if it has come off the presenter, so the reply has a view to call
        // back.
        if (paidPresenter.isViewAttached()) {
            paidPresenter.users_purchased_datalist(UserSubscribe.newInstance().getLocalUser(), type, offset, limit);
        }else{
            paidPresenter.attachView(this);
            paidPresenter.users_purchased_datalist(UserSubscribe.newInstance().getLocalUser(), type, offset, limit);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }


    @Override
    public void users_purchased_datalist_course_success(final List<CourseBean> courseBeans) {
        ((Mp3BaseActivity) getActivity()).hideNetErrorView();
        // A load-more page goes straight to the adapter and is never checked for emptiness. Only a
        // first page can switch to the no-data view.
        if(isLoadMore){
            smartRefreshLayout.finishLoadMore(true);
            paidCourseAdapter.setDatas(courseBeans, isLoadMore);
        }else {

            // An empty first page hides the whole refresh layout, so no footer is left to pull
            // from.
            if (courseBeans.size()==0){
                linearLayoutEmptyCat.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }else{
                linearLayoutEmptyCat.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                smartRefreshLayout.finishRefresh(true);
                paidCourseAdapter.setDatas(courseBeans, isLoadMore);
            }
        }
        // Example: if the adapter holds 100 items after this call, offset becomes 100 and the next
        // pull asks for offset 100 with limit 100.
        if(paidCourseAdapter.getDatas() != null){
            offset = paidCourseAdapter.getDatas().size();
        }
    }

    @Override
    public void users_purchased_datalist_course_fail(String msg) {
        // Closes both the header and the footer, whichever one was open, after showing the
        // message.
        showNetErrorTost(msg);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }



    @Override
    public void users_purchased_datalist_storytelling_success(final List<StoryTellingBean> storyTellingBeans) {
        // Same flow as the course callback, applied to the storytelling adapter.
        if(isLoadMore){
            smartRefreshLayout.finishLoadMore(true);
            paidStoryTellingAdapter.setDatas(storyTellingBeans, isLoadMore);
        }else {

            if (storyTellingBeans.size()==0){
                linearLayoutEmptyCat.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }else{
                linearLayoutEmptyCat.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                smartRefreshLayout.finishRefresh(true);
                paidStoryTellingAdapter.setDatas(storyTellingBeans, isLoadMore);
            }
        }
        // offset follows the storytelling adapter's size, so the next page starts after the rows
        // already held.
        if(paidStoryTellingAdapter.getDatas() != null){
            offset = paidStoryTellingAdapter.getDatas().size();
        }
    }

    @Override
    public void users_purchased_datalist_storytelling_fail(String msg) {
        showNetErrorTost(msg);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 已购会议回调
     */
    @Override
    public void users_purchased_datalist_meeting_success(final List<PaidMeetingBean.ListBean> paidMeetingBeans) {
        // Reached for every meeting-like type, since they all share paidMeetingAdapter.
        if(isLoadMore){
            smartRefreshLayout.finishLoadMore(true);
            paidMeetingAdapter.setDatas(paidMeetingBeans, isLoadMore);
        }else {

            if (paidMeetingBeans.size()==0){
                linearLayoutEmptyCat.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }else{
                linearLayoutEmptyCat.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                smartRefreshLayout.finishRefresh(true);
                paidMeetingAdapter.setDatas(paidMeetingBeans, isLoadMore);
            }
        }
        if(paidMeetingAdapter.getDatas() != null){
            offset = paidMeetingAdapter.getDatas().size();
        }
    }

    @Override
    public void users_purchased_datalist_meeting_fail(String msg) {
        showNetErrorTost(msg);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }



    /**
     * 已购报告回调
     * @param paidReportBeans
     */
    @Override
    public void users_purchased_datalist_report_success(final List<ReportBean> paidReportBeans) {

        // The report list can begin with subject rows that the presenter built, marked with
        // paid_type "subject".
        if(isLoadMore){
            smartRefreshLayout.finishLoadMore(true);
            paidReportAdapter.setDatas(paidReportBeans, isLoadMore);

        }else {

            if (paidReportBeans.size()==0){
                linearLayoutEmptyCat.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }else{
                linearLayoutEmptyCat.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                smartRefreshLayout.finishRefresh(true);
                paidReportAdapter.setDatas(paidReportBeans, isLoadMore);
            }
        }
        if(paidReportAdapter.getDatas() != null){
            offset = paidReportAdapter.getDatas().size();
        }
    }

    @Override
    public void users_purchased_datalist_report_fail(String msg) {

        // Closes the header and footer without showing a message.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }



    @Override
    public void users_purchased_datalist_success(List<PaidAllBean> paidAllBeans) {
        // Same flow for the "all" type, using PaidAllAdapter.
        if(isLoadMore){
            smartRefreshLayout.finishLoadMore(true);
            paidAllAdapter.setDatas(paidAllBeans, isLoadMore);

        }else {

            if (paidAllBeans.size()==0){
                linearLayoutEmptyCat.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }else{
                linearLayoutEmptyCat.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                smartRefreshLayout.finishRefresh(true);
                paidAllAdapter.setDatas(paidAllBeans, isLoadMore);
            }
        }
        if(paidAllAdapter.getDatas() != null){
            offset = paidAllAdapter.getDatas().size();
        }
    }
    @Override
    public void users_purchased_datalist_fail(String msg) {

        // Like report failure, only the loading indicators are closed.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent event) {
        // 只有主讲实录列表才创建该适配器
        if (paidStoryTellingAdapter != null) {
            paidStoryTellingAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before the presenter is detached, which ends event delivery for this
        // fragment.
        EventBus.getDefault().unregister(this);
        paidPresenter.detachView();
    }
}
