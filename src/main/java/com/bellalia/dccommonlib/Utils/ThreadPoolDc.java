package com.bellalia.dccommonlib.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared worker threads of the modules' background jobs.
 */
public class ThreadPoolDc {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
