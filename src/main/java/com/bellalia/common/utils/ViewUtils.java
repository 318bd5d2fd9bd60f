/*
 * Wraps a view's click listener so that a click is passed on only when at least a second has
 * passed since the last one passed on. The timestamp lives in each listener, so views are
 * throttled separately.
 */
package com.bellalia.common.utils;

import android.view.View;

/** Click handling that ignores repeated taps within a second. */
public class ViewUtils {
    private static final long WINDOW_MS = 1000;

    public interface ViewClickCallback {
        void onClick(View view);
    }

    public static void throttleFirst(View view, final ViewClickCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - last < WINDOW_MS) return;
                last = now;
                callback.onClick(v);
            }
        });
    }
}
