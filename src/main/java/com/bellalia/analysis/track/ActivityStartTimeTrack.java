/*
 * Singleton aspect whose two advice methods bracket an activity's life through the shared
 * startTimes map. onCreate stamps the current time against the activity object and records the
 * entry. onDestroy takes the stamp out and records the exit with the elapsed milliseconds.
 */
package com.bellalia.analysis.track;

import org.aspectj.lang.JoinPoint;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import bellalia.aspectjx.TrackManager;

/**
 * Aspect of the activities' onCreate and onDestroy: records when a screen opens and, when it
 * closes, how long it stood open (ms).
 */
public class ActivityStartTimeTrack {

    private static final ActivityStartTimeTrack INSTANCE = new ActivityStartTimeTrack();
    /**
     * Weak keys let a destroyed activity whose stamp was never removed still be collected. The
     * synchronized wrapper covers calls from more than one thread.
     */
    private final Map<Object, Long> startTimes = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Woven advice reaches the aspect through aspectOf, so this single instance holds every start
     * time.
     */
    public static ActivityStartTimeTrack aspectOf() {
        return INSTANCE;
    }

    public void onCreate(JoinPoint joinPoint) {
        Object activity = joinPoint.getThis();
        startTimes.put(activity, System.currentTimeMillis());
        String page = activity.getClass().getName();
        TrackManager.record(page + ".onCreate()", "进入页面", page, null);
    }

    public void onDestroy(JoinPoint joinPoint) {
        Object activity = joinPoint.getThis();
        Long start = startTimes.remove(activity);
        String page = activity.getClass().getName();
        // With no stamp, the exit is recorded with null params. Example: created at 1000 and
        // destroyed at 4500 gives duration "3500".
        Map<String, String> params = start == null ? null
                : Collections.singletonMap("duration", String.valueOf(System.currentTimeMillis() - start));
        TrackManager.record(page + ".onDestroy()", "离开页面", page, params);
    }
}
