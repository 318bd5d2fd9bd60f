/*
 * Shows one topic's storytelling list with pull-to-refresh and paged load-more, fed by a
 * StoryTellingListByTopicPresenter. initData reads the topic argument and requests the first page.
 * Refresh paths reset offset to 0, and load-more advances it by LIMIT. isLoadMore records which
 * kind of request is in flight, so the presenter's callbacks know which spinner to finish, and it
 * is passed on to setDatas. The fragment registers on the EventBus in onCreate to react to
 * playback events, and in onDestroy it unregisters and detaches the presenter.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_list_by_topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main.StoryTellingMainAdapter;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.storytelling.StoryTellingPlayEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryTellingListByTopicFragment extends BaseFragment implements IStoryTellingListByTopicView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Page size sent with each request; load-more moves offset forward by this many items.
     */
    private static final int LIMIT = 10;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout mLinearLayoutEmpty;

    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    private StoryTellingMainAdapter storyTellingMainAdapter;

    private UserBean localUser;
    private StoryTellingListByTopicPresenter storyTellingListByTopicPresenter;
    /**
     * Start index of the last requested page, sent as a string. For example, after two load-mores
     * offset is 20; if that page fails, it drops back to 10, so the next load-more asks for 20
     * again.
     */
    private int offset = 0;


    /**
     * True while the outstanding request is a load-more; it picks finishLoadMore or finishRefresh
     * in the callbacks.
     */
    private boolean isLoadMore = false;
    private String topic;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_storytelling_list_by_topic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so play and audio events reach this
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initFindView() {
        smartRefreshLayout=contentView.findViewById(R.id.swipe_container);
        recyclerView=contentView.findViewById(R.id.recyclerview_story_telling_list);
        mLinearLayoutEmpty=contentView.findViewById(R.id.linearlayout_empt_cat);
    }


    @Override
    protected void initViews() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more runs only when the user pulls past the bottom, and the list ignores touches
        // while either kind of request is running.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        localUser = UserSubscribe.newInstance().getLocalUser();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in the pool set on this list.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setOnScrollListener(new ScrollLinstener());
        adapters = new LinkedList<>();
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        storyTellingMainAdapter = new StoryTellingMainAdapter(getActivity(), linearLayoutHelper);
        storyTellingMainAdapter.setPageName("天天听书列表");
        storyTellingMainAdapter.setShowTitle(false);
        adapters.add(storyTellingMainAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reattaches only when the presenter already exists, as when the view is created again
        // after initData has run; on first creation it is still null and is built and attached in
        // initData.
        if (storyTellingListByTopicPresenter != null) {
            storyTellingListByTopicPresenter.attachView(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        localUser = UserSubscribe.newInstance().getLocalUser();
        storyTellingListByTopicPresenter = new StoryTellingListByTopicPresenter(getActivity());
        storyTellingListByTopicPresenter.attachView(this);
        // getArguments() must be non-null, which holds when the hosting activity has set the
        // "topic" bundle.
        topic = getArguments().getString("topic");
        // Requests the page at the current offset, 0 on first load; the literal 10 equals LIMIT.
        storyTellingListByTopicPresenter.storytelling_topic_list(localUser, topic, offset + "", 10 + "");
    }


    @Override
    public void getListSuccess(List<StoryTellingBean> storyTellingBeans) {
        // Load-more pages go straight to the adapter even when empty; only a refresh result
        // decides between the empty placeholder and the list.
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore(true);
            storyTellingMainAdapter.setDatas(storyTellingBeans, isLoadMore);
        } else {
            // An empty refresh hides the whole refresh layout and shows the placeholder; a later
            // non-empty refresh swaps them back.
            if (storyTellingBeans.size() == 0) {
                mLinearLayoutEmpty.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh(true);
            } else {
                mLinearLayoutEmpty.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh(true);
                storyTellingMainAdapter.setDatas(storyTellingBeans, isLoadMore);
            }
        }
    }

    @Override
    public void getListFail(String message) {
        ToastUtil.showToast(getActivity(), message);
        if (isLoadMore) {
            // Rolls offset back so the failed page is requested again on the next load-more.
            offset -= LIMIT;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Called by the hosting activity on recharge or login events; it does the same reset as a
     * pull-to-refresh but without a spinner being pulled.
     */
    @Override
    public void onFresh() {
        isLoadMore = false;
        offset = 0;
        // The user is read again before every request so that the list reflects whoever is logged
        // in now.
        localUser = UserSubscribe.newInstance().getLocalUser();
        storyTellingListByTopicPresenter.storytelling_topic_list(localUser, topic, offset + "", LIMIT + "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadMore = false;
        offset = 0;
        localUser = UserSubscribe.newInstance().getLocalUser();
        storyTellingListByTopicPresenter.storytelling_topic_list(localUser, topic, offset + "", LIMIT + "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        // For example, from offset 0 the first load-more requests items 10 to 19.
        offset += LIMIT;
        localUser = UserSubscribe.newInstance().getLocalUser();
        storyTellingListByTopicPresenter.storytelling_topic_list(localUser, topic, offset + "", LIMIT + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoryTellingPlayEvent storyTellingPlayEvent) {
        // Starts the event's item through the inherited playStoryTelling, passing null as the
        // second argument.
        playStoryTelling(storyTellingPlayEvent.storyTellingBean,null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent audioActionEvent) {
        // Redraws the rows only while the player holds a storytelling item, so the play state
        // shown in the rows follows audio actions.
        if (JieYaoPlayManagerInstance.newInstancePlayer().getStoryTellingBean() != null)
            storyTellingMainAdapter.notifyDataSetChanged();
    }


    /**
     * Does nothing when called before initViews has created the adapter, as when the activity
     * selects a tab whose view is not built yet.
     */
    public void notifyDataChanged() {
        if (storyTellingMainAdapter != null) {
            storyTellingMainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the presenter after unregistering, so no late result or event reaches this
        // destroyed fragment through either path.
        storyTellingListByTopicPresenter.detachView();
    }
}
