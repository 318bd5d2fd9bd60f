package com.bellalia.dcenterpriseorg.utils;

/** Guards buttons against double taps. */
public class ButtonClick {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /** True when the last accepted tap is at least a second ago (the tap may go on). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
