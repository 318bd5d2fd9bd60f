package com.bellalia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities. BellaLiaBaseActivity adds itself when created and removes itself
 * when destroyed; the last one added is the current activity.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) activityStack.add(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public List<Activity> getAllActivity() {
        return new ArrayList<>(activityStack);
    }

    /** Drops the activity from the stack without finishing it. */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes every open activity of the class and drops it from the stack. */
    public void removeActivity(Class<?> cls) {
        finishActivity(cls);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : getAllActivity()) {
            if (activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    public void finishAllActivityExcept(Class<?> cls) {
        for (Activity activity : getAllActivity()) {
            if (!activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : getAllActivity()) finishActivity(activity);
    }
}
