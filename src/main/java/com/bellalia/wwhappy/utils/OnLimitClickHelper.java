package com.bellalia.wwhappy.utils;

import android.os.SystemClock;
import android.view.View;

/** Lets one click through per second, so a double tap does not submit or open twice. */
public class OnLimitClickHelper implements View.OnClickListener {
    private static final long LIMIT_TIME = 1000L;
    private final OnLimitClickListener listener;
    private long lastClickTime;

    public OnLimitClickHelper(OnLimitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < LIMIT_TIME) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
