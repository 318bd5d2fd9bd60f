/*
 * Downloads a URL into a file on a new thread with OkHttp, truncating the file and then copying
 * the body in 8 KB chunks. The listener variant wraps the file in ProgressRandomAccessFile, whose
 * write override computes speed and progress and posts messages to the Handler. The Handler turns
 * codes 1, 2 and 3 into progress, success and failure calls on the listener. totalLength,
 * mPreviousTime, downLoadListener and call are instance fields shared across downloads, so
 * messages from every download reach the most recently set listener, and only the latest one can
 * be cancelled.
 */
package com.ixvetix.jieyao_study.service.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadManager {

    /**
     * Used both as the BufferedInputStream size and as the read chunk size in writeFile.
     */
    private final int BUFFER_SIZE = 8 * 1024;
    /**
     * Speed is measured from this time, reset when each download with a listener starts.
     */
    private long mPreviousTime = System.currentTimeMillis();
    /**
     * Content length of the latest listener download, or -1 when the server sends none; progress
     * divides by it.
     */
    private long totalLength = 0;
    OkHttpClient okHttpClient = null;
    DownLoadListener downLoadListener;
    Call call = null;

    public DownLoadManager() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Sends no callbacks and does not store its Call, so cancel() cannot stop it and errors are
     * only printed.
     */
    public void download(String url, File file) {

        // Anything not starting with "http" (which also admits "https") is dropped silently, with
        // no failure callback.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }

        Request request = new Request.Builder().url(url).build();

        new Thread(() -> {
            try {
                Response response = okHttpClient.newCall(request).execute();
                // A non-2xx response closes its body and is turned into an IOException, so it ends
                // in the catch block.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("HTTP " + response.code());
                }
                RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
                InputStream inputStream = response.body().byteStream();
                writeFile(inputStream, accessFile);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    public void download(String url, File file, DownLoadListener listener) {

        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        this.downLoadListener = listener;
        mPreviousTime = System.currentTimeMillis();
        Request request = new Request.Builder().url(url).build();
        // The thread runs this local Call, so a later download that overwrites the call field does
        // not change which request this thread executes.
        Call currentCall = okHttpClient.newCall(request);
        call = currentCall;

        new Thread(() -> {
            try {
                Response response = currentCall.execute();
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("HTTP " + response.code());
                }
                // Writing replaces any bytes already in the file, so progress counts from 0 here.
                RandomAccessFile accessFile = new ProgressRandomAccessFile(file, "rw", 0);
                totalLength = response.body().contentLength();
                InputStream inputStream = response.body().byteStream();
                writeFile(inputStream, accessFile);
                // With an unknown length of -1, progress in write is negative and never equals 1,
                // so success is sent here once writeFile returns.
                if (totalLength < 0) {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling through cancel() makes OkHttp throw an IOException here, so a
                // cancelled download is reported as a failure too.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "下载失败 " + e.getMessage();
                handler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Clearing the field makes a second cancel() a no-op.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    /**
     * 写入文件
     */
    private int writeFile(InputStream inputStream, RandomAccessFile accessFile) throws IOException {

        // Returns -1 without closing either argument when one of them is null.
        if (inputStream == null || accessFile == null) {
            return -1;
        }

        final int bufferSize = BUFFER_SIZE;
        byte[] buf = new byte[bufferSize];
        int len = 0;
        int total = 0;

        BufferedInputStream bis = new BufferedInputStream(inputStream, bufferSize);
        try {
            // 清空已有内容，从头写入
            accessFile.setLength(0);//清空文件

            // Loops until the stream reports end of data; total is the number of bytes written.
            while ((len = bis.read(buf, 0, bufferSize)) != -1) {
                //写入文件
                accessFile.write(buf, 0, len);
                total += len;
            }
        } finally {
            try {
                accessFile.close();
                bis.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * lastDownloadLength starts at the constructor's offset and counts toward progress, while
     * curDownloadLength counts only bytes written here and drives the speed.
     */
    private final class ProgressRandomAccessFile extends RandomAccessFile {


        private long lastDownloadLength = 0;
        private long lastRefreshUiTime;
        private long curDownloadLength = 0;

        public ProgressRandomAccessFile(File file, String mode, long lastDownloadLength) throws FileNotFoundException {
            super(file, mode);
            this.lastDownloadLength = lastDownloadLength;
            this.lastRefreshUiTime = System.currentTimeMillis();
        }

        public void write(byte[] buffer, int offset, int count) throws IOException {

            super.write(buffer, offset, count);

            lastDownloadLength += count;
            curDownloadLength += count;

            // Speed uses elapsed whole seconds, at least 1: 300000 bytes after 1.8 s gives 1 s and
            // 300000 B/s, and after 0.4 s the 0 becomes 1 with the same result.
            long timespan = System.currentTimeMillis() - mPreviousTime;
            timespan = timespan / 1000;
            if (timespan == 0) {
                timespan += 1;
            }
            long networkSpeed = curDownloadLength / timespan;

            // For example, 4096 written of 8192 gives 0.5.
            float progress = 1.0f * lastDownloadLength / totalLength;


            // 每500毫秒更新一次数据
            if (System.currentTimeMillis() - lastRefreshUiTime >= 500) {

                Message msg = new Message();
                msg.what = 1;
                ProgressInfo info = new ProgressInfo();
                info.setDownloadLength(lastDownloadLength);
                info.setNetworkSpeed(networkSpeed);
                info.setProgress(progress);
                msg.obj = info;
                handler.sendMessage(msg);
                lastRefreshUiTime = System.currentTimeMillis();
            }

            // With a known length, success is sent here when the written count equals the content length exactly.
            if (progress == 1) {
                // Sent from inside write, so the success callback can run before writeFile has
                // closed the file.
                handler.sendEmptyMessage(2);
            }
        }
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    /**
     * All three methods are called on the Looper thread of the Handler.
     */
    public interface DownLoadListener {

        void OnFailure(String msg);

        void OnSuccess();

        /**
         * totalLength is read when the message is handled, not when it was posted.
         */
        void progress(long totalLength, long downloadLength, long networkSpeed, float progress);
    }

    /**
     * Snapshot sent as msg.obj, so the Handler sees the values from posting time.
     */
    class ProgressInfo {
        private long downloadLength;
        private long networkSpeed;
        private float progress;

        public long getDownloadLength() {
            return downloadLength;
        }

        public void setDownloadLength(long downloadLength) {
            this.downloadLength = downloadLength;
        }

        public long getNetworkSpeed() {
            return networkSpeed;
        }

        public void setNetworkSpeed(long networkSpeed) {
            this.networkSpeed = networkSpeed;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, which is
     * where the listener runs; it reads downLoadListener when each message is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    ProgressInfo info = (ProgressInfo) msg.obj;
                    downLoadListener.progress(totalLength, info.getDownloadLength(), info.getNetworkSpeed(), info.getProgress());
                    break;
                case 2:
                    downLoadListener.OnSuccess();
                    break;
                case 3:
                    downLoadListener.OnFailure((String) msg.obj);
                    break;
            }
        }
    };
}
