package com.bellalia.yiyaoren.videomeeting.utils.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.bellalia.common.utils.ProgressDialogUtil;

/**
 * A {@link CommonCallBack} that shows a loading dialog from its creation until the answer.
 */
public abstract class LoadingCommonCallBack<T> extends CommonCallBack<T> {
    private ProgressDialog dialog;

    public LoadingCommonCallBack(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialogUtil.init(context);
            ProgressDialogUtil.show(dialog);
        }
    }

    @Override
    public void onFinish() {
        ProgressDialogUtil.dismiss(dialog);
    }
}
