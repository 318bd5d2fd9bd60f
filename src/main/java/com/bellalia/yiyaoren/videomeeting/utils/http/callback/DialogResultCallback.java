package com.bellalia.yiyaoren.videomeeting.utils.http.callback;

import android.content.Context;

import com.bellalia.yiyaoren.videomeeting.utils.http.LoadingCommonCallBack;

/**
 * A loading callback that hands only the data of a successful answer to onSuccessV2.
 */
public abstract class DialogResultCallback<T> extends LoadingCommonCallBack<T> {

    public DialogResultCallback(Context context) {
        super(context);
    }

    protected abstract void onSuccessV2(T result);

    @Override
    public void onSuccess(T result, int resultCode, String resultMsg) {
        onSuccessV2(result);
    }
}
