/*
 * Uploads local files to Alibaba Cloud OSS with short-lived STS credentials and reports the
 * resulting public URL. init builds the OSS client from an id, secret and token and must run
 * before any upload method. Each upload derives an object key under "u/", picks a bucket, starts
 * an asynchronous put, and on success maps the bucket to a base URL for the listener. The client
 * and the latest upload task are shared fields, so cancelUpload reaches only the most recent
 * upload.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;

public class UploadUtil {
    //oss对象
    OSS oss;
    //计划任务
    OSSAsyncTask task;

    /**
     * Every client built in init talks to this regional endpoint; only the bucket changes between
     * the upload methods.
     */
    String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    String audio_path_base_url = "http//audiocdn.example";//请与后端确认音频CDN地址
    /**
     * Success callbacks prefix these base URLs to the object key, and the bucket used decides
     * which base applies.
     */
    String pic_path_base_url = "http://piccdn.example";//请与后端确认图片CDN地址
    String video_path_base_url = "http://videocdn.example";//请与后端确认视频CDN地址
    String resume_path_base_url = "http://resumecdn.example";//请与后端确认简历CDN地址
    Context context;

    public UploadUtil(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any upload: until oss is set, each upload method shows a toast and
     * returns without calling its listener. Calling it again replaces the client, so new
     * credentials apply only to uploads started afterwards.
     */
    public void init(String id, String secret, String token) {

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(id, secret, token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次


        // The provider gives the same id, secret and token to every request this client makes, so
        // they stay in use until init is called again.
        oss = new OSSClient(context, endpoint, credentialProvider, conf);

    }

    /**
     * 上传图片
     */
    public void upload(String name, String path, UploadListener uploadListener) {

        if (oss == null) {
            ToastUtil.showToast(context, BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.upload_init_tip));
            return;
        }
        //任意路径要 u/图片名.后缀  强制拼在前面
        String path_finale = "u/" + name + path.substring(path.lastIndexOf("/"), path.length());
        // The key built above keeps only the last path segment, slash included: name "42" and path
        // "/sdcard/a/b.jpg" give "u/42/b.jpg". A path with no slash makes lastIndexOf return -1,
        // and substring then throws StringIndexOutOfBoundsException.
        String bucketName = "jieyao-pic";


        LogUtil.e("bucketName>>" + bucketName);
        // Uploads the local file at path to bucketName under the key path_finale.
        final PutObjectRequest put = new PutObjectRequest(bucketName, path_finale, path);

        // Each upload overwrites task, so cancelUpload can only stop the upload started last.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                uploadListener.uploadSuccess(pic_path_base_url + "/" +path_finale);

            }

            // If the SDK passes both a client and a service exception, the listener gets
            // uploadFail twice, the client message first.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogUtil.e("UploadFail>>" + clientExcepion.getMessage());
                    uploadListener.uploadFail(clientExcepion.getMessage());

                }

                // uploadFail fires for client errors and for service errors.
                if (serviceException != null) {
                    LogUtil.e(serviceException.getErrorCode());
                    LogUtil.e("RequestId>>" + serviceException.getRequestId());
                    LogUtil.e("HostId>>" + serviceException.getHostId());
                    LogUtil.e("RawMessage>>" + serviceException.getRawMessage());
                    uploadListener.uploadFail(serviceException.getRawMessage());

                }
            }
        });
    }

    /**
     * 上传文件（视频、文档或图片）
     */
    public void upload(String name, String path, UploadProgressListener uploadListener) {

        if (oss == null) {
            ToastUtil.showToast(context, BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.upload_init_tip));
            return;
        }
        //任意路径要 u/图片名.后缀  强制拼在前面
        String path_finale = "u/" + name + path.substring(path.lastIndexOf("/"), path.length());
        String bucketName = "";
        // Buckets are chosen by a case-sensitive suffix, with "mp4" matched without its dot and
        // the document types with theirs. So "/x/cv.pdf" and "/x/clip.mp4" go to jieyao-video,
        // while "/x/cv.PDF" and "/x/a.png" go to jieyao-pic.
        if (path.endsWith("mp4") || path.endsWith(".doc") || path.endsWith(".docx")|| path.endsWith(".pdf")) {
            bucketName = "jieyao-video";

        } else {
            bucketName = "jieyao-pic";
        }


        LogUtil.e("bucketName>>" + bucketName);
        final PutObjectRequest put = new PutObjectRequest(bucketName, path_finale, path);
        // Bytes sent and total bytes go straight to the listener, so a percentage is progress *
        // 100 / max: 512 of 2048 gives 25.
        put.setProgressCallback((request, currentSize, totalSize) -> uploadListener.uploadProgress(currentSize, totalSize));

        // bucketName is reassigned above, and an anonymous class may only capture effectively
        // final locals, hence this copy.
        String finalBucketName = bucketName;
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The success URL base follows the bucket: the video base for jieyao-video, the
                // picture base otherwise.
                if (finalBucketName.equals("jieyao-video")) {
                    uploadListener.uploadSuccess(video_path_base_url + "/" + path_finale);
                } else {
                    uploadListener.uploadSuccess(pic_path_base_url + "/" + path_finale);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogUtil.e("UploadFail>>" + clientExcepion.getMessage());
                    uploadListener.uploadFail(clientExcepion.getMessage());

                }

                if (serviceException != null) {
                    LogUtil.e(serviceException.getErrorCode());
                    LogUtil.e("RequestId>>" + serviceException.getRequestId());
                    LogUtil.e("HostId>>" + serviceException.getHostId());
                    LogUtil.e("RawMessage>>" + serviceException.getRawMessage());
                    uploadListener.uploadFail(serviceException.getRawMessage());

                }
            }
        });
    }


    /**
     * 上传简历
     */
    public void uploadResume(String name, String path, UploadProgressListener uploadListener) {

        if (oss == null) {
            ToastUtil.showToast(context, BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.upload_init_tip));
            return;
        }
        //任意路径要 u/图片名.后缀  强制拼在前面
        String path_finale = "u/" + name + path.substring(path.lastIndexOf("/"), path.length());
        // Resumes always go to their own bucket, whatever the file extension.
        String bucketName = "jieyao-resume";
        LogUtil.e("bucketName>>" + bucketName);
        final PutObjectRequest put = new PutObjectRequest(bucketName, path_finale, path);
        put.setProgressCallback((request, currentSize, totalSize) -> uploadListener.uploadProgress(currentSize, totalSize));


        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {


                uploadListener.uploadSuccess(resume_path_base_url + "/" + path_finale);


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogUtil.e("UploadFail>>" + clientExcepion.getMessage());
                    uploadListener.uploadFail(clientExcepion.getMessage());

                }

                if (serviceException != null) {
                    LogUtil.e(serviceException.getErrorCode());
                    LogUtil.e("RequestId>>" + serviceException.getRequestId());
                    LogUtil.e("HostId>>" + serviceException.getHostId());
                    LogUtil.e("RawMessage>>" + serviceException.getRawMessage());
                    uploadListener.uploadFail(serviceException.getRawMessage());

                }
            }
        });
    }


    /**
     * 取消上传
     */
    public void cancelUpload() {

        // task is null before the first upload starts; after that it keeps pointing at the last
        // upload, even one that has already finished.
        if (task != null) {
            task.cancel();
        }

    }

    /**
     * Result callbacks for picture uploads: the public URL on success, an error message on
     * failure.
     */
    public interface UploadListener {
        void uploadSuccess(String s);

        void uploadFail(String s);
    }

    /**
     * Same callbacks as UploadListener, plus byte progress from uploads that set a progress
     * callback.
     */
    public interface UploadProgressListener {
        void uploadSuccess(String s);

        void uploadFail(String s);

        void uploadProgress(long progress, long max);
    }

}
