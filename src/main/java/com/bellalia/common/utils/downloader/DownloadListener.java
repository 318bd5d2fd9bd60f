package com.bellalia.common.utils.downloader;

import android.view.View;

/**
 * The stages of one download, called on the main thread; view is the one handed to the
 * downloader (or null).
 */
public interface DownloadListener {
    void onStarted(String imageUri, View view);

    void onFailed(String imageUri, FailReason failReason, View view);

    void onComplete(String imageUri, String filePath, View view);

    void onCancelled(String imageUri, View view);
}
