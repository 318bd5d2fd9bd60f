/*
 * Callbacks for each DownLoadTask status, all called on the main thread by that task's Handler.
 */
package com.ixvetix.jieyao_study.tools.download.download;

public interface DownLoadTaskListener {
    void onQueue(DownLoadTask downLoadTask);

    void onConnecting(DownLoadTask downLoadTask);

    void onDownloading(DownLoadTask downLoadTask);

    void onFinish(DownLoadTask downLoadTask);

    void onPause(DownLoadTask downLoadTask);

    void onCancel(DownLoadTask downLoadTask);

    /**
     * code is the HTTP status or -1; code1 is the task status: 6, 7 or 8.
     */
    void onError(int code, DownLoadTask downLoadTask,int code1);
}
