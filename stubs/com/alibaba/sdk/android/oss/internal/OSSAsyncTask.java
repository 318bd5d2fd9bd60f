// Stand-in for the Aliyun OSS SDK (com/alibaba/sdk/android/oss/internal/OSSAsyncTask): a started upload (finished at once here).
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {

    private boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return true;
    }
}
