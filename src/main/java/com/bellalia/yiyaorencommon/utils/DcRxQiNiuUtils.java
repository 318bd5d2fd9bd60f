/*
 * Uploads a list of local files one at a time and collects the URLs they get back.
 * getUpTokenAndUploadFile copies the paths and starts uploadNext at index 0. Each success adds its
 * URL to a shared list and calls uploadNext with the next index; past the last path the list goes
 * to onSuccess. A failure ends the chain at that file, reports its error key through onError and
 * leaves the later paths unsent.
 */
package com.bellalia.yiyaorencommon.utils;

import android.content.Context;

import com.bellalia.imsdk.net.UploadEngine7Niu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads local files to the file store, one after another, through the upload call of
 * UploadEngine7Niu; the callback gets the files' URLs in the order of the paths, or the first
 * error. Progress is reported per file.
 */
public class DcRxQiNiuUtils {

    /**
     * Directory name passed with every upload.
     */
    private static final String DIR = "yiyaoren";

    public interface QiNiuCallback {
        void onSuccess(List<String> urls);

        /**
         * Empty by default, so a caller that only handles success need not implement it.
         */
        default void onError(String msg) {
        }
    }

    public interface UpLoadProgress {
        void onProgress(String key, double percent);
    }

    public static void getUpTokenAndUploadFile(Context context, List<String> paths, QiNiuCallback callback,
                                               UpLoadProgress progress) {
        // A null or empty list succeeds at once with an empty, immutable list and nothing is
        // uploaded.
        if (paths == null || paths.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(Collections.<String>emptyList());
            }
            return;
        }
        // Uploads from a copy, so changes to the caller's list during the chain cannot shift the
        // indices.
        uploadNext(new ArrayList<>(paths), 0, new ArrayList<String>(), callback, progress);
    }

    private static void uploadNext(final List<String> paths, final int index, final List<String> urls,
                                   final QiNiuCallback callback, final UpLoadProgress progress) {
        // End of the chain: e.g. with two paths, index 2 is reached only after both succeeded, and
        // urls then holds both URLs in path order.
        if (index >= paths.size()) {
            if (callback != null) {
                callback.onSuccess(urls);
            }
            return;
        }
        final String path = paths.get(index);
        UploadEngine7Niu.uploadFileCommon(path, new UploadEngine7Niu.UploadObserver7Niu() {
            @Override
            public void onUploadSuccess(String url) {
                urls.add(url);
                uploadNext(paths, index + 1, urls, callback, progress);
            }

            @Override
            public void onUploadFailure(String errorKey) {
                if (callback != null) {
                    callback.onError(errorKey);
                }
            }
        }, DIR, progress == null ? null : new UploadEngine7Niu.UploadProgress7Niu() {
            @Override
            public void onProgress(double percent) {
                // Progress is keyed by the local path, so a caller uploading several files can
                // tell which one it belongs to.
                progress.onProgress(path, percent);
            }
        });
    }
}
