package com.bellalia.common.utils.downloader;

import android.view.View;

/**
 * The bytes of a download received so far (current) of its size (total, -1 when unknown),
 * called on the main thread.
 */
public interface DownloadProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
