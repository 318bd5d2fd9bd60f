package com.bellalia.imsdk.archive.download;

import android.view.View;

import com.bellalia.common.utils.downloader.DownloadListener;
import com.bellalia.common.utils.downloader.Downloader;
import com.bellalia.common.utils.downloader.FailReason;
import com.bellalia.imsdk.archive.entity.ArchiveItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads cloud-disk and message files to the device (through the app's Downloader) and keeps each
 * one's state; every change is posted on EventBus as a DownloadChangeEvent with the file's url.
 */
public class ArchiveLoader {
    private static ArchiveLoader instance;
    private final Map<String, ArchiveTaskInfo> tasks = new HashMap<>();

    /** The download of url changed (progress, done, failed or cancelled). */
    public static class DownloadChangeEvent {
        public final String url;

        public DownloadChangeEvent(String url) {
            this.url = url;
        }
    }

    public static synchronized ArchiveLoader getInstance() {
        if (instance == null) {
            instance = new ArchiveLoader();
        }
        return instance;
    }

    /** Where the item's file is kept once loaded. */
    public File getDownloadFile(ArchiveItem item) {
        return Downloader.getInstance().getFile(item.url);
    }

    /** The item's state: loaded when its file is on the device. */
    public synchronized ArchiveTaskInfo getInfo(ArchiveItem item) {
        ArchiveTaskInfo info = tasks.get(item.url);
        if (info == null) {
            info = new ArchiveTaskInfo(item.url);
            tasks.put(item.url, info);
        }
        if (info.state != ArchiveTaskInfo.STATE_LOADING && getDownloadFile(item).exists()) {
            info.state = ArchiveTaskInfo.STATE_DONE;
        }
        return info;
    }

    public void startDownload(ArchiveItem item) {
        final ArchiveTaskInfo info = getInfo(item);
        if (info.state == ArchiveTaskInfo.STATE_LOADING || info.state == ArchiveTaskInfo.STATE_DONE) return;
        info.state = ArchiveTaskInfo.STATE_LOADING;
        info.downLength = 0;
        final String url = item.url;
        Downloader.getInstance().addDownload(url, new DownloadListener() {
            @Override
            public void onStarted(String imageUri, View view) {
                changed(url);
            }

            @Override
            public void onFailed(String imageUri, FailReason failReason, View view) {
                if (info.state != ArchiveTaskInfo.STATE_LOADING) return;
                info.state = ArchiveTaskInfo.STATE_FAILED;
                changed(url);
            }

            @Override
            public void onComplete(String imageUri, String filePath, View view) {
                if (info.state != ArchiveTaskInfo.STATE_LOADING) {
                    new File(filePath).delete();
                    return;
                }
                info.state = ArchiveTaskInfo.STATE_DONE;
                info.downLength = info.totalLength;
                changed(url);
            }

            @Override
            public void onCancelled(String imageUri, View view) {
                info.state = ArchiveTaskInfo.STATE_NONE;
                changed(url);
            }
        }, (uri, view, current, total) -> {
            if (info.state != ArchiveTaskInfo.STATE_LOADING) return;
            info.downLength = current;
            info.totalLength = total;
            changed(url);
        });
    }

    /** Stops caring for the item's download: its state goes back to not loaded. */
    public void cancelDownload(ArchiveItem item) {
        ArchiveTaskInfo info = getInfo(item);
        if (info.state == ArchiveTaskInfo.STATE_LOADING) {
            info.state = ArchiveTaskInfo.STATE_NONE;
            changed(item.url);
        }
    }

    private void changed(String url) {
        EventBus.getDefault().post(new DownloadChangeEvent(url));
    }
}
