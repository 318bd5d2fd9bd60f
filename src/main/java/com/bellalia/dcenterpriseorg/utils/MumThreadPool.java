/*
 * Runs submitted tasks on one shared pool of three threads; any further tasks wait in the pool's
 * queue.
 */
package com.bellalia.dcenterpriseorg.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The organisation module's worker threads (contact downloads). */
public class MumThreadPool {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void excute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
