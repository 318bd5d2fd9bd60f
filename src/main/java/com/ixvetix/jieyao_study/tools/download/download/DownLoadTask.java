/*
 * Downloads one file over HTTP on a worker thread, resumes from the byte count saved in its task
 * record, and reports each state change on the main thread. run first sends a request to learn the
 * total length, then builds the save path, then asks for the remaining byte range and writes it
 * into the file at the saved offset, saving progress through the task DAO. pause and cancel set a
 * status that run checks at several points, so a running download can be stopped from another
 * thread. Every status change goes through sendHandlerMessage, whose Handler turns the status
 * number into listener callbacks.
 */
package com.ixvetix.jieyao_study.tools.download.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.tools.download.DownLoadHttpClientManager;
import com.ixvetix.jieyao_study.tools.download.utils.IOUtils;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.TaskBeanDaoManager;
import com.ixvetix.study.db.table.TaskBean;
import com.ixvetix.study.utils.FileUtils;
import com.ixvetix.study.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownLoadTask implements Runnable {

    /**
     * Receives the task id with a percent string during download, and the task id on completion;
     * both calls come from the main-thread Handler.
     */
    private OnDownLoadingListener onDownLoadingListener;
    private OkHttpClient                            mClient;
    private DownLoadTaskListener                    mDownLoadTaskListener;
    /**
     * Shared between the worker thread in run and the callers of pause, cancel, queue and init;
     * its status field is the only way those callers can halt run.
     */
    private TaskBean mTaskEntity;
    /**
     * Passed with bean_id to the Mp3 DAO when status 9 arrives, to mark that bean as downloaded
     * for this user.
     */
    private String user_id;
    private String bean_id;

    /**
     * 主线程Handler
     * 任务状态：0初始 1等待 2连接 3下载中 4暂停 5取消 6错误 7请求失败 8文件未找到 9完成
     */
    private Handler                mHandler        = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so every listener and DAO call here happens on the UI thread,
        // whichever thread sent the status. msg.what is the status and msg.obj the boxed code;
        // status 0 has no case and produces no callback.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onQueue(DownLoadTask.this);
                    break;
                case 2:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onConnecting(DownLoadTask.this);
                    break;
                case 3:
                    if (onDownLoadingListener != null)
                        onDownLoadingListener.onDownLoading(mTaskEntity.getTaskId(), getPercent(mTaskEntity.getCompletedSize(), mTaskEntity.getTotalSize()));
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onDownloading(DownLoadTask.this);
                    break;
                case 9:
                    // On completion the bean is marked downloaded and the task row is deleted, so
                    // a finished task is no longer stored, then both listeners and EventBus
                    // subscribers are told.
                    Mp3BeanDaoManager.instance().downLoadOver(user_id, bean_id);
                    TaskBeanDaoManager.instance().delete(mTaskEntity);
                    if (onDownLoadingListener != null)
                        onDownLoadingListener.onDownLoadComplete(mTaskEntity.getTaskId());
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onFinish(DownLoadTask.this);

                    EventDownLoadOver event = new EventDownLoadOver();
                    event.setTaskId(mTaskEntity.getTaskId());
                    event.setBean_id(mTaskEntity.getBean_id());
                    EventBus.getDefault().post(event);
                    break;
                case 4:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onPause(DownLoadTask.this);
                    break;
                case 5:
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onCancel(DownLoadTask.this);
                    break;
                case 6:
                    // msg.obj holds the Integer boxed in sendHandlerMessage; the cast unboxes it
                    // to the HTTP code or -1.
                    int code1 = (int) msg.obj;
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onError(code1, DownLoadTask.this, 6);
                    break;
                case 7:
                    int code2 = (int) msg.obj;
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onError(code2, DownLoadTask.this, 7);
                    break;
                case 8:
                    int code3 = (int) msg.obj;
                    if (mDownLoadTaskListener != null)
                        mDownLoadTaskListener.onError(code3, DownLoadTask.this, 8);
                    break;
            }
        }
    };

    /**
     * The client is chosen by argument 3 from the shared client manager; setClient can replace it
     * before run starts.
     */
    public DownLoadTask(TaskBean entity,String user_id,String bean_id) {
        this.user_id =user_id;
        this.bean_id =bean_id;
        mClient = DownLoadHttpClientManager.getInstance().getOkHttpClient(3);
        mTaskEntity = entity;
        LogUtil.e("DownloadUrl>>" + mTaskEntity.getDownloadUrl());
    }

    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    public void setDownloadTaskListener(DownLoadTaskListener downloadTaskListener) {
        mDownLoadTaskListener = downloadTaskListener;
    }

    public TaskBean getTaskEntity() {
        return mTaskEntity;
    }

    /**
     * Nothing is reported when the entity, its id or its URL is missing; run just returns.
     */
    @Override
    public void run() {
        //任务id或者下载地址为空，则直接返回
        if (mTaskEntity == null || TextUtils.isEmpty(mTaskEntity.getTaskId()) || TextUtils.isEmpty(mTaskEntity.getDownloadUrl())) {
            return;
        }

        RandomAccessFile raf = null;
        InputStream in = null;
        BufferedInputStream bis = null;
        try {
            //建立一个Request对象
            Request request = new Request.Builder()
                    .url(mTaskEntity.getDownloadUrl())
                    .build();
            //发送请求获取返回数据
            Response response = mClient.newCall(request).execute();
            // This first request only finds the total length; any non-200 answer is reported as
            // status 7 with that HTTP code.
            if (response.code() != 200) {
                response.close();
                mTaskEntity.setTaskStatus(7);
                sendHandlerMessage(response.code(), 7);
                return;
            }

            //获取要下载的文件的总长度
            long fileLength = response.body().contentLength();
            // The length-probe body is closed unread; the file bytes come from the second, ranged
            // request. contentLength gives -1 when the server sends no length, which is reported
            // as status 7 with code -1.
            response.close();
            if (fileLength == -1) {
                mTaskEntity.setTaskStatus(7);
                sendHandlerMessage(-1, 7);
                return;
            }

            /*开始构造下载文件路径*/
            //保存文件的路径
            String saveDirPath = mTaskEntity.getSaveDirPath();
            // An empty path or file name is filled from the app's default directory or the URL,
            // and written back to the entity so a later resume uses the same file.
            if (TextUtils.isEmpty(saveDirPath)) {
                saveDirPath = FileUtils.getDefaultFilePath(DownLoadHttpClientManager.getInstance().getContext());
                mTaskEntity.setSaveDirPath(saveDirPath);
            }
            File saveDir = new File(saveDirPath);
            if (!saveDir.exists()) {
                boolean mkdirs = saveDir.mkdirs();
                if (!mkdirs) {
                    // Caught by the FileNotFoundException handler below, which reports status 8.
                    throw new FileNotFoundException("save dir path not created");
                }
            }
            //保存文件的名称
            String saveFileName = mTaskEntity.getSaveFileName();
            if (TextUtils.isEmpty(saveFileName)) {
                saveFileName = FileUtils.getFileNameFromUrl(mTaskEntity.getDownloadUrl());
                mTaskEntity.setSaveFileName(saveFileName);
            }
            /*结束构造下载文件路径*/

            //创建文件，并构造RandomAccessFile像文件中写数据
            File file = new File(saveDirPath, saveFileName);
            // Mode rwd writes each content change straight to storage; opening creates the file if
            // it is absent.
            raf = new RandomAccessFile(file, "rwd");

            // A pause or cancel that arrived during the length probe stops here, before status 2
            // is sent.
            if ((mTaskEntity.getTaskStatus() == 5) ||
                    (mTaskEntity.getTaskStatus() == 4)) {
                return;
            } else {
                mTaskEntity.setTaskStatus(2);
                sendHandlerMessage(0, 2);
            }

            //1、当使用断点续传时，completedSize>0；
            //2、当前进度=本地文件长度=mTaskEntity.getCompletedSize()
            long completedSize = mTaskEntity.getCompletedSize();
            long fileLength2 = raf.length();
            LogUtil.e("taskId[" + mTaskEntity.getTaskId() + "],fileLength[" + fileLength2 +
                    "],completedSize[" + completedSize + "],mFileLength[" + fileLength + "]");
            // When they disagree, the local file length wins over the saved count. Example: saved
            // 4096 but the file holds 3000 bytes, so the request resumes at 3000. A saved count of
            // 0 skips this check, and writing starts at offset 0.
            if (completedSize > 0 && fileLength2 != completedSize) {
                mTaskEntity.setCompletedSize(fileLength2);
                completedSize = fileLength2;
            }

            // Only an existing row is updated here; a task without a row is inserted later, at
            // status 3.
            TaskBean entity = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
            if (entity != null) {
                TaskBeanDaoManager.instance().update(mTaskEntity);
            }

            //重新构造一个Request对象
            Request requestRetry = new Request.Builder()
                    .url(mTaskEntity.getDownloadUrl())
                    .header("RANGE", "bytes=" + completedSize + "-" + fileLength)//断点续传要用到的，只断点，这里
                    .build();
            //raf的位置为已经下载好的位置
            raf.seek(completedSize);
            //重试
            Response responseRetry = mClient.newCall(requestRetry).execute();
            // isSuccessful covers any 2xx code, so both a 206 partial answer and a full 200 take
            // this branch.
            if (responseRetry.isSuccessful()) {
                // A 200 carries the whole file, so writing starts again from the beginning.
                if (responseRetry.code() == 200 && completedSize > 0) {
                    completedSize = 0L;
                    mTaskEntity.setCompletedSize(0L);
                    raf.seek(0L);
                }
                ResponseBody body = responseRetry.body();
                if (body == null) {
                    return;
                }

                // Second cancellation checkpoint, after the ranged response has arrived.
                if ((mTaskEntity.getTaskStatus() == 5) ||
                        (mTaskEntity.getTaskStatus() == 4)) {
                    return;
                } else {
                    mTaskEntity.setTaskStatus(3);
                    // The total comes from the length probe, not from this response, so the
                    // percent and the completion test compare against the full file length.
                    mTaskEntity.setTotalSize(fileLength);

                    TaskBean entity2 = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
                    if (entity2 == null) {
                        TaskBeanDaoManager.instance().insertOrReplace(mTaskEntity);
                    } else {
                        TaskBeanDaoManager.instance().update(mTaskEntity);
                    }
                }

                //将文件保存到文件
                //flushedSize表示某时间段下载的大小
                int len;
                // Progress is saved and reported about once per percent. Example: a 1,000,000-byte
                // file gives unitSize 10,000, so with full 1024-byte reads a report goes out every
                // tenth read. Under 100 bytes unitSize is 0, and every read reports.
                final long unitSize = fileLength / 100;
                long flushedSize = 0L;//自上次刷新后下载的大小
                in = body.byteStream();
                bis = new BufferedInputStream(in);
                byte[] buffer = new byte[1024];

                // The loop ends when the stream is used up, or when a pause or cancel is seen
                // before a buffer is written; that buffer is dropped, so the count still matches
                // the bytes written.
                while ((len = bis.read(buffer)) > 0) {
                    if ((mTaskEntity.getTaskStatus() == 5) ||
                            (mTaskEntity.getTaskStatus() == 4)) {
                        break;
                    }
                    raf.write(buffer, 0, len);
                    //计算已经下载的进度，总大小为fileLength
                    completedSize += len;
                    flushedSize += len;
                    //更新当前进度
                    mTaskEntity.setCompletedSize(completedSize);

                    //每下载一个单位的文件数据，就刷新ui
                    if (flushedSize >= unitSize) {
                        flushedSize = 0L;
                        TaskBeanDaoManager.instance().update(mTaskEntity);
                        sendHandlerMessage(0, 3);
                    }

                    // Status 9 is sent once the count equals the probed length; the loop then
                    // keeps reading until the stream ends.
                    if (completedSize == fileLength) {
                        mTaskEntity.setTaskStatus(9);
                        sendHandlerMessage(0, 9);
                        TaskBeanDaoManager.instance().update(mTaskEntity);
                    }
                }

                // Final save of the count reached, covering the bytes since the last per-unit
                // update and the point where a pause stopped the loop.
                TaskBean entity3 = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
                if (entity3 != null) {
                    TaskBeanDaoManager.instance().update(mTaskEntity);
                }

            } else {
                responseRetry.close();
                // 403 and 404 are reported as request failures (7); other non-2xx codes are
                // reported as errors (6).
                if (responseRetry.code() == 403 || responseRetry.code() == 404) {
                    LogUtil.e("response>>" + responseRetry.code() + ":" + responseRetry.message());
                    mTaskEntity.setTaskStatus(7);
                    sendHandlerMessage(responseRetry.code(), 7);
                    return;
                } else {
                    LogUtil.e("response>>" + responseRetry.code() + ":" + responseRetry.message());
                    mTaskEntity.setTaskStatus(6);
                    sendHandlerMessage(responseRetry.code(), 6);

                    //重置进度并删除任务记录
                    if (responseRetry.code() == 416) {
                        mTaskEntity.setTotalSize(0L);
                        mTaskEntity.setCompletedSize(0L);

                        TaskBean entity4 = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
                        if (entity4 != null) {
                            TaskBeanDaoManager.instance().delete(mTaskEntity);
                        }

                        return;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.e("FileNotFoundException>>" + e.getMessage());
            mTaskEntity.setTaskStatus(8);
            sendHandlerMessage(-1, 8);
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            LogUtil.e("SocketTimeoutException>>" + e.getMessage());
            mTaskEntity.setTaskStatus(6);
            sendHandlerMessage(-1, 6);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.e("IOException>>" + e.getMessage());
            mTaskEntity.setTaskStatus(6);
            sendHandlerMessage(-1, 6);
            e.printStackTrace();
        } finally {
            // Closes the streams and the file on every exit path, including the early returns
            // inside the try.
            IOUtils.close(bis, in, raf);
        }

    }

    /**
     * Callers set the entity status before calling this; the message is queued to the main-thread
     * Handler, with the status in what and the boxed code in obj.
     */
    void sendHandlerMessage(int code, int status) {
        Message message = new Message();
        message.what = status;
        message.obj = code;
        mHandler.sendMessage(message);
    }

    /**
     * 暂停任务
     */
    public void pause() {
        // Only sets and saves the status; the worker notices at its next check and stops before
        // writing another buffer.
        mTaskEntity.setTaskStatus(4);
        TaskBean entity = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
        if (entity == null) {
            TaskBeanDaoManager.instance().insertOrReplace(mTaskEntity);
        } else {
            TaskBeanDaoManager.instance().update(mTaskEntity);
        }
        sendHandlerMessage(0, 4);

    }

    /**
     * Inserts a row only when none exists; the status 0 message reaches the Handler but triggers
     * nothing.
     */
    public void init() {
        mTaskEntity.setTaskStatus(0);
        TaskBean entity = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
        if (entity == null) {
            TaskBeanDaoManager.instance().insertOrReplace(mTaskEntity);
        }
        sendHandlerMessage(0, 0);
    }

    /**
     * 等待下载任务
     */
    public void queue() {
        // The queued state is kept only in memory and is not written to the database.
        mTaskEntity.setTaskStatus(1);
        sendHandlerMessage(0, 1);
    }


    /**
     * 取消下载任务
     */
    public void cancel() {
        // Cancel deletes the saved row, so the stored progress is lost, while bytes already
        // written stay in the file; run sees status 5 at its next check.
        mTaskEntity.setTaskStatus(5);
        TaskBean entity = TaskBeanDaoManager.instance().queryWithId(mTaskEntity.getTaskId());
        if (entity != null) {
            TaskBeanDaoManager.instance().delete(mTaskEntity);
        }
        sendHandlerMessage(0, 5);
    }

    public void setOnDownLoadingListener(OnDownLoadingListener onDownLoadingListener) {
        this.onDownLoadingListener = onDownLoadingListener;
    }

    /**
     * Returns a whole-number percent rounded by DecimalFormat. Example: 512 of 2048 gives 25.0, so
     * "25"; a max of 0 or less returns "0" without dividing.
     */
    private String getPercent(long progress, long max) {
        if (max > 0) {
            return new DecimalFormat("0").format((double) progress / (double) max * 100.0);
        } else {
            return "0";
        }
    }
}
