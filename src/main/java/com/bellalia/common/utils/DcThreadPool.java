/*
 * Runs submitted tasks on one process-wide pool that starts threads on demand and reuses idle
 * ones.
 */
package com.bellalia.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared background threads. */
public class DcThreadPool {
    /**
     * A cached pool has no thread limit: each task arriving while all threads are busy gets a new
     * thread.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void excute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
