package com.bellalia.analysis.utils;

import android.app.Application;
import android.util.Log;

import com.bellalia.analysis.PerformanceAnalysis;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash handler: records an uncaught exception as a "crash" performance record (uploaded at
 * once), then hands it to the handler that was there before.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final AppExceptionHandler INSTANCE = new AppExceptionHandler();
    private Thread.UncaughtExceptionHandler previous;
    private boolean record;

    public static AppExceptionHandler getInstance() {
        return INSTANCE;
    }

    /** Installs the handler; with record false crashes are only logged. */
    public void init(Application application, boolean record) {
        this.record = record;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("AppExceptionHandler", "crash in " + t.getName(), e);
        if (record) {
            try {
                StringWriter stack = new StringWriter();
                e.printStackTrace(new PrintWriter(stack));
                StackTraceElement[] trace = e.getStackTrace();
                PerformanceAnalysis.record("crash", e.getClass().getName(), null,
                        trace.length > 0 ? trace[0].toString() : null, e.getMessage(),
                        e.getCause() == null ? null : e.getCause().toString(), stack.toString(), 0, 0, 0);
            } catch (Throwable ignored) {
            }
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
