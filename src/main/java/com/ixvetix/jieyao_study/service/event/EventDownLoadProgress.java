/*
 * Holds the bytes received so far together with the progress value, both in public mutable fields.
 */
package com.ixvetix.jieyao_study.service.event;

//用于通知安装包下载进度（progress: 0-100，-1 为下载失败）
public class EventDownLoadProgress {

    public long hasDownloadByte;
    public int progress;

    public EventDownLoadProgress(long hasDownloadByte, int progress) {
        this.hasDownloadByte = hasDownloadByte;
        this.progress = progress;
    }
}
