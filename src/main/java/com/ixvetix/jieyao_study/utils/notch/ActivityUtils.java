/*
 * Reports whether an Activity can no longer host UI work: it is null, already destroyed or
 * finishing.
 */
package com.ixvetix.jieyao_study.utils.notch;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;

public class ActivityUtils {

    /**
     * 判断Activity是否为空、已销毁或正在结束
     */
    public static boolean assertActivityDestroyed(Activity activity) {
        if (activity == null) return true;
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        final Activity activityCache = activityWeakReference.get();
        if (activityCache == null) return true;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices only the
        // finishing check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activityCache.isDestroyed())
            return true;
        if (activityCache.isFinishing()) return true;
        return false;
    }

}
