/*
 * Shows the signed-in user's own leave messages in a pull-to-refresh list, with an empty-state
 * panel when there are none. onCreate reads the locally stored user, wires a LeaveMsgPresenter to
 * this activity and asks it for that user's messages through comments_my(user_id). The presenter
 * answers through the ILeaveMsgView callbacks comments_my or error, which refill the shared list
 * and redraw the adapter. A later reload comes from a pull-down, the network-error retry action or
 * an EventDelLeaveMsgSuccess event, and each one repeats the same comments_my request.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.leavemsg;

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
import com.ixvetix.jieyao_study.api.bean.main.studycenter.LeaveMsgListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyLeaveMsgBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.main.studycenter.MyLeaveMsgAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.studycenter.EventDelLeaveMsgSuccess;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLeaveMsgActivity extends Mp3BaseActivity implements ILeaveMsgView {
    private static final String PAGE_NAME = "我的留言";
    ImageButton ibtn_back;
    TextView tv_title;

    SmartRefreshLayout refreshLayout;

    RecyclerView mRecyclerView;

    LinearLayout ll_nodata;
    ImageView iv_nodata;
    TextView tv_nodata;

    /**
     * The adapter is built on this same list instance, so comments_my must edit it in place (clear
     * and addAll) rather than replace it, or the adapter would keep showing stale rows.
     */
    List list;
    MyLeaveMsgAdapter myLeaveMsgAdapter;

    LeaveMsgPresenter leaveMsgPresenter;
    String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are used straight after super.onCreate, so initFindView must already have
        // bound them by this point.
        tv_title.setText(getResources().getString(R.string.title_my_leave_msg));
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_leavemsg_list);
        tv_nodata.setText(getResources().getString(R.string.my_leave_msg_nodata));

        UserBean userBean = UserSubscribe.newInstance().getLocalUser();
        // With no stored user the activity closes before the presenter exists, which is why
        // onDestroy null-checks the presenter.
        if (null == userBean){
            finish();
            return;
        }
        user_id = userBean._id;

        leaveMsgPresenter = new LeaveMsgPresenter(this);
        leaveMsgPresenter.attachView(this);

        initClick();

        list = new ArrayList<MyLeaveMsgBean>();
        // The adapter shares the activity's list, and that list is empty until the first
        // comments_my callback fills it.
        myLeaveMsgAdapter = new MyLeaveMsgAdapter(this, list, 1);
        myLeaveMsgAdapter.setOnItemClickListener(position -> {
            // The raw List has to be cast back here, and position indexes the same list the
            // adapter draws from.
            MyLeaveMsgBean myLeaveMsgBean = (MyLeaveMsgBean) list.get(position);

            Intent mIntent = new Intent(this, LeaveListMsgActivity.class);
            mIntent.putExtra("title", myLeaveMsgBean.getTitle());
            mIntent.putExtra("cover_img", myLeaveMsgBean.getCover_img());
            mIntent.putExtra("object_id", myLeaveMsgBean.getObject_id());
            startActivity(mIntent);
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(myLeaveMsgAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);

        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setEnableOverScrollBounce(false);//是否回弹
        //下拉刷新
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            leaveMsgPresenter.comments_my(user_id);
        });

        if (NetUtil.isNetworkConnected()){
            leaveMsgPresenter.comments_my(user_id);
        }else{

            // Offline on start, nothing is requested; the error view gets a retry action that
            // sends the same request once tapped.
            showNetErrorView(()->leaveMsgPresenter.comments_my(user_id));
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initFindView() {
        ibtn_back = (ImageButton)findViewById(R.id.ibtn_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView)findViewById(R.id.mRecyclerView);
        ll_nodata = (LinearLayout)findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView)findViewById(R.id.iv_nodata);
        tv_nodata = (TextView)findViewById(R.id.tv_nodata);
    }

    @Override
    public void comments_list(List<LeaveMsgListBean> list) {

    }

    @Override
    public void comment_remove() {

    }

    @Override
    public void comments_my(List<MyLeaveMsgBean> list) {
        // The error view is hidden first, so a successful retry from showNetErrorView clears it.
        hideNetErrorView();
        refreshLayout.finishRefresh();

        this.list.clear();
        // A null or empty reply is treated as no data; for example, 3 messages hide the empty
        // panel and the adapter shows 3 rows, while null leaves the list cleared and shows the
        // panel.
        if (null != list && list.size() > 0){
            ll_nodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            this.list.addAll(list);
        }else{
            ll_nodata.setVisibility(View.VISIBLE);
            // While the list is hidden the pull-down can't be reached, so a reload needs the
            // deletion event or the network retry.
            refreshLayout.setVisibility(View.GONE);
        }
        myLeaveMsgAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(String error) {
        // On failure the list keeps its previous contents; only the spinner is stopped and the
        // message is shown as a toast.
        refreshLayout.finishRefresh();
        showNetErrorTost(error);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDelLeaveMsgSuccess event) {
        // 刷新
        leaveMsgPresenter.comments_my(user_id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未登录时 onCreate 提前结束，presenter 未创建
        if (null != leaveMsgPresenter) {
            leaveMsgPresenter.detachView();
        }
    }

    void initClick(){

        ibtn_back.setOnClickListener( v -> {
            finish();
        });
    }
}
