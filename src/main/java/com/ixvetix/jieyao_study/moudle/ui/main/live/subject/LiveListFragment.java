/*
 * Shows a subject's live sessions as one vertical list made of three stacked adapters (playing,
 * upcoming, finished), filled from a LiveSubjectDetailBean that arrives through EventBus. For a
 * logged-in user it fetches the learning history for the subject, flags the matching finished item
 * as last watched, and scrolls to it when no playing or upcoming items exist. Sort-button events
 * reload the finished section from the server, while login and last-watch events repeat the
 * history lookup. Vertical scrolls past a threshold are turned into ScrollEvents. EventBus
 * registration happens in initData and is undone in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.SubjectLiveListAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.main.live.SubjectLastWatchEvent;
import com.ixvetix.jieyao_study.moudle.event.main.live.SubjectOrderBtnEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveListFragment extends BaseFragment {
    RecyclerView recyclerViewLive;

    SubjectLiveListAdapter onLiveAdapterLive;

    /**
     * The three section adapters go into liveAdapters in playing, upcoming, finished order, and
     * that order fixes their top-to-bottom position in the list.
     */
    SubjectLiveListAdapter OnLiveAdapterPre;

    SubjectLiveListAdapter OnLiveAdapterFinished;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> liveAdapters;
    //下拉刷新
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The last detail received; its id drives both the history lookup and the re-sort request, and
     * getLastWatch does nothing while it is null.
     */
    LiveSubjectDetailBean mLiveSubjectDetailBean ;

    List<LiveSubjectDetailBean.PlayingListBean> playing_list;
    List<LiveSubjectDetailBean.PlayingListBean> preparing_list;
    /**
     * finished_list is the list that order() replaces and that lastLearnPostion indexes into.
     */
    List<LiveSubjectDetailBean.PlayingListBean> finished_list;

    //最后一次观看的课程
    HistoricLearnsRecordBean lastHistoricLearnsRecordBean;
    /**
     * Index in finished_list of the item flagged as last watched, or -1 when none is flagged;
     * getLastWatch uses it to clear the old flag before a new one is set.
     */
    int lastLearnPostion=-1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_live_list_subject;
    }

    @Override
    protected void initFindView() {
        recyclerViewLive = contentView.findViewById(R.id.recyclerview_live);
        smartRefreshLayout = contentView.findViewById(R.id.mSmartRefreshLayout);
        // Pull-to-refresh and load-more are both off, so new data reaches the list only through
        // events.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initViews() {
        VirtualLayoutManager virtualLayoutManager =new VirtualLayoutManager(getActivity());
        recyclerViewLive.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerViewLive.setRecycledViewPool(viewPool);
        // Raises the pool limit for view type 0 from RecyclerView's default of 5 scrapped views to
        // 20.
        viewPool.setMaxRecycledViews(0,20);

        delegateAdapter = new DelegateAdapter(virtualLayoutManager);

        recyclerViewLive.setAdapter(delegateAdapter);

       liveAdapters = new ArrayList<>();
        onLiveAdapterLive = new SubjectLiveListAdapter(getActivity(),new LinearLayoutHelper());
        OnLiveAdapterPre = new SubjectLiveListAdapter(getActivity(),new LinearLayoutHelper());
        OnLiveAdapterFinished = new SubjectLiveListAdapter(getActivity(),new LinearLayoutHelper());

        liveAdapters.add(onLiveAdapterLive);
        liveAdapters.add(OnLiveAdapterPre);
        liveAdapters.add(OnLiveAdapterFinished);

        // DelegateAdapter lays out the sub-adapters one after another in this list order.
        delegateAdapter.setAdapters(liveAdapters);

        delegateAdapter.notifyDataSetChanged();

        recyclerViewLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A 25 px threshold filters out jitter: dy 30 posts isDown=false, dy -30 posts
                // isDown=true, and any dy from -25 up to 24 posts nothing.
                if (dy >= 25){
                    //向上滑动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    postScrollListener(scrollEvent);
                }else if(dy < -25){
                    //向下滑动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    postScrollListener(scrollEvent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // These subscribers are not sticky, so a detail bean posted before this registration is
        // not delivered.
        EventBus.getDefault().register(this);
    }


    public static LiveListFragment getInstance(){

        // Each call returns a new fragment with no arguments; data comes only from events.
        return new LiveListFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSubjectDetailBean detailBean) {
        mLiveSubjectDetailBean = detailBean;
        playing_list = detailBean.getPlaying_list();//正在直播
        preparing_list=detailBean.getPreparing_list();//即将开始
        finished_list=detailBean.getFinished_list();//结束直播
        // The lists have just been replaced, so an index pointing into the previous finished list
        // would be stale.
        lastLearnPostion=-1;
        // Null or empty sections are skipped and setDatas is not called for them.
        if (playing_list!=null&&playing_list.size()>0){
            onLiveAdapterLive.setDatas(playing_list);
        }
        if (preparing_list!=null&&preparing_list.size()>0){
            // Only the first item of a section gets the label ("直播预告" for upcoming, "精彩回放" for
            // replays), which gives that section a single header.
            preparing_list.get(0).setStatus_label("直播预告");
            OnLiveAdapterPre.setDatas(preparing_list);
        }

        if (finished_list!=null&&finished_list.size()>0){
            finished_list.get(0).setStatus_label("精彩回放");
            OnLiveAdapterFinished.setDatas(finished_list);
            // The sort control is enabled only when there are at least two finished items to
            // reorder.
            if (finished_list.size()>1)OnLiveAdapterFinished.setShowOrder(true);
            OnLiveAdapterFinished.setSubjectId(mLiveSubjectDetailBean.get_id());
        }

        // The watch history is requested only when a local user exists.
        if (UserSubscribe.newInstance().getLocalUser()!=null){//已登录
            getLastWatch();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubjectOrderBtnEvent event) {
        order(event.finishedSortType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // Only a login event triggers the lookup; a logout leaves the current flag as it is.
        if (event.isLogin()){
            getLastWatch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubjectLastWatchEvent event) {
        getLastWatch();
    }

    void getLastWatch(){
        // The request needs the subject id, so nothing happens before the first detail bean
        // arrives.
        if (mLiveSubjectDetailBean==null) return;
        CourseSubscribe.newInstance().historicLearnsRecord_listByParentSourceId(mLiveSubjectDetailBean.get_id()).subscribe(new BaseObserver<HttpListResult>(null) {
            @Override
            protected void onSuccess(HttpListResult t) {

                if (t!=null&&t.data!=null){

                    List<HistoricLearnsRecordBean> historicLearnsRecordList = t.data;
                    for (int i = 0; i < historicLearnsRecordList.size(); i++) {
                        HistoricLearnsRecordBean historicLearnsRecordBean = historicLearnsRecordList.get(i);
                        // Every record flagged currentLearn==1 overwrites
                        // lastHistoricLearnsRecordBean, so when several are flagged the last one
                        // in the response wins. Each time, the finished item flagged earlier is
                        // reset first.
                        if (historicLearnsRecordBean.getCurrentLearn()==1){//上次观看
                           if (lastLearnPostion!=-1) finished_list.get(lastLearnPostion).setIsLastWatch(0);
                            lastHistoricLearnsRecordBean = historicLearnsRecordBean;
                        }
                    }
                    // The matching runs after the loop, using whichever record was kept.
                    searchLastWatchPosition();
                }
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    void searchLastWatchPosition(){
        if (finished_list==null||finished_list.size()<=0) return;
        if (lastHistoricLearnsRecordBean==null)return;

        for (int i = 0; i < finished_list.size(); i++) {
            String live = lastHistoricLearnsRecordBean.getSourceId() ;
            String list = finished_list.get(i).get_id();
            // The record's sourceId is compared with each finished item's id; the first match is
            // flagged and the loop stops there.
            if (live.equals(list)){
                lastLearnPostion = i;
                finished_list.get(i).setIsLastWatch(1);
                OnLiveAdapterFinished.notifyDataSetChanged();
                // A scroll happens only when finished is the only non-empty section, because only
                // then does index i in finished_list equal position i in the combined list. For
                // example, a match at i=3 scrolls to position 3.
                if ((playing_list==null||playing_list.size()==0)&&(preparing_list==null||preparing_list.size()==0)) {//滑到对应位置
                    recyclerViewLive.smoothScrollToPosition(i);
                }
                break;
            }
        }
    }

    void order(String type){
        // The request passes the chosen sort type, but only the finished list is taken from the
        // response, so the playing and upcoming sections stay unchanged. An empty or null finished
        // list leaves the current one in place.
        LiveMainSubscribe.newInstance().livetv_subject_detail(mLiveSubjectDetailBean.get_id(),type).subscribe(new BaseObserver<HttpResult<LiveSubjectDetailBean>>(null) {
            @Override
            protected void onSuccess(HttpResult<LiveSubjectDetailBean> t) {
                List<LiveSubjectDetailBean.PlayingListBean> newFinishedList = t.data.getFinished_list();//结束直播
                if (newFinishedList!=null&&newFinishedList.size()>0){
                    finished_list = newFinishedList;
                    // The new list is a different object, so the old index is dropped before the
                    // last-watch flag is looked up again.
                    lastLearnPostion = -1;
                    finished_list.get(0).setStatus_label("精彩回放");
                    OnLiveAdapterFinished.setDatas(finished_list);
                    if (finished_list.size()>1)OnLiveAdapterFinished.setShowOrder(true);
                    // Repeats the history lookup so the last-watched flag lands on the matching
                    // item in the newly sorted list.
                    getLastWatch();
                }
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so no event handlers run after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
