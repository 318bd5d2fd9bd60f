/*
 * Lists the users who replied with an emoji to the message whose id arrives as extra "msgId",
 * requesting up to 100 per call through SessionGroup.replyUserList. ts is the paging cursor: it
 * starts as "0", pull-down sets it to "" and reloads, and after a long enough page it becomes the
 * last item's ts, so that pull-up fetches the next page. After each non-empty response the list's
 * pull mode is reset, which turns pulling up on or off.
 */
package com.bellalia.imsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.EmojiReplyUserAdapter;
import com.bellalia.imsdk.entity.EmojiReplyUserModel;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.views.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public class EmojiReplyUserListActivity extends ImBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private Button back_btn;
    private PullToRefreshListView user_list;
    private EmojiReplyUserAdapter mAdapter;
    /**
     * Paging cursor sent with every request; refreshData and the success handler are the only
     * places that change it.
     */
    private String ts = "0";
    private String pageSize = "100";
    private String mMsgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_reply_user);
        initView();
        // mMsgId is read before the first request so that the request carries it.
        mMsgId = getIntent().getStringExtra("msgId");
        getEmojiRelyUserList();
    }

    private void initView() {
        back_btn = (Button)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        user_list = (PullToRefreshListView)findViewById(R.id.user_list);
        mAdapter = new EmojiReplyUserAdapter(this);
        user_list.setAdapter(mAdapter);
        user_list.setOnItemClickListener(this);

        user_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        user_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        user_list.setOnRefreshListener(this);
        EmptyView.setViewData(this, user_list, getString(R.string.im_res_no_data_available));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /**
     * 获取回复表情的人列表
     */
    public void getEmojiRelyUserList() {
        // Every request shows the progress dialog; both onSuccess and onError dismiss it.
        ProgressDialogUtil.show(mDialog);
        SessionGroup tool = new SessionGroup(this);

        SimpleResultListenerV2 l = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                ProgressDialogUtil.dismiss(mDialog);
                user_list.onRefreshComplete();
                // An empty result leaves the rows, ts and pull mode as they were.
                if (!TextUtils.isEmpty(result)) {
                    List<EmojiReplyUserModel> emojiReplyUserModelList = JSON.parseArray(result, EmojiReplyUserModel.class);
                    // Rows are cleared only when ts is "", which only refreshData sets; the first
                    // load (ts "0") and pull-up pages append to what is shown.
                    if ("".equals(ts)) {
                        mAdapter.removeAll();
                    }
                    mAdapter.addData(emojiReplyUserModelList);
                    mAdapter.notifyDataSetChanged();
                    // Fewer than 20 rows is treated as the end, so only pull-down stays enabled
                    // and ts is kept. With, say, 100 rows, ts becomes the last row's ts and both
                    // directions are enabled.
                    if(emojiReplyUserModelList.size()<20){
                        user_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else{
                        ts=emojiReplyUserModelList.get(emojiReplyUserModelList.size() - 1).getTs()+"";
                        user_list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }

            @Override
            public void onError(String message) {
                ProgressDialogUtil.dismiss(mDialog);
                user_list.onRefreshComplete();
                ToastUtil.showToast(mThis, message);
            }
        };
        tool.replyUserList(mMsgId,ts,pageSize, l);
    }

    /**
     * Starts ApplyToGroupListActivity; FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch
     * it.
     */
    public static void openUI(Context context) {
        Intent intent = new Intent(context, ApplyToGroupListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    private void refreshData() {
        ts = "";
        getEmojiRelyUserList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up reuses the current ts, so it continues from the last row of the previous page.
        getEmojiRelyUserList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (ImUtils.isFastDoubleClick()) {
            return;
        }
    }
}
