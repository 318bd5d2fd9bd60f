/*
 * Downloads an APK from the "url" extra into new_version.apk under the download directory, reports
 * progress as EventDownLoadProgress events on the default EventBus, and on success opens the
 * package installer before stopping itself. A static instance marks a run in progress: it is set
 * when a start is accepted and cleared in onDestroy, so a second start meanwhile only shows a
 * toast, and dialogs reach the running service through getInstance. Download callbacks post to the
 * handler, which starts the installer or shows the failure toast and then stops the service.
 */
package com.ixvetix.jieyao_study.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.service.event.EventDownLoadProgress;
import com.ixvetix.jieyao_study.service.update.DownLoadManager;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpdateService extends Service {

    /**
     * Non-null exactly between an accepted start and onDestroy; it is also the guard that rejects
     * overlapping starts.
     */
    private static UpdateService instance;
    private static final int DOWN_OK = 1;// 下载完成
    private static final int DOWN_ERROR = 0;// 下载失败

    private String downUrl;// 下载链接
    private File updateFile;
    private String appName;

    public UpdateService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download is running leaves that download untouched and only tells the
        // user to wait.
        if (instance != null) {
            ToastUtil.showToast(this, "正在更新，请稍后...");
            return super.onStartCommand(intent, flags, startId);
        }
        instance = this;
        appName = SysUtils.getAppName(this);

        if (intent != null){
            downUrl = intent.getStringExtra("url");
        }

        // A null intent leaves downUrl null, so it lands here; a URL without ".apk" anywhere in it
        // is also rejected, and the service stops at once.
        if (TextUtils.isEmpty(downUrl) || !downUrl.contains(".apk")) {
            ToastUtil.showToast(this, "下载链接有误");
            stopSelf();
        } else {
            LogUtil.e("down_url：" + downUrl);

            // 创建文件
            File file = new File(FileUtils.FILE_DOWNLOAD);
            if (!file.exists()) {
                file.mkdirs();
            }
            //创建新的Version.apk
            updateFile = new File(FileUtils.FILE_DOWNLOAD, "new_version.apk");
            LogUtil.e("下载文件路径：" + updateFile.getAbsolutePath());
            // The target name is fixed, so a file left from an earlier run is removed first; the
            // log shows the URL's last path segment, not the name of the deleted file.
            if (updateFile.exists()) {
                LogUtil.e("删除旧包>>" + downUrl.substring(downUrl.lastIndexOf("/") + 1));
                updateFile.delete();
            }
            downloadUpdateFile(downUrl, updateFile);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    DownLoadManager downLoadManager;

    public void downloadUpdateFile(String down_url, File file) {
        // When the manager already exists, any download it still runs is cancelled before the new
        // one starts.
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        } else {
            downLoadManager.cancel();
        }

        // 初始化下载
        EventBus.getDefault().post(new EventDownLoadProgress(0, 0));
        downLoadManager.download(down_url, file, new DownLoadManager.DownLoadListener() {
            @Override
            public void progress(long hasDownloadByte, long speed, long totalBytes, float progress) {
                // Progress is scaled as a fraction and truncated, so 0.456 becomes 45.
                int pro = (int) (100 * progress);
                // 发送进度广播
                EventBus.getDefault().post(new EventDownLoadProgress(hasDownloadByte, pro));
            }

            @Override
            public void OnSuccess() {
                // 发送进度广播
                EventBus.getDefault().post(new EventDownLoadProgress(0, 100));

                // Installation is handed to the handler instead of being started inside the
                // download callback.
                handler.sendEmptyMessage(DOWN_OK);
            }

            @Override
            public void OnFailure(String error) {
                LogUtil.e("文件下载失败>>" + error);
                // Errors mentioning "Socket closed" or "CANCEL" count as a user cancel: no failure
                // event, toast or stop is sent from here.
                if (!TextUtils.isEmpty(error) && (error.contains("Socket closed") || error.contains("CANCEL"))) {
                    // 手动取消下载
                } else {
                    // 发送进度广播
                    EventBus.getDefault().post(new EventDownLoadProgress(0, -1));

                    handler.sendEmptyMessage(DOWN_ERROR);
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, it runs on the looper of the thread that creates the
     * service, so the installer launch and the toast happen there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DOWN_OK:// 下载完成
                    // 执行安装
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Needed because the activity is started from a service context, which has no
                    // task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) { // >= 7.0 使用 FileProvider 传递
                        uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixvetix.jieyao", updateFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(updateFile);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);

                    stopSelf();
                    break;
                case DOWN_ERROR:// 下载失败
                    // The failure path shows the retry hint and then stops the service.
                    ToastUtil.showToast(UpdateService.this, getResources().getString(R.string.str_down_fail_retry_net_tip));

                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    // 单例模式：UpdateService的实例对象
    public static UpdateService getInstance() {
        return instance;
    }

    /**
     * 取消下载
     */
    public void cancelDownLoad() {
        // The download is cancelled before stopSelf; onDestroy cancels again and clears the
        // instance so that a new start is accepted.
        if (downLoadManager != null) {
            downLoadManager.cancel();
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("Service销毁");
        if (downLoadManager != null) {
            downLoadManager.cancel();
        }
        // Clearing the instance lets the next onStartCommand begin a new download.
        instance = null;
    }


}
