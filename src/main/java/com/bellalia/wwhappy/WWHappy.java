package com.bellalia.wwhappy;

import android.content.Context;
import android.os.SystemClock;

import com.bellalia.common.Cts;

/**
 * The group quiz ("周周乐") module's shared state: the app context, when the user entered the quiz
 * and which page step they are on, for the behaviour records.
 */
public class WWHappy {
    /** The page step of the behaviour records (4 answering, 5 the result) and its description. */
    public static int curPageStep;
    public static String curPageStepDesc;
    private static long startTime;

    public static Context getApplicationContext() {
        return Cts.getContext();
    }

    public static void setCurPageStep(String step, String desc) {
        curPageStep = Integer.parseInt(step);
        curPageStepDesc = desc;
    }

    /** The time the user entered the quiz; the first call marks it. */
    public static long getStartTime() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        return startTime;
    }
}
