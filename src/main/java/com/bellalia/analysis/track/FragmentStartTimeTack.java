/*
 * Singleton aspect that records a fragment's lifecycle through the shared startTimes map.
 * onCreateView stamps the current time and records the entry. onDestroy removes the stamp and
 * records the exit with the elapsed milliseconds. onResume records each display without touching
 * the map, so it can fire many times between the two.
 */
package com.bellalia.analysis.track;

import org.aspectj.lang.JoinPoint;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import bellalia.aspectjx.TrackManager;

/**
 * Aspect of the fragments' onCreateView, onResume and onDestroy: records when a fragment's page
 * is built and shown and, when it goes, how long it lived (ms).
 */
public class FragmentStartTimeTack {

    private static final FragmentStartTimeTack INSTANCE = new FragmentStartTimeTack();
    /**
     * Weak keys let an unpaired fragment be collected; the synchronized wrapper guards use from
     * several threads.
     */
    private final Map<Object, Long> startTimes = Collections.synchronizedMap(new WeakHashMap<>());

    public static FragmentStartTimeTack aspectOf() {
        return INSTANCE;
    }

    /**
     * A later onCreateView for the same fragment overwrites the stamp, so the duration counts from
     * the latest view build.
     */
    public void onCreateView(JoinPoint joinPoint) {
        Object fragment = joinPoint.getThis();
        startTimes.put(fragment, System.currentTimeMillis());
        String page = fragment.getClass().getName();
        TrackManager.record(page + ".onCreateView()", "进入页面", page, null);
    }

    public void onResume(JoinPoint joinPoint) {
        String page = joinPoint.getThis().getClass().getName();
        TrackManager.record(page + ".onResume()", "显示页面", page, null);
    }

    public void onDestroy(JoinPoint joinPoint) {
        Object fragment = joinPoint.getThis();
        Long start = startTimes.remove(fragment);
        String page = fragment.getClass().getName();
        // A missing stamp gives null params. Example: a view built at 2000 and destroyed at 2600
        // gives duration "600".
        Map<String, String> params = start == null ? null
                : Collections.singletonMap("duration", String.valueOf(System.currentTimeMillis() - start));
        TrackManager.record(page + ".onDestroy()", "离开页面", page, params);
    }
}
