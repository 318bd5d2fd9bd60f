/*
 * Sends a local file as a multipart form with dir, token and file fields to the IM server's upload
 * address, then reads key and url from the {resultCode, resultMsg, data} answer. Each upload runs
 * on a new thread with one shared HTTP client. The outcome is posted to the main thread, where the
 * observer gets either success with key and url or failure with a message. uploadFile and the
 * first uploadFileCommon adapt that result to their own observer types, and uploadFile also writes
 * key and url into the message's param JSON.
 */
package com.bellalia.imsdk.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.utils.ImSpUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the file store (Qiniu in the product) through the IM server's upload call, which
 * keeps the file and answers its key and URL. Results come back on the main thread.
 */
public class UploadEngine7Niu {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so every observer and progress call runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface FileUploadObserver7Niu {
        void onFileUploadSuccess(ChatMessagePo param);

        void onFileUploadFailure(ChatMessagePo param);
    }

    public interface UploadObserver7Niu {
        void onUploadSuccess(String url);

        void onUploadFailure(String errorKey);
    }

    public interface UploadObserver7NiuV2 {
        void onUploadSuccess(String newKey, String newUrl);

        void onUploadFailure(String strInfo);
    }

    public interface UploadProgress7Niu {
        void onProgress(double percent);
    }

    /** The upload call (file and dir) for the IM server. */
    public static String uploadUrl() {
        return PollingURLs.IM_BASE_URL + "im/upload";
    }

    /** Uploads the local file of a message (kept under its clientMsgId) and puts key and url into its param. */
    public static void uploadFile(final ChatMessagePo msg, final FileUploadObserver7Niu observer, final UploadProgress7Niu progress) {
        // The file is looked up by clientMsgId and always goes to dir "im"; if nothing is there,
        // the observer gets onFileUploadFailure.
        String path = ImSpUtils.getMsgFilePath(msg.clientMsgId);
        upload(path, "im", progress, new UploadObserver7NiuV2() {
            @Override
            public void onUploadSuccess(String newKey, String newUrl) {
                // Existing param keys are kept; key is set and both url and uri get the new URL,
                // e.g. {"name":"a.jpg"} becomes {"name":"a.jpg","key":k,"url":u,"uri":u}.
                JSONObject param = msg.param == null ? new JSONObject() : JSON.parseObject(msg.param);
                param.put("key", newKey);
                param.put("url", newUrl);
                param.put("uri", newUrl);
                // msg is changed in place and the same object goes to the observer; nothing here
                // stores it.
                msg.param = param.toJSONString();
                if (observer != null) observer.onFileUploadSuccess(msg);
            }

            @Override
            public void onUploadFailure(String strInfo) {
                if (observer != null) observer.onFileUploadFailure(msg);
            }
        });
    }

    public static void uploadFileCommon(String path, final UploadObserver7Niu observer, String dir, UploadProgress7Niu progress) {
        upload(path, dir, progress, new UploadObserver7NiuV2() {
            @Override
            public void onUploadSuccess(String newKey, String newUrl) {
                // Only the URL is passed on; the key is dropped.
                if (observer != null) observer.onUploadSuccess(newUrl);
            }

            @Override
            public void onUploadFailure(String strInfo) {
                if (observer != null) observer.onUploadFailure(strInfo);
            }
        });
    }

    public static void uploadFileCommon(String path, UploadObserver7NiuV2 observer, String dir, UploadProgress7Niu progress) {
        upload(path, dir, progress, observer);
    }

    private static void upload(final String path, final String dir, final UploadProgress7Niu progress, final UploadObserver7NiuV2 observer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success is judged by url alone: an answer with a key but no url still ends in
                // failure with the default text.
                String key = null;
                String url = null;
                String err = "上传失败";
                try {
                    File file = new File(path);
                    // A missing file stops the upload before any request; this message becomes the
                    // failure text.
                    if (!file.exists()) throw new IllegalArgumentException("文件不存在");
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("dir", dir == null ? "" : dir)
                            .addFormDataPart("token", ImSdk.getInstance().accessToken == null ? "" : ImSdk.getInstance().accessToken)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    Response response = CLIENT.newCall(new Request.Builder().url(uploadUrl()).post(body).build()).execute();
                    JSONObject o = JSON.parseObject(response.body().string());
                    // resultCode 1 with a data object is the only success; otherwise resultMsg
                    // replaces the default text, and it is null if the server sent none.
                    if (o != null && o.getIntValue("resultCode") == 1 && o.getJSONObject("data") != null) {
                        key = o.getJSONObject("data").getString("key");
                        url = o.getJSONObject("data").getString("url");
                    } else if (o != null) {
                        err = o.getString("resultMsg");
                    }
                } catch (Exception e) {
                    // File, network and parse errors all end here; the exception's message wins
                    // over the default when present.
                    err = e.getMessage() == null ? err : e.getMessage();
                }
                final String k = key, u = url, e = err;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no observer the result is dropped and progress is not called
                        // either.
                        if (observer == null) return;
                        if (u != null) {
                            // Progress is reported only once, as 1.0, just before success; no
                            // partial percent is ever sent.
                            if (progress != null) progress.onProgress(1.0);
                            observer.onUploadSuccess(k, u);
                        } else {
                            observer.onUploadFailure(e);
                        }
                    }
                });
            }
        }).start();
    }
}
