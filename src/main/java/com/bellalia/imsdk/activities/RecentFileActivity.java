/*
 * Lists the user's recent cloud-disk files and lets the user either open one file or pick several
 * and send them to the group passed in as "gid". getRecentFileList posts to the recent-file URL and fills
 * the adapter; it runs on creation and again on pull-to-refresh. Selection changes reported by the
 * adapter show or hide the bottom bar with the combined size and count. The send button joins the
 * chosen file ids, and sendFiles posts them with the group id and returns RESULT_OK to the caller
 * on success.
 */
package com.bellalia.imsdk.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.utils.FileUtil;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.RecentFileAdapter;
import com.bellalia.imsdk.archive.entity.CloudDiskRecentFileInfo;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.utils.NewAppArchiveUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * className: RecentFileActivity
 * packageName: com.bellalia.imsdk.activities
 */
public class RecentFileActivity extends BellaLiaBaseActivity {

    private View btnBack;
    private PullToRefreshRecyclerView rvRecentFile;
    /**
     * The adapter is created with the field so onCreate can set it on the list and initListener
     * can attach its callbacks.
     */
    private RecentFileAdapter adapter = new RecentFileAdapter();
    private TextView tvSelected;
    private View choiceLayout;
    private View emptyContainer;
    private Button btnSend;
    /**
     * Group id from the "gid" intent extra; it is null when the extra is missing and is sent as
     * groupId unchanged.
     */
    private String gid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing the window background leaves the layout as the only thing drawn behind the
        // list.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_recent_file);
        gid = getIntent().getStringExtra("gid");

        btnBack = findViewById(R.id.back_btn);
        rvRecentFile = (PullToRefreshRecyclerView) findViewById(R.id.rv_recent_file);
        tvSelected = (TextView) findViewById(R.id.selected_txt);
        choiceLayout = findViewById(R.id.choice_layout);
        emptyContainer = findViewById(R.id.empty_container);
        btnSend = (Button) findViewById(R.id.sure_btn);
        rvRecentFile.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        rvRecentFile.getRefreshableView().setAdapter(adapter);
        // The first load runs at once, and pull-to-refresh repeats the same request later.
        getRecentFileList();
        initListener();

    }

    public void initListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvRecentFile.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getRecentFileList();
            }
        });
        adapter.setOnItemClickListener(new Function1<CloudDiskRecentFileInfo, Unit>() {
            @Override
            public Unit invoke(CloudDiskRecentFileInfo cloudDiskRecentFileInfo) {
                // The whole current list is attached to the tapped item before toArchiveItem
                // converts it, so the item carries that list into the detail screen call.
                cloudDiskRecentFileInfo.setItems(adapter.getData() );
                NewAppArchiveUtils.goArchiveDetailActivity(mThis, 16, cloudDiskRecentFileInfo.toArchiveItem(), null);
                return null;
            }
        });
        adapter.setOnSelectCountListener(new RecentFileAdapter.OnSelectCountListener() {
            @Override
            public void onSelectCount(int count, int totalCount) {
                // With no selection the bottom bar is hidden; totalCount is not used here.
                choiceLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                List<CloudDiskRecentFileInfo> checkedList = adapter.getCheckedList();
                // Sizes are summed in a long, so the total can pass the int range: two files of
                // 1.5 GB give 3 GB before FileUtil.getFormatSize formats it.
                long totalSize = 0;
                for(CloudDiskRecentFileInfo file : checkedList){
                    totalSize += file.getSize();
                }
                tvSelected.setText(getString(R.string.files_choice_file_size, FileUtil.getFormatSize(totalSize)));
                // The count on the button comes from the checked list itself, not from the count
                // parameter.
                btnSend.setText(getString(R.string.files_send, checkedList.size()));
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CloudDiskRecentFileInfo> selectList = adapter.getCheckedList();
                // Nothing is sent when the adapter returns null or no file is checked.
                if(selectList == null || selectList.size() == 0) {
                    return;
                }
                StringBuilder fileIds = new StringBuilder();
                // Ids are joined with commas and no trailing comma: ids 11, 12 and 13 give
                // "11,12,13", and a single id gives just that id.
                for(int i=0; i<selectList.size(); i++){
                    if(i == selectList.size()-1){
                        fileIds.append(selectList.get(i).getFileId());
                    } else {
                        fileIds.append(selectList.get(i).getFileId()).append(",");
                    }
                }
                sendFiles(fileIds.toString());
            }
        });
    }
    
    //查询文件列表
    public void getRecentFileList(){
        // The dialog is dismissed in onFinish, together with the refresh indicator.
        ProgressDialogUtil.show(mDialog);
        DcNet.with(this)
                .doAsynRequest(new RequestBean.Builder()
                        .setUrl(PollingURLs.getRecentFileList())
                        .setMethod("POST"), new SimpleResponseCallback<List<CloudDiskRecentFileInfo>>() {
                    @Override
                    public void onSuccessful(String url, ResponseBean<List<CloudDiskRecentFileInfo>> responseBean) {
                        // A resultCode of 1 is the only success value; any other code shows the
                        // server's resultMsg and leaves the current list unchanged.
                        if(responseBean.resultCode == 1) {
                            adapter.setData(responseBean.data);
                            // An empty result hides the list and shows the empty container; a
                            // non-empty result does the reverse.
                            rvRecentFile.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                            emptyContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showToast(RecentFileActivity.this, responseBean.resultMsg);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String url, ResponseBean<List<CloudDiskRecentFileInfo>> responseBean) {
                        // Request failures show the error text and also keep the old list.
                        ToastUtils.showToast(RecentFileActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onRefreshComplete is called for every request, including the first load,
                        // which was not started by a pull.
                        rvRecentFile.onRefreshComplete();
                        ProgressDialogUtil.dismiss(mDialog);
                    }
                });
    }

    private void sendFiles(String fileIds) {
        // The request carries the comma-joined ids and the group id.
        QuiclyHttpUtils.createMap()
                .put("fileIds", fileIds)
                .put("groupId", gid)
                .request(PollingURLs.sendNewFiles(), BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {
                    @Override
                    public void call(boolean isSuccess, BaseResponse baseResponse, String msg) {
                        if(isSuccess) {
                            // RESULT_OK tells the opening screen that the files were sent, and
                            // then this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the server's message is shown if present, otherwise the
                            // generic im_send_failed text; the screen stays open, so the user can
                            // tap send again.
                            ToastUtil.showToast(RecentFileActivity.this,
                                    baseResponse == null || TextUtils.isEmpty(baseResponse.getResultMsg())
                                            ? getString(R.string.im_send_failed) : baseResponse.getResultMsg());
                        }
                    }
                });
    }
}
