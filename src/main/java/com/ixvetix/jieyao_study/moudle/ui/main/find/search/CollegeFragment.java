/*
 * Lists college search results with pull-to-refresh and paging, using the same layout and result
 * adapter as the other search tabs but giving the adapter the tag "college". Keywords arrive as
 * EventSearch events while the fragment is resumed; a changed keyword clears the list, resets the
 * offset to 0 and calls search(), which always goes through SearchPresenter.search_college
 * together with the host activity's user_id. Its result handler is search_college_success, which
 * appends the page, advances the offset to the list size and turns load more off after a short
 * page. fail ends both spinners and shows the error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveBean;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsListBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.moudle.adapter.main.find.SearchResultListAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.find.EventSearch;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 商学院
* */
public class CollegeFragment extends BaseFragment implements ISearchView {

    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;

    SearchResultListAdapter searchResultListAdapter;
    List list;

    LinearLayout ll_nodata;
    TextView tv_nodata;

    SearchPresenter searchPresenter;

    /**
     * Stays null until the first EventSearch; the listeners skip requests while it is null or
     * empty.
     */
    String key_words;//搜索内容
    /**
     * Sent as-is as the paging offset; "0" also tells the success callbacks to replace the list
     * rather than append to it.
     */
    String offset="0";//分页偏移量
    /**
     * Parsed to 20 in the success callbacks and compared with the size of the page just received.
     */
    String limit="20";//每页行数

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        tv_nodata.setText(getResources().getString(R.string.str_nodata));
    }

    @Override
    protected void initData() {
        searchPresenter=new SearchPresenter(mContext);
        // Attached here so that search() normally takes the direct branch; search() attaches the
        // view again if it has been lost.
        searchPresenter.attachView(this);

        list=new ArrayList();
        // The "college" tag is passed to the adapter here, whereas the all-results tab passes an
        // empty string.
        searchResultListAdapter=new SearchResultListAdapter(mContext,list,"college");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(searchResultListAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);

        //关闭自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        //是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);
        //是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);
        //禁用越界回弹
        refreshLayout.setEnableOverScrollBounce(false);
        // A refresh returns to the first page and re-enables load more, which a previous short
        // page may have switched off.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if(TextUtils.isEmpty(key_words)){
                refreshLayout.finishRefresh();
                return;
            }
            refreshLayout.setEnableLoadMore(true);
            offset="0";
            search();
        });
        // Continues from the offset left by the last successful page, which equals the number of
        // rows already loaded.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if(TextUtils.isEmpty(key_words)){
                refreshLayout.finishLoadMore();
                return;
            }
            search();
        });

    }

    @Override
    protected void initFindView() {
        // Binds the fields that initViews and initData use later, which would otherwise be null
        // there.
        refreshLayout=(SmartRefreshLayout)contentView.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView=(RecyclerView)contentView.findViewById(R.id.mRecyclerView);
        ll_nodata=(LinearLayout)contentView.findViewById(R.id.ll_nodata);
        tv_nodata=(TextView)contentView.findViewById(R.id.tv_nodata);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商学院搜索"); //手动统计页面
        // Paired with the unregister in onPause, so keyword events only reach this tab while it is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商学院搜索");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearch event) {
        // A keyword equal to the current one is ignored; a new one empties the list on screen at
        // once and starts again from offset 0.
        if(!event.getKey_words().equals(key_words)){
            list.clear();
            searchResultListAdapter.notifyDataSetChanged();
            key_words = event.getKey_words();
            refreshLayout.setEnableLoadMore(true);
            offset = "0";
            search();
        }
    }

    void search(){
        if (searchPresenter.isViewAttached()){
            // The host activity must be a SearchStudyActivity, since its user_id field is read
            // through a cast, and any other host makes this cast throw.
            searchPresenter.search_college(key_words,"college", ((SearchStudyActivity)mContext).user_id,offset,limit);
        }else {
            searchPresenter.attachView(this);
            searchPresenter.search_college(key_words,"college", ((SearchStudyActivity)mContext).user_id,offset,limit);
        }
    }

    @Override
    public void words_hot_success(SearchHotBean dataBean) {
        //热门搜索
    }

    @Override
    public void words_hot_fail(String message) {
        //热门搜索
    }

    @Override
    public void search_all_success(List<SearchAllBean> dataBeans) {
        //全部搜索成功
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(dataBeans!=null&&dataBeans.size()>0){
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            if(offset.equals("0")){
                list.clear();
            }

            list.addAll(dataBeans);
            offset=list.size()+"";
            searchResultListAdapter.notifyDataSetChanged();

            if(list.size() >=Integer.parseInt(limit)){
                refreshLayout.setEnableLoadMore(true);
            }else {
                refreshLayout.setEnableLoadMore(false);
            }
        }else {
            if(offset.equals("0")){
                refreshLayout.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }else {
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void fail(String message) {
        //搜索失败
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(message);
    }

    @Override
    public void search_course_success(CoursesBean bean) {

    }

    @Override
    public void search_meeting_success(IwcsListBean bean) {

    }

    @Override
    public void search_story_success(StoryTellingsBean bean) {

    }

    @Override
    public void search_reports_success(ReportListBean bean) {

    }

    @Override
    public void search_reports_fail(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this fragment when the fragment is destroyed.
        searchPresenter.detachView();
    }

    @Override
    public void search_college_success(RoadShowLiveBean bean) {
        // The result rows come from bean.getList(); a null or empty list counts as no results.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(bean.getList()!=null&&bean.getList().size()>0){
            refreshLayout.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            // On a first-page response, the rows left over from the previous keyword or from
            // before a refresh are dropped.
            if(offset.equals("0")){
                list.clear();
            }

            list.addAll(bean.getList());
            // The offset moves to the running row count: after pages of 20 and 20 it becomes "40".
            offset=list.size()+"";
            searchResultListAdapter.notifyDataSetChanged();

            // This compares the size of the page just received with the page size. After 20 plus
            // 5 items, load more is disabled, since a short page is the last one.
            if(bean.getList().size() >=Integer.parseInt(limit)){
                refreshLayout.setEnableLoadMore(true);
            }else {
                refreshLayout.setEnableLoadMore(false);
            }
        }else {
            // With no rows at offset "0" the no-data view replaces the list; past the first page,
            // loading stops and a no-more-data toast is shown.
            if(offset.equals("0")){
                refreshLayout.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }else {
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }
        }
    }
}
