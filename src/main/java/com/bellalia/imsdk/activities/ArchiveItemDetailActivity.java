/*
 * Abstract base screen that shows one archive file passed in the launching Intent and handles its
 * download, opening and extra actions. Subclasses supply the middle content through a layout id
 * and a hook. The bottom bar switches between a progress view and an action button according to
 * the download task state that ArchiveLoader reports, and it is refreshed whenever a matching
 * download event arrives on the EventBus. On open, the screen also asks the server whether the
 * file is already in the user's files and, when opened from "im", records the file as recently
 * used.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.bean.FileSizeBean;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.UIHelper;
import com.bellalia.common.widget.LoginClick;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.ArchiveUtils;
import com.bellalia.imsdk.archive.OperationFilesBottomDialog;
import com.bellalia.imsdk.archive.download.ArchiveLoader;
import com.bellalia.imsdk.archive.download.ArchiveTaskInfo;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.archive.entity.ReturnBooleanResponse;
import com.bellalia.imsdk.entity.event.IMSaveFileEvent;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ArchiveItemDetailActivity extends BellaLiaBaseActivity implements View.OnClickListener {
    private View vBtmDownload;
    private ProgressBar mProBar;
    private TextView downloading_str_txt;
    private Button btnAction;
    private RelativeLayout click_btn_layout;
    protected TextView tvTitle;
    private ImageButton ibCancelDl;
    private FrameLayout mContainer;
    protected ArchiveItem mItem;
    private ImageView more_btn;
    private OperationFilesBottomDialog bottomDialog;
    /**
     * Filled in later by the async check in isInMyFileList and passed to the more-actions dialog;
     * it stays false until the server answers successfully.
     */
    private boolean isInMyFiles;

    /**
     * Read from the "from" Intent extra; only the value "im" makes addRecentFileList send
     * anything.
     */
    private String mFrom;
    private TextView mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_archive_detail_ui);
        setTheme(R.style.ActionSheetStyleiOS7);
        EventBus.getDefault().register(this);
        // The screen depends on this extra: every later step reads mItem, so a missing
        // "archiveItem" extra stops startup here.
        mItem = (ArchiveItem) getIntent().getSerializableExtra("archiveItem");
        mFrom = getIntent().getStringExtra("from");
        // With no receiver set, the current user becomes the receiver before any view or download
        // lookup uses the item.
        if (TextUtils.isEmpty(mItem.receiveUserId)) {
            mItem.receiveUserId = (JumpHelper.method.getUserId());
        }
        // Views must be bound before refreshBtmView sets their visibility and text, and
        // loadContentView runs after so subclasses see a populated bar.
        initView();
        refreshBtmView();
        loadContentView();
        isInMyFileList();
        addRecentFileList(mItem.fileId, 6);
    }

    private void loadContentView() {
        mContainer = (FrameLayout) this.findViewById(R.id.container);
        // Inflated with attachToRoot false so the container's layout params apply, and then added
        // by hand so the hook gets the child view rather than the container.
        View contentView = LayoutInflater.from(ArchiveItemDetailActivity.this).inflate(getContentViewLayoutResId(), mContainer, false);
        if (contentView != null) {
            mContainer.addView(contentView);
            onContentViewLoaded(contentView);
        }
    }

    /**
     * Subclasses return the layout that fills the central container.
     */
    protected abstract int getContentViewLayoutResId();

    /**
     * Called once, right after the subclass content is attached; empty by default.
     */
    protected void onContentViewLoaded(View contentView) {
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mProBar = (ProgressBar) findViewById(R.id.progressBar);
        vBtmDownload = findViewById(R.id.ll_downloading);
        btnAction = (Button) findViewById(R.id.btn_action);
        more_btn = (ImageView) findViewById(R.id.more_btn);
        more_btn.setOnClickListener(this);
        if (mItem.hideMoreAction) {// 只展示文件详情 不允许其他操作
            more_btn.setVisibility(View.GONE);
        }
        downloading_str_txt = (TextView) findViewById(R.id.downloading_str_txt);
        click_btn_layout = (RelativeLayout) findViewById(R.id.click_btn_layout);
        ibCancelDl = (ImageButton) findViewById(R.id.ibtn_cancel_download);

        findViewById(R.id.back_btn).setOnClickListener(this);
        mShare = (TextView) findViewById(R.id.share);
        mShare.setOnClickListener(LoginClick.newClick(this));
        ibCancelDl.setOnClickListener(this);
        tvTitle.setText(mItem.name);
        // Share is always hidden, so its click branch is never reached from the screen.
        mShare.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArchiveLoader.DownloadChangeEvent event) {
        // Events can still be delivered while the activity is finishing, before onDestroy
        // unregisters it; they are ignored then.
        if (isFinishing()) return;
        // Download events are global, so only those whose url matches this item's url update the
        // screen.
        if (StringUtils.strEquals(event.url, mItem.url)) {
            refreshBtmView();
            ArchiveTaskInfo info = ArchiveLoader.getInstance().getInfo(mItem);
            // 下载完成
            if (info != null && info.state == ArchiveTaskInfo.STATE_DONE) {
                onDownloadFinished();
            }
        }
    }

    /**
     * 下载完成的回调
     */
    protected void onDownloadFinished() {
    }

    /**
     * 处理文件保存的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMSaveFileEvent event) {
        // Any file-saved event triggers a recent-file record for this item, subject to the "im"
        // guard.
        addRecentFileList(mItem.fileId, 6);
    }

    /**
     * 刷新按钮显示
     */
    private void refreshBtmView() {
        ArchiveTaskInfo info = ArchiveLoader.getInstance().getInfo(mItem);
        // 下载中
        if (info.state == ArchiveTaskInfo.STATE_LOADING) {
            vBtmDownload.setVisibility(View.VISIBLE);
            click_btn_layout.setVisibility(View.GONE);
            mProBar.setMax(info.totalLength);
            downloading_str_txt.setText(getString(R.string.im_downloading, getCurrentProgress(info), mItem.getSizeStr()));
            mProBar.setProgress(info.downLength);
        } else {
            vBtmDownload.setVisibility(View.GONE);
            click_btn_layout.setVisibility(View.VISIBLE);
            changeActionBtnStatus(info.state, mItem.getSizeStr());
        }
    }

    /**
     * Scales the item's declared size by the download fraction. For example, size "2048" with
     * downLength 512 of totalLength 1024 gives 0.5 × 2048 = 1024, which FileSizeBean then formats.
     * A size that does not parse gives "0".
     */
    private String getCurrentProgress(ArchiveTaskInfo info) {
        if (info == null) {
            return "";
        }
        int count = 0;
        try {
            count = Integer.parseInt(mItem.size);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0";
        }
        float progress = 1.0f * info.downLength / info.totalLength;
        float currentCount = progress * count;
        // The float is cut to an int, so any part of a unit is dropped.
        FileSizeBean fileSizeBean = new FileSizeBean((int) currentCount);
        return fileSizeBean.getSizeStr();
    }

    /**
     * 改变按钮状态
     */
    protected void changeActionBtnStatus(int state, String sizeStr) {
        // When finished (STATE_DONE), supported types get "open with another app" and unsupported
        // types get no button at all. When not finished, the button always starts a download, and
        // only its label differs: preview or download with the size.
        if (state == ArchiveTaskInfo.STATE_DONE) {
            if (ArchiveUtils.isFileTypeSupported(mItem.suffix)) {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText("用其他应用打开");
                btnAction.setOnClickListener(openClickListener);
            } else {
                btnAction.setVisibility(View.GONE);
            }
        } else {
            btnAction.setVisibility(View.VISIBLE);
            if (ArchiveUtils.isFileTypeSupported(mItem.suffix)) {
                btnAction.setText(this.getString(R.string.im_file_online_preview, sizeStr));
            } else {
                btnAction.setText(this.getString(R.string.im_file_download, sizeStr));
            }
            btnAction.setOnClickListener(downloadClickListener);
        }
    }

    private void openFile() {
        File f = ArchiveLoader.getInstance().getDownloadFile(mItem);
        FileDisplayActivity.show(ArchiveItemDetailActivity.this, f.getAbsolutePath(), mItem);
        this.finish();

    }

    /**
     * Opens the downloaded file through an ACTION_VIEW Intent, chosen by its suffix's MIME type.
     * Unknown suffixes fall back to the wildcard type so any viewer can offer itself.
     */
    private View.OnClickListener openClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mItem != null) {
                File file = ArchiveLoader.getInstance().getDownloadFile(mItem);
                Intent i = new Intent(Intent.ACTION_VIEW);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mItem.suffix);
                if (type == null) type = "*/*";

                Uri uri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(mThis, mThis.getPackageName() + ".fileProvider", file);
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                i.setDataAndType(uri, type);
                // When no app handles the Intent, startActivity throws; this is caught and shown
                // as a toast.
                try {
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mThis, "未找到可以打开此文件的程序");
                }
            }
        }
    };
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The download starts only if UIHelper.checkMoreTemp passes. The bar is refreshed at
            // once so the new task state shows without waiting for an event.
            if (UIHelper.checkMoreTemp(true, ArchiveItemDetailActivity.this)) {
                ArchiveLoader.getInstance().startDownload(mItem);
                refreshBtmView();
                if (ArchiveUtils.isFileTypeSupported(mItem.suffix)) {
                    // A recent-file record is sent only for supported (previewable) types.
                    addRecentFileList(mItem.fileId, 6);//最近使用文件
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            this.finish();
        } else if (v.getId() == R.id.ibtn_cancel_download) {
            // Only asks the loader to cancel; the bar changes when the resulting
            // DownloadChangeEvent arrives.
            ArchiveLoader.getInstance().cancelDownload(mItem);
        } else if (v.getId() == R.id.share) {
            // 分享：不做处理
        } else if (v.getId() == R.id.more_btn) {//更多操作
            // The dialog is built once on first tap, so it keeps the isInMyFiles value from that
            // moment even if the server reply comes later.
            if (bottomDialog == null) {
                String title = mItem.name + "(" + mItem.getSizeStr() + ")";
                bottomDialog = new OperationFilesBottomDialog(this, title, isInMyFiles, mItem);
            }
            bottomDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate, so the bus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否已经保存过
     */
    private void isInMyFileList() {
        // A progress dialog shows while the request runs and is dismissed in the callback whether
        // or not it succeeds.
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get().request(PollingURLs.isNewInMyFiles() + mItem.fileId, ReturnBooleanResponse.class,
                new QuiclyHttpUtils.Callback<ReturnBooleanResponse>() {
                    @Override
                    public void call(boolean isSuccess, ReturnBooleanResponse response, String msg) {
                        ProgressDialogUtil.dismiss(mDialog);
                        // A failed request is treated as "not saved".
                        if (!isSuccess) {
                            isInMyFiles = false;
                            return;
                        }
                        isInMyFiles = response.isData();
                    }
                });
    }

    private void addRecentFileList(String fsId, int operateType) {
        // Nothing is sent unless the screen was opened from "im".
        if (!"im".equals(mFrom)) {
            return;
        }
        // Fire-and-forget POST that sends the file id and the operation type (6 at every call
        // here); both success and failure are ignored.
        DcNet.with(this).doAsynRequest(new RequestBean.Builder().setUrl("/cloud-disk/userSendRecord/addRecentFileList")
                .setMethod("POST")
                .putParam("fileIds", fsId)
                .putParam("operateType", operateType), new SimpleResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String message, String command, ResponseBean<Object> originalData) {

            }

            @Override
            public void onSuccessful(String command, ResponseBean<Object> originalData) {
            }
        });
    }
}
