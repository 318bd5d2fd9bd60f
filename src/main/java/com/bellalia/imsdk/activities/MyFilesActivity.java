/*
 * Lets the user pick from the cloud disk's recent-file list and returns the picks as archive
 * items. loadFiles posts a request with the loading dialog up. On success it marks as checked the
 * files whose fileId matches a passed-in item, fills the adapter, and shows either the list or the
 * empty view. The adapter's checked list is the shared state. showChecked reads it to show the
 * picked total size, and the confirm button converts it into the result.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bellalia.common.media.utils.FileUtil;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.RecentFileAdapter;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.archive.entity.CloudDiskRecentFileInfo;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks files of the user's cloud disk for a meeting. "checkList" (ArrayList of ArchiveItem) are
 * the files picked before, shown checked; "confirmText" names the confirm button. Confirming
 * returns RESULT_OK with the picked files as "checked_list".
 */
public class MyFilesActivity extends ImBaseActivity {

    /**
     * Holds both the rows and the checked list. loadFiles pre-fills the checked list and the
     * confirm button reads it.
     */
    private final RecentFileAdapter adapter = new RecentFileAdapter();
    private PullToRefreshRecyclerView rvFiles;
    private View emptyContainer;
    private View choiceLayout;
    private TextView tvSelected;
    /**
     * Null when no extra is passed; then nothing starts checked.
     */
    private ArrayList<ArchiveItem> checkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file);
        checkList = (ArrayList<ArchiveItem>) getIntent().getSerializableExtra("checkList");
        String confirmText = getIntent().getStringExtra("confirmText");

        rvFiles = findViewById(R.id.rv_recent_file);
        emptyContainer = findViewById(R.id.empty_container);
        choiceLayout = findViewById(R.id.choice_layout);
        tvSelected = findViewById(R.id.selected_txt);
        Button btnSure = findViewById(R.id.sure_btn);
        // An empty or missing text keeps the layout's own button text.
        if (!TextUtils.isEmpty(confirmText)) btnSure.setText(confirmText);
        rvFiles.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        rvFiles.getRefreshableView().setAdapter(adapter);

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        adapter.setOnSelectCountListener((count, totalCount) -> showChecked());
        btnSure.setOnClickListener(v -> {
            ArrayList<ArchiveItem> checked = new ArrayList<>();
            // Each checked recent-file entry becomes an ArchiveItem, so callers get back the same
            // type they passed in as checkList.
            for (CloudDiskRecentFileInfo file : adapter.getCheckedList()) checked.add(file.toArchiveItem());
            setResult(RESULT_OK, new Intent().putExtra("checked_list", checked));
            finish();
        });
        loadFiles();
    }

    private void showChecked() {
        List<CloudDiskRecentFileInfo> checked = adapter.getCheckedList();
        // The summary bar is hidden when nothing is picked, but the size text is still updated.
        choiceLayout.setVisibility(checked.isEmpty() ? View.GONE : View.VISIBLE);
        long totalSize = 0;
        // Sums the sizes of the picked files: 1024 and 2048 give 3072, which getFormatSize turns
        // into display text.
        for (CloudDiskRecentFileInfo file : checked) totalSize += file.getSize();
        tvSelected.setText(getString(R.string.files_choice_file_size, FileUtil.getFormatSize(totalSize)));
    }

    private void loadFiles() {
        // mDialog exists here because ImBaseActivity.onCreate creates it before this runs.
        ProgressDialogUtil.show(mDialog);
        DcNet.with(this).doAsynRequest(new RequestBean.Builder()
                .setUrl(PollingURLs.getRecentFileList())
                .setMethod("POST"), new SimpleResponseCallback<List<CloudDiskRecentFileInfo>>() {
            @Override
            public void onSuccessful(String url, ResponseBean<List<CloudDiskRecentFileInfo>> responseBean) {
                // Any resultCode other than 1 is a failure: the server's message is toasted and
                // the list is left as it was.
                if (responseBean.resultCode != 1) {
                    ToastUtils.showToast(MyFilesActivity.this, responseBean.resultMsg);
                    return;
                }
                // A null data list counts as no files, so the empty view shows.
                List<CloudDiskRecentFileInfo> files = responseBean.data == null ? new ArrayList<>() : responseBean.data;
                if (checkList != null) {
                    for (CloudDiskRecentFileInfo file : files) {
                        // Every file is compared with every passed item. A file without a fileId
                        // is never pre-checked.
                        for (ArchiveItem item : checkList) {
                            if (file.fileId != null && file.fileId.equals(item.fileId)) adapter.getCheckedList().add(file);
                        }
                    }
                }
                adapter.setData(files);
                rvFiles.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                // Refreshes the summary so it reflects the files pre-checked above once the list
                // is loaded.
                showChecked();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String url, ResponseBean<List<CloudDiskRecentFileInfo>> responseBean) {
                ToastUtils.showToast(MyFilesActivity.this, errorMsg);
            }

            @Override
            public void onFinish() {
                // Stops the pull-refresh indicator and dismisses the dialog shown at the start of
                // loadFiles.
                super.onFinish();
                rvFiles.onRefreshComplete();
                ProgressDialogUtil.dismiss(mDialog);
            }
        });
    }
}
