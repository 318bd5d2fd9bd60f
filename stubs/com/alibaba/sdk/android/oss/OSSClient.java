// Stand-in for the Aliyun OSS SDK (com/alibaba/sdk/android/oss/OSSClient). There is no OSS service here: a put of a readable
// local file is reported done at once (progress full, then success, on the calling thread) and the
// file is not sent anywhere; a missing file fails with a ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

public class OSSClient implements OSS {

    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
        this(context, endpoint, credentialProvider);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        File file = request.getUploadFilePath() == null ? null : new File(request.getUploadFilePath());
        if (file == null || !file.canRead()) {
            if (callback != null) callback.onFailure(request, new ClientException("file not readable: " + file), null);
        } else {
            if (request.getProgressCallback() != null) {
                request.getProgressCallback().onProgress(request, file.length(), file.length());
            }
            if (callback != null) callback.onSuccess(request, new PutObjectResult(Long.toHexString(file.length())));
        }
        return new OSSAsyncTask<>();
    }
}
