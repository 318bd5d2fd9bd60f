package com.bellalia.common.media.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** A second activity stack, kept by the screens that push and pop themselves. */
public class MActivityManager {
    private static final MActivityManager instance = new MActivityManager();
    private final Stack<Activity> stack = new Stack<>();

    public static MActivityManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activity != null && !stack.contains(activity)) stack.add(activity);
    }

    /** Drops the activity from the stack and finishes it. */
    public void popActivity(Activity activity) {
        if (activity == null) return;
        stack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    /** Whether an activity whose class has this simple name is open. */
    public boolean containActivitys(String simpleName) {
        for (Activity a : new ArrayList<>(stack)) {
            if (a.getClass().getSimpleName().equals(simpleName)) return true;
        }
        return false;
    }

    /** Finishes every open activity of the class. */
    public void finishActivityE(Class<?> cls) {
        List<Activity> copy = new ArrayList<>(stack);
        for (Activity a : copy) {
            if (a.getClass().equals(cls)) popActivity(a);
        }
    }
}
