package com.bellalia.common.async;

import com.bellalia.common.http.HttpException;

/**
 * A screen that runs background requests through AsyncTaskManager: doInBackground fetches the
 * result of a request code off the main thread; onIntercept may take the result first; then
 * onSuccess, or onFailure with a state of AsyncTaskManager.
 */
public interface OnDataListener {

    void request(int requestCode);

    void request(int requestCode, boolean isDialogShow);

    boolean onIntercept(int requestCode, Object result);

    Object doInBackground(int requestCode) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
