// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk.QbSdk): there is no X5 core here; init
// reports at once that the system WebView is used (onViewInitFinished(false)).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
