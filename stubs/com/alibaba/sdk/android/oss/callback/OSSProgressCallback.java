// Stand-in for the Aliyun OSS SDK (com/alibaba/sdk/android/oss/callback/OSSProgressCallback).
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
