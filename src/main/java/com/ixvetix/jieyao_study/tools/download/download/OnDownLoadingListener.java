/*
 * Progress and completion callbacks keyed by task id, called on the main thread.
 */
package com.ixvetix.jieyao_study.tools.download.download;

public interface OnDownLoadingListener {
    void onDownLoading(String taskId, String percent);

    void onDownLoadComplete(String taskId);
}
