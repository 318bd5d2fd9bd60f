/*
 * Shows a pull-to-refresh list of group join applications and lets the user act on each one.
 * Paging uses the ts cursor: an empty ts loads the first page and replaces the list, while a
 * non-empty ts appends the next page. The agree, ignore and refuse calls, and results from the
 * detail screen, update the status of the matching row in place instead of reloading. On creation,
 * clearUnRead sends a one-off request before the first page is fetched.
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ApplyAdapter;
import com.bellalia.imsdk.entity.ApplyModel;
import com.bellalia.imsdk.net.ImCommonRequest;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.views.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyToGroupListActivity extends ImBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private Button back_btn;
    private PullToRefreshListView apply_list;
    private ApplyAdapter mAdapter;
    /**
     * Paging cursor. An empty string means "first page". After a full page it holds the createTime
     * of that page's last item, which is used for the next request.
     */
    private String ts = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_apply_to_group_list);
        initView();
        clearUnRead();
        getInviteList();
    }
    
    private void initView() {
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        apply_list = (PullToRefreshListView) findViewById(R.id.apply_list);
        mAdapter = new ApplyAdapter(this, this);
        apply_list.setAdapter(mAdapter);
        apply_list.setOnItemClickListener(this);
        apply_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        apply_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        apply_list.setOnRefreshListener(this);
        EmptyView.setViewData(this, apply_list ,getString(R.string.im_no_application));
    }
    
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_btn) {
            finish();
        }
    }
    
    /**
     * Fetches one page for the current ts. The adapter is reset only when ts is empty, and the
     * pull mode is then set from the page size.
     */
    public void getInviteList() {
        ProgressDialogUtil.show(mDialog);
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                ProgressDialogUtil.dismiss(mDialog);
                apply_list.onRefreshComplete();
                // On an empty or null result, the list, ts and mode are left as they were; only
                // the dialog and the refresh spinner are cleared.
                if (!TextUtils.isEmpty(result)) {
                    List<ApplyModel> applyList = JSON.parseArray(result, ApplyModel.class);
                    // Checking ts before appending makes a refresh replace the rows, while a
                    // load-more keeps them.
                    if ("".equals(ts)) {
                        mAdapter.removeAll();
                    }
                    mAdapter.addData(applyList);
                    mAdapter.notifyDataSetChanged();
                    // A page of 20 items sets ts to the last item's createTime and enables pull-up
                    // (BOTH). A page of 7 turns pull-up off and leaves ts unchanged, so only a
                    // pull-down, which resets ts, reloads.
                    if (applyList.size() < 20) {
                        apply_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        ts = applyList.get(applyList.size() - 1).createTime + "";
                        apply_list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }
            
            @Override
            public void onError(String ret) {
                ProgressDialogUtil.dismiss(mDialog);
                apply_list.onRefreshComplete();
                ToastUtil.showToast(mThis, ret);
            }
        };
        sessionGroup.getInviteList(ts, listener);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting the screen from a context that is not an Activity.
     */
    public static void openUI(Context context){
        Intent intent = new Intent(context,ApplyToGroupListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * 下拉刷新的监听
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }
    
    /**
     * Clearing ts first makes the next successful response empty the adapter before adding the
     * first page.
     */
    private void refreshData() {
        ts = "";
        getInviteList();
    }
    
    /**
     * 上拉加载更多的监听
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the ts left by the last full page. Pull-up is enabled only when such a page
        // arrived.
        getInviteList();
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (ImUtils.isFastDoubleClick())
            return;
        Intent intent = new Intent(ApplyToGroupListActivity.this, IMInviteDetailActivity.class);
        // List positions count the pull-to-refresh header row, so subtracting one gives the
        // adapter index.
        ApplyModel apply = mAdapter.getItem(i - 1);
        intent.putExtra("invite_id", apply.id);
        // The detail screen's answer comes back in onActivityResult under REQUEST_CODE_APPLY.
        startActivityForResult(intent, REQUEST_CODE_APPLY);
        TrackProcessKt.trackInfo(view, "入群申请", "消息item");
    }
    
    /**
     * On success, the row whose id matches is set to status 1 locally, with no reload. An error
     * only shows a toast.
     */
    public void agreedAddToGroup(final String mInviterId) {
        ProgressDialogUtil.show(mDialog);
        SessionGroup sessionGroup = new SessionGroup(this);
        sessionGroup.agreedAddToGroup(mInviterId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                apply_list.onRefreshComplete();
                ProgressDialogUtil.dismiss(mDialog);
                // Only the first row with a matching id is updated. If no row matches, for example
                // after a refresh, nothing changes.
                for (int j = 0; j < mAdapter.getDataSet().size(); j++) {
                    if (mAdapter.getDataSet().get(j).id.equals(mInviterId)) {
                        mAdapter.getDataSet().get(j).status = 1;
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            
            @Override
            public void onError(String ret) {
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(ApplyToGroupListActivity.this.mThis, ret);
            }
        });
    }
    
    /**
     * Same flow as agreedAddToGroup, but a successful call marks the matching row with status 4.
     */
    public void ignoreAddToGroup(final String mInviterId) {
        ProgressDialogUtil.show(mDialog);
        new SessionGroup(this).ignoreAddToGroup(mInviterId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                apply_list.onRefreshComplete();
                ProgressDialogUtil.dismiss(mDialog);
                for (int j = 0; j < mAdapter.getDataSet().size(); j++) {
                    if (mAdapter.getDataSet().get(j).id.equals(mInviterId)) {
                        mAdapter.getDataSet().get(j).status = 4;
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            
            @Override
            public void onError(String ret) {
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(ApplyToGroupListActivity.this.mThis, ret);
            }
        });
    }
    
    /**
     * Same flow as agreedAddToGroup, but a successful call marks the matching row with status 2.
     */
    public void refuseAddToGroup(final String mInviterId) {
        ProgressDialogUtil.show(mDialog);
        new SessionGroup(this).refuseAddToGroup(mInviterId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                apply_list.onRefreshComplete();
                ProgressDialogUtil.dismiss(mDialog);
                for (int j = 0; j < mAdapter.getDataSet().size(); j++) {
                    if (mAdapter.getDataSet().get(j).id.equals(mInviterId)) {
                        mAdapter.getDataSet().get(j).status = 2;
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            
            @Override
            public void onError(String ret) {
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(ApplyToGroupListActivity.this.mThis, ret);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
            case REQUEST_CODE_APPLY:
                if (resultCode == RESULT_OK) {
                    //get result data
                    if (data != null && data.hasExtra("invite_id")) {
                        String InviteId = data.getStringExtra("invite_id");
                        // If invite_status is missing, status 1 is applied. A result without
                        // invite_id, or one that is not RESULT_OK, leaves the list untouched.
                        int status = data.getIntExtra("invite_status", 1);
                        for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
                            if (mAdapter.getDataSet().get(i).id.equals(InviteId)) {
                                mAdapter.getDataSet().get(i).status = status;
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Request code used to tell the detail screen's result apart from other activity results.
     */
    protected static final int REQUEST_CODE_APPLY = 9002;

    /**
     * Posts one message fetch for a fixed group id with type "0", an empty msgId and cnt "200".
     * Both listeners are empty, so neither the response nor an error affects this screen.
     */
    private void clearUnRead() {
        final RequestQueue mQueue;
        mQueue = VolleyUtil.getQueue(this);
        // Cancelling by tag first means any earlier request with the same tag in this queue is
        // dropped before the new one is added. That includes requests added elsewhere with that
        // tag.
        mQueue.cancelAll("getMessageFromWeb");
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", ImSdk.getInstance().accessToken);
        params.put("userId", ImSdk.getInstance().userId);
        String gid = "GROUP_009";
        params.put("groupId", gid);
        params.put("type", "0");
        params.put("msgId", "");
        params.put("cnt", "200");
        ImCommonRequest request = new ImCommonRequest(PollingURLs.getMessageV2(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        // Volley's policy here uses a 20 000 ms timeout, zero retries and no backoff, so the
        // request is tried exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 0.0f));
        request.setTag("getMessageFromWeb");
        mQueue.add(request);
    }
}
