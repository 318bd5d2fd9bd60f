/*
 * Receives the results of an image download: the cached file, the decoded bitmap, or a failure.
 */
package com.ixvetix.jieyao_study.utils.image;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
