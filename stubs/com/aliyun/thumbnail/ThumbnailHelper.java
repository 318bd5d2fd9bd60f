/*
 * Stand-in for the Aliyun player SDK's com.aliyun.thumbnail.ThumbnailHelper (not served): fetching
 * and cutting seek thumbnails. Nothing is fetched here, so prepare reports failure and no bitmap is
 * ever delivered.
 */
package com.aliyun.thumbnail;

public class ThumbnailHelper {
    private final String url;
    private OnPrepareListener onPrepareListener;
    private OnThumbnailGetListener onThumbnailGetListener;

    public interface OnPrepareListener {
        void onPrepareSuccess();

        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long presentationTimeUs, ThumbnailBitmapInfo info);

        void onThumbnailGetFail(long presentationTimeUs, String msg);
    }

    public ThumbnailHelper(String url) {
        this.url = url;
    }

    public void setOnPrepareListener(OnPrepareListener l) {
        onPrepareListener = l;
    }

    public void setOnThumbnailGetListener(OnThumbnailGetListener l) {
        onThumbnailGetListener = l;
    }

    public void prepare() {
        if (onPrepareListener != null) {
            onPrepareListener.onPrepareFail();
        }
    }

    public void requestBitmapAtPosition(long position) {
        if (onThumbnailGetListener != null) {
            onThumbnailGetListener.onThumbnailGetFail(position, "no thumbnail");
        }
    }
}
