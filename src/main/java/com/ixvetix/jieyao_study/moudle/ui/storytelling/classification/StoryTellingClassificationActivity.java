/*
 * Shows a category column beside a paged list of story programs and keeps the two in step through
 * its presenter. On create it reads the local user and an optional preselected category from the
 * "cat" extra, builds both RecyclerViews, then asks for the categories, or shows a retry view when
 * offline. When the categories arrive, it selects either the first entry or the preselected one
 * and requests that category's first page of LIMIT items. Later category picks arrive as
 * ClassificationBean events and restart at offset 0. A manual load-more advances offset by LIMIT.
 * While that request is outstanding, any category pick is parked in pendingClassificationBean and
 * replayed once the page succeeds or fails.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.classification;

import com.ixvetix.jieyao_study.widget.NetErrorView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.classification.ClassficationAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.classification.StoryTellingCatContentAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.study.moudle.TrackInfoEventBean;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryTellingClassificationActivity extends Mp3BaseActivity implements IStoryTellingClassificationView, OnLoadMoreListener {

    /**
     * @name Views
     */
    RecyclerView recyclerViewCats;
    RecyclerView recyclerViewContent;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 空view
     */
    LinearLayout mLinearLayoutEmpty;
    ImageButton ibtn_back;
    TextView tv_title;
    /**
     * @name recycler
     */
    private List<DelegateAdapter.Adapter> catAdapters;
    private DelegateAdapter catDelegateAdapter;
    private List<DelegateAdapter.Adapter> contentAdapters;
    private DelegateAdapter contentDelegateAdapter;
    /**
     * @name Presenter
     */
    private StoryTellingClassificationPresenter storyTellingClassificationPresenter;
    /**
     * Category whose programs are shown now; it stays null until the category list arrives, which
     * is why onLoadMore refuses to page before then.
     */
    private ClassificationBean mClassificationBean;
    private UserBean localUserBean;
    private ClassficationAdapter classficationAdapter;
    /**
     * Category passed in the "cat" extra; when non-null it, rather than the first entry, is
     * selected and loaded once the category list arrives.
     */
    private ClassificationBean lastClassificationBean;
    private StoryTellingCatContentAdapter storyTellingCatContentAdapter;
    private static final String PAGE_NAME = "听书分类页面";

    /**
     * 上拉的参数
     */
    private int offset = 0;
    /**
     * Page size; offset moves in steps of it, so pages are requested at offsets 0, 10, 20 and so
     * on, both values sent as strings.
     */
    private static final int LIMIT = 10;
    /**
     * Chooses the branch in getStoryTellingListSuccess; it becomes true on a load-more and stays
     * true until a category switch clears it.
     */
    private boolean isLoadMore = false;
    /**
     * True only between onLoadMore and the answer to that request; while set, category events are
     * queued instead of starting a new request.
     */
    private boolean isLoadMorePending = false;
    /**
     * Latest category picked during a pending load-more; a newer pick overwrites an older one, so
     * only the last is replayed.
     */
    private ClassificationBean pendingClassificationBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackProcessKt.trackInfo("天天听书分类页面", "进入页面", "", new TrackInfoEventBean().getEventParam());
        // Read once here and reused for every list request this screen makes.
        localUserBean = UserSubscribe.newInstance().getLocalUser();
        ClassificationBean classificationBean = (ClassificationBean) getIntent().getSerializableExtra("cat");
        lastClassificationBean = classificationBean;
        // The presenter must be attached before any request, since both presenter methods begin
        // with checkViewAttached.
        storyTellingClassificationPresenter = new StoryTellingClassificationPresenter(this);
        storyTellingClassificationPresenter.attachView(this);
        // initUI uses recyclerViewCats, recyclerViewContent and smartRefreshLayout without
        // assigning them, so initFindView must already have set them.
        initUI();

        if (NetUtil.isNetworkConnected()) {
            storyTellingClassificationPresenter.storytelling_classification();
        } else {
            // When offline at start, the retry listener repeats the same category request that the
            // connected branch makes directly.
            showNetErrorView(new NetErrorView.OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    storyTellingClassificationPresenter.storytelling_classification();
                }
            });
        }
    }


    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_storytelling_classification);
    }

    @Override
    protected void initFindView() {
        recyclerViewCats = (RecyclerView) findViewById(R.id.recyclerview_story_telling_cats);
        recyclerViewContent = (RecyclerView) findViewById(R.id.recyclerview_story_telling_content);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_container);
        mLinearLayoutEmpty = (LinearLayout) findViewById(R.id.linearlayout_empt_cat);
    }

    private void initUI() {
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.title_storytelling_cats));
        initCatRecylerview();
        initContentRecylerView();
    }

    private void initContentRecylerView() {
        //不允许刷新
        smartRefreshLayout.setEnableRefresh(false);
        //允许加载更多
        smartRefreshLayout.setEnableLoadMore(true);
        // Load-more fires only when the user pulls, not automatically on reaching the end of the
        // list.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        //内容不滚动
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        //关闭越界回弹
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setOnLoadMoreListener(StoryTellingClassificationActivity.this);

        // Each item image is half of what is left after 160dp is taken from the screen width; with
        // a 1080px screen and 160dp at 480px, it is (1080 - 480) / 2 = 300px.
        int imageHeight = (DimenUtils.screeWidth(this) - DimenUtils.dip2px(this, 160)) / 2;

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerViewContent.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerViewContent.setRecycledViewPool(recycledViewPool);
        // Up to 20 recycled holders are kept for view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        contentDelegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        recyclerViewContent.setAdapter(contentDelegateAdapter);
        //recyclerview添加滚动监听
        recyclerViewContent.addOnScrollListener(new BaseMp3Activity.ScrollLinstener());

        // A single sub-adapter holds every program; paging feeds it through setDatas rather than
        // adding more sub-adapters.
        contentAdapters = new LinkedList<>();
        storyTellingCatContentAdapter = new StoryTellingCatContentAdapter(this, new LinearLayoutHelper());
        storyTellingCatContentAdapter.setImag_height(imageHeight);
        contentAdapters.add(storyTellingCatContentAdapter);
        contentDelegateAdapter.setAdapters(contentAdapters);
        contentDelegateAdapter.notifyDataSetChanged();
    }

    private void initCatRecylerview() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerViewCats.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerViewCats.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(0, 20);
        catDelegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerViewCats.setAdapter(catDelegateAdapter);
        catAdapters = new LinkedList<>();

        classficationAdapter = new ClassficationAdapter(this, new LinearLayoutHelper());
        catAdapters.add(classficationAdapter);
        catDelegateAdapter.setAdapters(catAdapters);
        catDelegateAdapter.notifyDataSetChanged();
    }

    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                back();
                break;
        }
    }


    @Override
    public void getClassificationSuccess(List<ClassificationBean> classificationBeans) {
        hideNetErrorView();
        // With no preselected category, the list is shown unchanged and its first entry is loaded.
        if (null == lastClassificationBean) {
            classficationAdapter.setDatas(classificationBeans);
            //拿到第一个的分类
            mClassificationBean = classificationBeans.get(0);
            // offset has not moved before the first page, so this asks for items starting at 0.
            storyTellingClassificationPresenter.storytelling_classification_list(localUserBean, mClassificationBean._id, offset + "", LIMIT + "");
        } else {
            // The entry whose _id matches the preselected one is marked and its index is given to
            // the adapter; the flags are set before setDatas so the adapter receives them. If
            // nothing matches, no entry is marked but the preselected category is still loaded.
            for (int index = 0; index < classificationBeans.size(); index++) {
                ClassificationBean classificationBean = classificationBeans.get(index);
                if (classificationBean._id.equals(lastClassificationBean._id)) {
                    classificationBean.isSelected = true;
                    classficationAdapter.setmSelectedPos(index);
                }
            }
            classficationAdapter.setDatas(classificationBeans);
            // The bean from the intent, not the matching entry of the new list, becomes current;
            // only its _id is used in requests.
            mClassificationBean = lastClassificationBean;
            storyTellingClassificationPresenter.storytelling_classification_list(localUserBean, mClassificationBean._id, offset + "", LIMIT + "");
        }
    }

    @Override
    public void getClassificationFail(String mesg) {
        showNetErrorTost(mesg);
    }

    @Override
    public void getStoryTellingListSuccess(List<StoryTellingBean> storyTellingBeans) {
        // For a load-more answer, the page is padded, handed to the adapter with isLoadMore set,
        // the footer is ended, and then the gate is released and any queued category is replayed.
        if (isLoadMore) {
            // Odd-sized pages get one empty StoryTellingBean so the count is even; for example, 7
            // items become 8.
            if (storyTellingBeans.size() % 2 != 0) {
                storyTellingBeans.add(new StoryTellingBean());
            }
            storyTellingCatContentAdapter.setDatas(storyTellingBeans, isLoadMore);
            smartRefreshLayout.finishLoadMore();
            isLoadMorePending = false;
            // The gate is cleared before the replay; otherwise onEventMainThread would just queue
            // the category again.
            switchPendingClassification();
        } else {
            // A first page with no items swaps the list for the empty view, and the refresh layout
            // stays hidden until a later non-empty first page.
            if (0 == storyTellingBeans.size()) {
                //显示空view
                mLinearLayoutEmpty.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            } else {
                mLinearLayoutEmpty.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);

                if (storyTellingBeans.size() % 2 != 0) {
                    storyTellingBeans.add(new StoryTellingBean());
                }
                storyTellingCatContentAdapter.setDatas(storyTellingBeans, isLoadMore);

                smartRefreshLayout.finishLoadMore();
            }
        }

    }

    @Override
    public void getStoryTellingListFail(String msg) {
        showNetErrorTost(msg);
        // Only a failed load-more is rolled back: offset drops by LIMIT, for example from 20 back
        // to 10, so the next pull asks for the same page again, and the footer ends as failed. A
        // failed first page only shows the toast.
        if (isLoadMorePending) {
            isLoadMorePending = false;
            offset -= LIMIT;
            smartRefreshLayout.finishLoadMore(false);
            switchPendingClassification();
        }
    }

    private void switchPendingClassification() {
        if (null != pendingClassificationBean) {
            ClassificationBean classificationBean = pendingClassificationBean;
            // Cleared before the call so the replayed category is not picked up a second time.
            pendingClassificationBean = null;
            onEventMainThread(classificationBean);
        }
    }


    /**
     * Called on the main thread through EventBus, and also directly from
     * switchPendingClassification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassificationBean classificationBean) {
        // While a load-more is waiting, only the choice is remembered; switching now would reset
        // offset and isLoadMore under the outstanding page request.
        if (isLoadMorePending) {
            pendingClassificationBean = classificationBean;
            return;
        }
        mClassificationBean = classificationBean;
        // A new category always starts from the first page.
        offset = 0;
        storyTellingClassificationPresenter.storytelling_classification_list(localUserBean, mClassificationBean._id, offset + "", LIMIT + "");
        isLoadMore = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        storyTellingClassificationPresenter.detachView();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No category is loaded yet, so there is nothing to page and the footer is closed as
        // failed.
        if (null == mClassificationBean) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        isLoadMore = true;
        isLoadMorePending = true;
        // offset moves before the request, for example from 0 to 10 for the second page;
        // getStoryTellingListFail undoes this if the request fails.
        offset += LIMIT;
        storyTellingClassificationPresenter.storytelling_classification_list(localUserBean, mClassificationBean._id, offset + "", LIMIT + "");
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
