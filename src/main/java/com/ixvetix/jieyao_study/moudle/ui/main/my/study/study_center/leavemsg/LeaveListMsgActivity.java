/*
 * Lists the comments left on one object, identified by the object_id intent extra, and lets the
 * user delete them. LeaveMsgPresenter loads the list on create, on pull-to-refresh, from the
 * offline retry view and after each deletion, and comments_list replaces the shared list in place.
 * A delete asks for confirmation, shows a loading indicator and calls comment_remove. Success
 * reloads the list and posts EventDelLeaveMsgSuccess on the default EventBus; error clears the
 * loading state and shows the message.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.leavemsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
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
import com.ixvetix.jieyao_study.moudle.adapter.main.studycenter.LeaveMsgListAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.studycenter.EventDelLeaveMsgSuccess;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 留言列表
 */
public class LeaveListMsgActivity extends Mp3BaseActivity implements ILeaveMsgView {
    //标题
    TextView tv_title;
    //返回
    ImageButton ibtn_back;
    //上拉下拉刷新
    SmartRefreshLayout refreshLayout;
    //列表
    RecyclerView mRecyclerView;
    LeaveMsgPresenter leaveMsgPresenter;
    String user_id;
    String avatar;
    LeaveMsgListAdapter leaveMsgListAdapter;
    //留言列表
    List list;
    //页面id
    String object_id;
    //封面
    String cover_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.title_leave_list_msg));
        //页面标题
        String title = getIntent().getStringExtra("title");
        object_id = getIntent().getStringExtra("object_id");
        cover_img = getIntent().getStringExtra("cover_img");
        // Replaces the default title set above whenever the "title" extra is non-empty.
        tv_title.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.title_leave_list_msg) : title);
        UserBean user = UserSubscribe.newInstance().getLocalUser();
        user_id = user._id;
        avatar = user.avatar;
        leaveMsgPresenter = new LeaveMsgPresenter(this);
        leaveMsgPresenter.attachView(this);
        initClick();
        list = new ArrayList<LeaveMsgListBean>();
        leaveMsgListAdapter = new LeaveMsgListAdapter(this, list, avatar, cover_img);
        leaveMsgListAdapter.setOnItemClickListener(pos -> {
        });
        leaveMsgListAdapter.setOnDelListener(pos -> {
            // The row is read at the delete tap, so a reload while the dialog is open does not
            // change which comment is removed.
            LeaveMsgListBean delBean = (LeaveMsgListBean) list.get(pos);
            AlertDialogUtil.show(this, getResources().getString(R.string.str_delete_sure), view -> {
                // Loading starts only inside the confirm callback; comment_remove or error
                // dismisses it again.
                showLoading(null);
                leaveMsgPresenter.comment_remove(user_id, delBean.getComment_id());
            });
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(leaveMsgListAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            leaveMsgPresenter.comments_list(user_id, object_id);
        });
        // Unlike MyCollectionActivity, the first load happens here in onCreate, not in onResume,
        // so returning to this screen does not reload it.
        if (NetUtil.isNetworkConnected()) {
            leaveMsgPresenter.comments_list(user_id, object_id);
        } else {
            showNetErrorView(() -> {
                leaveMsgPresenter.comments_list(user_id, object_id);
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

    @Override
    public void comments_my(List<MyLeaveMsgBean> list) {
    }

    @Override
    public void comments_list(List<LeaveMsgListBean> list) {
        hideNetErrorView();
        refreshLayout.finishRefresh();
        // Null or empty data leaves the list empty rather than failing.
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        leaveMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void comment_remove() {
        dismissLoading();
        ToastUtil.showToast(this, getResources().getString(R.string.delete_success));
        // Reloads from the server instead of removing the row locally, so the list shown matches
        // the server after the delete; the event lets listeners for EventDelLeaveMsgSuccess react.
        leaveMsgPresenter.comments_list(user_id, object_id);
        EventBus.getDefault().post(new EventDelLeaveMsgSuccess());
    }

    @Override
    public void error(String error) {
        refreshLayout.finishRefresh();
        // Needed because a failed delete arrives here after showLoading was called.
        dismissLoading();
        showNetErrorTost(error);
    }


    //------- Activity生命周期 -------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        leaveMsgPresenter.detachView();
    }

    private static final String PAGE_NAME = "留言列表";
}
