/*
 * Shows the signed-in user's favourites as one list: collected courses, followed by one summary
 * row for each other content type with a non-zero count. Data is requested from
 * CollectionPresenter on each onResume and on pull-to-refresh. The presenter calls back into
 * favorites_my, which rebuilds the shared list and notifies the adapter, or into error. Tapping a
 * row opens CollectionListActivity with that row's CourseBean. Without a local user the screen
 * closes at once; with no network it shows a retry view.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.CollectionListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyCollectionBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.main.studycenter.MyLeaveMsgAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends Mp3BaseActivity implements ICollectionView {
    //标题
    TextView tv_title;
    //返回
    ImageButton ibtn_back;
    //上拉下拉刷新
    SmartRefreshLayout refreshLayout;
    //列表
    RecyclerView mRecyclerView;
    //没有数据布局
    LinearLayout ll_nodata;
    //没有数据
    ImageView iv_nodata;
    //没有数据
    TextView tv_nodata;
    //我的收藏列表
    List list;
    //我的收藏列表适配器
    MyLeaveMsgAdapter myLeaveMsgAdapter;
    /**
     * Id of the local user, set in onCreate and sent with every favourites request.
     */
    String user_id;
    //我的收藏
    CollectionPresenter collectionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("我的收藏");
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_collects_list);
        tv_nodata.setText(getResources().getString(R.string.collection_nodata));
        UserBean user = UserSubscribe.newInstance().getLocalUser();
        if (user == null) {
            // finish() from onCreate goes straight to onDestroy, so onResume never uses the
            // still-null presenter; onDestroy checks for null for this case.
            finish();
            return;
        }
        user_id = user._id;
        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.attachView(this);
        initClick();
        list = new ArrayList<CourseBean>();
        myLeaveMsgAdapter = new MyLeaveMsgAdapter(this, list, 2);
        myLeaveMsgAdapter.setOnItemClickListener(pos -> {
            // Summary rows are CourseBeans too, so tapping one also opens CollectionListActivity,
            // carrying only its object_type and count.
            CourseBean courseBean = (CourseBean) list.get(pos);
            Intent intent = new Intent(this, CollectionListActivity.class);
            intent.putExtra("courseBean", courseBean);
            startActivity(intent);
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(myLeaveMsgAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);
        // Only a refresh listener is set and no load-more listener, so each pull reloads the whole
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            collectionPresenter.favorites_my(user_id);
        });
        // 有网络时由 onResume 加载数据
        if (!NetUtil.isNetworkConnected()) {
            // The retry action sends the same favorites_my request as pull-to-refresh.
            showNetErrorView(() -> {
                collectionPresenter.favorites_my(user_id);
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        ll_nodata = findViewById(R.id.ll_nodata);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and every time the screen returns to the front, for example back
        // from CollectionListActivity, so the list is fetched afresh each time.
        collectionPresenter.favorites_my(user_id);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }


//- - - - - - - - - - - - 初始化额外点击等事件 - - - - - - - - - - -

    //监听事件
    void initClick() {
        ibtn_back.setOnClickListener(view -> {
            finish();
        });
    }

//- - - - - - - - - - - - 网络结果回调 - - - - - - - - - - -

    //我的收藏
    @Override
    public void favorites_my(MyCollectionBean myCollectionBean) {
        hideNetErrorView();
        refreshLayout.finishRefresh();
        // Rebuilds from scratch: server courses first, then one row per type with a positive
        // count, always in the order storytelling, meeting, roadshow. Example: 2 courses,
        // storytellingCount 3, meetingCount 0 and roadshowCnt 1 give 4 rows: the 2 courses,
        // storytelling(3) and roadshow(1).
        list.clear();
        if (myCollectionBean.getCourses() != null && myCollectionBean.getCourses().size() > 0) {
            list.addAll(myCollectionBean.getCourses());
        }
        CourseBean courseBean = new CourseBean();
        if (myCollectionBean.getStorytellingCount() > 0) {
            courseBean.setObject_type("storytelling");
            courseBean.setCount(myCollectionBean.getStorytellingCount());
            list.add(courseBean);
        }
        if (myCollectionBean.getMeetingCount() > 0) {
            // A fresh bean for each type keeps rows distinct; reusing the first one would make two
            // list entries the same object.
            courseBean = new CourseBean();
            courseBean.setObject_type("meeting");
            courseBean.setCount(myCollectionBean.getMeetingCount());
            list.add(courseBean);
        }
        if (myCollectionBean.getRoadshowCnt() > 0) {
            courseBean = new CourseBean();
            courseBean.setObject_type("roadshow");
            courseBean.setCount(myCollectionBean.getRoadshowCnt());
            list.add(courseBean);
        }
        // An empty list hides the refresh layout itself, so pull-to-refresh cannot be reached then
        // and reloading comes from onResume.
        if (list.size() > 0) {
            ll_nodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        myLeaveMsgAdapter.notifyDataSetChanged();
    }

    @Override
    public void favorites_list(CollectionListBean collectionListBean) {

    }

    @Override
    public void favorites_list_refresh(CollectionListBean collectionListBean, String document_id) {

    }

    @Override
    public void error(String error) {
        // The list is left as it was; only the refresh spinner is stopped and the message shown.
        refreshLayout.finishRefresh();
        showNetErrorTost(error);
    }


    //------- Activity生命周期 -------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectionPresenter != null)
            collectionPresenter.detachView();
    }

    private static final String PAGE_NAME = "我的收藏";
}
