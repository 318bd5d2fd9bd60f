package com.bellalia.common.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a listener's doInBackground(requestCode) on a worker thread and hands the result back on
 * the main thread: onIntercept first (true ends it), then onSuccess for a result, onFailure
 * (HTTP_NULL_CODE) for none, onFailure (HTTP_ERROR_CODE, the exception) when it threw.
 */
public class AsyncTaskManager {

    public static final int HTTP_ERROR_CODE = -200;
    public static final int HTTP_NULL_CODE = -400;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    private AsyncTaskManager(Context context) {
        this.context = context;
    }

    /** A manager for the given screen (a progress dialog, where asked for, shows on it). */
    public static AsyncTaskManager getInstance(Context context) {
        return new AsyncTaskManager(context);
    }

    public void request(int requestCode, OnDataListener listener) {
        request(requestCode, false, listener);
    }

    public void request(final int requestCode, boolean isDialogShow, final OnDataListener listener) {
        final ProgressDialog dialog;
        if (isDialogShow && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.show();
        } else {
            dialog = null;
        }
        EXECUTOR.execute(() -> {
            Object result;
            int state = 0;
            try {
                result = listener.doInBackground(requestCode);
                if (result == null) {
                    state = HTTP_NULL_CODE;
                }
            } catch (Exception e) {
                result = e;
                state = HTTP_ERROR_CODE;
            }
            final Object out = result;
            final int failState = state;
            MAIN.post(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (failState != 0) {
                    listener.onFailure(requestCode, failState, out);
                } else if (!listener.onIntercept(requestCode, out)) {
                    listener.onSuccess(requestCode, out);
                }
            });
        });
    }
}
