/*
 * Shows one course's favorited items for the current user and lets them be played, multi-selected,
 * deleted or cleared. onCreate reads the course id and title from the intent. initViews then
 * builds an empty vlayout DelegateAdapter, initClick wires the edit and delete controls, and
 * initData adds a FavoriteAdapter and asks FavoritePresenter for the list, whose results come back
 * through the IFavoriteView callbacks. Selection state lives in ids and counts, filled by
 * getWaitDelObj and reset by delComplete, and the toolbar's right-hand label text serves as the
 * edit-mode flag. After a delete or clear the list is fetched again and
 * EventDelFavoriteCourseSuccess is posted.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.favor.PageDatas;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.favorite.FavoriteAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.studycenter.EventDelFavoriteCourseSuccess;
import com.ixvetix.jieyao_study.moudle.event.mp3.AudioActionEvent;
import com.ixvetix.jieyao_study.moudle.event.mp3.CloseMp3Event;
import com.ixvetix.jieyao_study.moudle.event.mp3.Mp3MarkEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.widget.ToolBarFrameLayout;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteCourseListActivity extends Mp3BaseActivity implements IFavoriteView {
    /**
     * Sub-adapters handed to delegateAdapter; created empty in initViews and given favoriteAdapter
     * in initData, so initViews must run first.
     */
    private List<DelegateAdapter.Adapter> adapters;
    public FavoriteAdapter favoriteAdapter;
    private DelegateAdapter delegateAdapter;
    FavoritePresenter favoritePresenter;
    ToolBarFrameLayout mToolBarFrameLayout;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;
    LinearLayout ll_del;
    TextView tv_del_all;
    TextView tv_del;
    String title = "";
    /**
     * Course id from the intent; it scopes the list, play and clear requests to that course.
     */
    String object_id = "";
    /**
     * Ids of the checked items, each followed by a comma; rebuilt by getWaitDelObj and cleared by
     * delComplete.
     */
    String ids = "";
    /**
     * Number of checked items; the delete button opens its dialog only while this is above zero.
     */
    int counts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        object_id = getIntent().getStringExtra("object_id");
        title = getIntent().getStringExtra("title");
        // Order matters: initViews creates the adapter list that initData adds to, and initClick's
        // listeners use favoriteAdapter, which exists once initData has run.
        initViews();
        initClick();
        initData();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_favorite_course);
    }

    @Override
    protected void initFindView() {
        mToolBarFrameLayout = findViewById(R.id.mToolBarFrameLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
        ll_del = findViewById(R.id.ll_del);
        tv_del_all = findViewById(R.id.tv_del_all);
        tv_del = findViewById(R.id.tv_del);
    }

    private void initClick() {
        // The label text is the only edit-mode flag: "编辑" means browsing, so a tap enters edit
        // mode, while any other label means the tap leaves it through delComplete.
        mToolBarFrameLayout.getView_toolbar_title_right().setOnClickListener(v -> {
            if (mToolBarFrameLayout.getView_toolbar_title_right().getText().toString().equals("编辑")) {
                mToolBarFrameLayout.getView_toolbar_title_right().setText("完成");
                favoriteAdapter.setShowCheck(true);
                ll_del.setVisibility(View.VISIBLE);
                // Lifts the player bar by 55dp so it sits above the delete bar that is now shown.
                setMp3MarginBottom(SysUtils.Dp2Px(FavoriteCourseListActivity.this, 55));
            } else {
                delComplete();
            }
        });
        tv_del.setOnClickListener(v -> {
            // With nothing checked the tap is ignored; otherwise the confirm dialog names the
            // count and its positive action sends ids to the presenter.
            if (counts > 0) {
                AlertDialogUtil.show(this, "确定要删除" + counts + "条收藏吗？", getResources().getString(R.string.news_delete_sure),
                        getResources().getString(R.string.news_clear),
                        getResources().getString(R.string.str_cancel),
                        v1 -> favoritePresenter.favorites_del(UserSubscribe.newInstance().getUserId(), ids),
                        null);
            }
        });
        tv_del_all.setOnClickListener(v -> {
            // Clears every favorite of this course; the count in the prompt is the adapter's
            // current item count, not the checked count.
            AlertDialogUtil.show(this, "确定要清空" + favoriteAdapter.getRealDatas().size() + "条收藏吗？", getResources().getString(R.string.news_delete_sure),
                    getResources().getString(R.string.news_clear),
                    getResources().getString(R.string.str_cancel),
                    v1 -> favoritePresenter.favorites_empty(UserSubscribe.newInstance().getUserId(), "article", "course", object_id),
                    null);
        });
    }

    void initViews() {
        // Relies on initFindView having already set the toolbar and list views.
        mToolBarFrameLayout.getView_toolbar_title().setText(title);
        mToolBarFrameLayout.getView_toolbar_title_right().setVisibility(View.VISIBLE);
        mToolBarFrameLayout.getView_toolbar_title_right().setText("编辑");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled holders for view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);
        mRecyclerView.setOnScrollListener(new BaseMp3Activity.ScrollLinstener());
        // Starts empty; initData adds the favorites adapter later.
        adapters = new LinkedList<>();
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    void initData() {
        favoritePresenter = new FavoritePresenter(this);
        favoritePresenter.attachView(this);
        favoriteAdapter = new FavoriteAdapter(this, new LinearLayoutHelper(), "course_item");
        favoriteAdapter.setOnPlayMp3Listener(position -> {
            FavoriteBean bean = favoriteAdapter.getRealDatas().get(position);
            // Only when this same article is loaded and playing does the tap go to the player
            // bar's play button, so that control handles it instead of the track restarting.
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null &&
                    JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle().get_id().equals(bean.get_id()) &&
                    JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                mControlView.getmImageViewPlay().performClick();
            } else {
                // Otherwise wraps the favorite in a one-article course built from its own fields
                // and its parent course's fields, queues that list and plays index 0.
                ArticleBean articleBean = new ArticleBean();
                articleBean._id = bean.get_id();
                articleBean.logo = bean.getLogo();
                articleBean.title = bean.getTitle();
                articleBean.audio = bean.getAudio();
                CourseBean courseBean = new CourseBean();
                courseBean.cover_img = bean.getObject().getCourse_cover_img();
                courseBean.title = bean.getObject().getTitle();
                courseBean._id = bean.getObject().getObject_id();
                List<ArticleBean> aList = new ArrayList<>();
                aList.add(articleBean);
                courseBean.articles = aList;
                addPaidPlayArticleList(aList, courseBean);
                playAddingArticles(0, courseBean);
            }
            // Redraws items so the play-state marks follow the new player state.
            favoriteAdapter.notifyDataSetChanged();
        });
        adapters.add(favoriteAdapter);
        // Handed over again after the add so the delegate sees the new sub-adapter.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
        favoritePresenter.favorites_list(UserSubscribe.newInstance().getUserId(), "course", object_id);
    }

    @Override
    public void favorites_list(FavoriteListBean listBean) {
        // A null bean, a null list and an empty list all count as empty.
        if (listBean != null && listBean.getList()!= null && listBean.getList().size() > 0) {
            mToolBarFrameLayout.getView_toolbar_title_right().setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Edit mode is left as it was when new data arrives.
            favoriteAdapter.setDatas(listBean.getList());
        } else {
            // Leaves edit mode first, since nothing is left to select, then shows the empty view
            // and hides the edit button.
            delComplete();
            ll_nodata.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mToolBarFrameLayout.getView_toolbar_title_right().setVisibility(View.GONE);
        }
    }

    @Override
    public void favorList_success(PageDatas favoriteListBean) {

    }

    @Override
    public void favorites_del_success() {
        delComplete();
        // Posted before the reload so other screens can refresh, such as the course tab of
        // FavoriteFragment, which subscribes to this event.
        EventBus.getDefault().post(new EventDelFavoriteCourseSuccess());
        favoritePresenter.favorites_list(UserSubscribe.newInstance().getUserId(), "course", object_id);
    }

    @Override
    public void favorites_empty_success() {
        delComplete();
        EventBus.getDefault().post(new EventDelFavoriteCourseSuccess());
        favoritePresenter.favorites_list(UserSubscribe.newInstance().getUserId(), "course", object_id);
    }

    @Override
    public void error(String e) {
        showNetErrorTost(e);
    }

    /**
     * Recomputes the selection from scratch over the whole list; e.g. items a, b, c with a and c
     * checked give counts 2 and ids "a,c,", and the button reads 删除(2) in the accent color.
     */
    public void getWaitDelObj(List<FavoriteBean> childListBeans) {
        ids = "";
        counts = 0;
        for (int i = 0; i < childListBeans.size(); i++) {
            if (childListBeans.get(i).isSelected()) {
                counts++;
                ids += childListBeans.get(i).get_id() + ",";
            }
        }
        if (counts > 0) {
            tv_del.setText("删除(" + counts + ")");
            tv_del.setTextColor(getResources().getColor(R.color.colorAccentStudy));
        } else {
            tv_del.setText("删除");
            tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
        }
    }

    /**
     * Returns the screen to browsing: hides checkboxes and the delete bar, restores the edit
     * label, drops any selection and puts the player bar back at the bottom.
     */
    public void delComplete() {
        favoriteAdapter.setShowCheck(false);
        mToolBarFrameLayout.getView_toolbar_title_right().setText("编辑");
        ll_del.setVisibility(View.GONE);
        ids = "";
        counts = 0;
        tv_del.setText("删除");
        tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
        setMp3MarginBottom(0);
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioActionEvent audioActionEvent) {
        super.onEventMainThread(audioActionEvent);
        // After the base class handles the player change, redraws items so their playing marks
        // match.
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMp3Event closeMp3Event) {
        super.onEventMainThread(closeMp3Event);
        favoriteAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Mp3MarkEvent event) {
        // Fetches this course's list again when a mark event arrives.
        favoritePresenter.favorites_list(UserSubscribe.newInstance().getUserId(), "course", object_id);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        favoritePresenter.detachView();
    }

    @Override
    public String getPageName() {
        return "课程收藏列表";
    }
}
