/*
 * Keeps two maps under the manager's lock: mTasks holds the tasks known by id, and mFutures holds
 * the run submitted to the pool for each. addTask and resumeTask submit only when the id has no
 * unfinished run. pauseTask and cancelTask drop the run and cancel its Future without
 * interrupting, so a run already on a thread is not stopped by the Future. getTask can rebuild a
 * task from its stored record without starting it.
 */
package com.ixvetix.jieyao_study.tools.download.download;

import android.content.Context;

import com.ixvetix.study.db.greendao.daomanager.TaskBeanDaoManager;
import com.ixvetix.study.db.table.TaskBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the audio download tasks (DownLoadTask) on a pool of at most maxSyncDownloadNumber
 * threads, keyed by task id (the hash of the play url). Task records live in TaskBean rows, so a
 * paused download can be found again after a restart.
 */
public class DownLoadManager {
    private static final int DEFAULT_SYNC_NUMBER = 3;
    private static final DownLoadManager INSTANCE = new DownLoadManager();

    private Context mContext;
    private ExecutorService mExecutor;
    private final Map<String, DownLoadTask> mTasks = new LinkedHashMap<>();
    private final Map<String, Future<?>> mFutures = new LinkedHashMap<>();

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, DEFAULT_SYNC_NUMBER);
    }

    /**
     * Replacing the pool calls shutdownNow on the old one, which interrupts its running tasks and
     * drops its queued ones; a count below 1 gives one thread.
     */
    public synchronized void init(Context context, int maxSyncDownloadNumber) {
        mContext = context;
        if (mExecutor != null) mExecutor.shutdownNow();
        mExecutor = Executors.newFixedThreadPool(Math.max(1, maxSyncDownloadNumber));
    }

    private synchronized ExecutorService executor() {
        // Without init, a pool of three threads is made on first use.
        if (mExecutor == null) mExecutor = Executors.newFixedThreadPool(DEFAULT_SYNC_NUMBER);
        return mExecutor;
    }

    /** Registers the task and starts it (queued until a thread is free). */
    public synchronized void addTask(DownLoadTask task) {
        if (task == null || task.getTaskEntity() == null) return;
        String id = task.getTaskEntity().getTaskId();
        Future<?> running = mFutures.get(id);
        // A second add for an id whose run is unfinished is ignored, and init is not called for
        // it.
        if (running != null && !running.isDone()) return;
        mTasks.put(id, task);
        // The order is init, then queue, then submit, so the task is prepared and marked queued
        // before a pool thread can run it.
        task.init();
        task.queue();
        mFutures.put(id, executor().submit(task));
    }

    /** The running or registered task with this id, or null. */
    public synchronized DownLoadTask getExsitTask(String taskId) {
        // Looks only in memory, unlike getTask, which also reads the stored record.
        return mTasks.get(taskId);
    }

    /**
     * The task with this id: the registered one, else one rebuilt from its stored TaskBean, else
     * null.
     */
    public synchronized DownLoadTask getTask(String taskId, String user_id, String bean_id) {
        DownLoadTask task = mTasks.get(taskId);
        if (task == null) {
            TaskBean entity = TaskBeanDaoManager.instance().queryWithId(taskId);
            if (entity != null) {
                // The rebuilt task is registered but not submitted; resumeTask starts it.
                task = new DownLoadTask(entity, user_id, bean_id);
                mTasks.put(taskId, task);
            }
        }
        return task;
    }

    public synchronized void pauseTask(DownLoadTask task) {
        if (task == null) return;
        // Removing the Future first lets a later resumeTask submit a new run for this id; the task
        // stays registered.
        Future<?> f = mFutures.remove(task.getTaskEntity().getTaskId());
        task.pause();
        if (f != null) f.cancel(false);
    }

    public synchronized void resumeTask(DownLoadTask task) {
        if (task == null) return;
        String id = task.getTaskEntity().getTaskId();
        Future<?> running = mFutures.get(id);
        if (running != null && !running.isDone()) return;
        mTasks.put(id, task);
        // Unlike addTask, this does not call init again before queueing.
        task.queue();
        mFutures.put(id, executor().submit(task));
    }

    public synchronized void cancelTask(DownLoadTask task) {
        if (task == null) return;
        String id = task.getTaskEntity().getTaskId();
        Future<?> f = mFutures.remove(id);
        task.cancel();
        if (f != null) f.cancel(false);
        mTasks.remove(id);
    }

    public synchronized void pauseAll() {
        for (DownLoadTask task : new ArrayList<>(mTasks.values())) {
            int status = task.getTaskEntity().getTaskStatus();
            // Tasks with status 9 or 5 are left alone; every other task gets pause, including one
            // that was never started.
            if (status != 9 && status != 5) pauseTask(task);
        }
    }

    /** Forgets every task (their records stay). */
    public synchronized void removeAll() {
        for (Map.Entry<String, Future<?>> e : mFutures.entrySet()) {
            DownLoadTask task = mTasks.get(e.getKey());
            // Only tasks with an unfinished run are paused before the maps are cleared.
            if (task != null && !e.getValue().isDone()) task.pause();
            e.getValue().cancel(false);
        }
        mFutures.clear();
        mTasks.clear();
    }

    public synchronized boolean isPauseTask(String taskId) {
        TaskBean entity = TaskBeanDaoManager.instance().queryWithId(taskId);
        // Reads the stored record only, so a status held just in memory is not seen.
        return entity != null && entity.getTaskStatus() == 4;
    }

    public synchronized boolean isFinishTask(String taskId) {
        DownLoadTask task = mTasks.get(taskId);
        // Memory is checked first; a registered task whose status is not 9 still falls through to
        // the stored record.
        if (task != null && task.getTaskEntity().getTaskStatus() == 9) return true;
        TaskBean entity = TaskBeanDaoManager.instance().queryWithId(taskId);
        return entity != null && entity.getTaskStatus() == 9;
    }

}
