package com.bellalia.net.https;

import com.bellalia.net.HttpRequestTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The requests that are running; a request is in it from its start until its answer is handed on.
 */
public class HttpTaskManager {
    private static final HttpTaskManager INSTANCE = new HttpTaskManager();
    private final Set<HttpRequestTask<?>> tasks = new LinkedHashSet<>();

    public static HttpTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(HttpRequestTask<?> task) {
        tasks.add(task);
    }

    public synchronized void remove(HttpRequestTask<?> task) {
        tasks.remove(task);
    }

    /** Cancels every running request: none of them calls back. */
    public void cancelAll() {
        List<HttpRequestTask<?>> all;
        synchronized (this) {
            all = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (HttpRequestTask<?> t : all) {
            t.cancel();
        }
    }
}
