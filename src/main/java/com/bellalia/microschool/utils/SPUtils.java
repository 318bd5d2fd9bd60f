/*
 * Reads and writes a single int under one key in a private preferences file. A choice that was
 * never saved reads as the list mode.
 */
package com.bellalia.microschool.utils;

import android.content.Context;

import com.bellalia.microschool.ui.myschedule.MyCourseScheduleActivity;

/** The micro-school's saved choices: how "my courses" was last shown (calendar or list). */
public class SPUtils {
    private static final String FILE = "microschool";
    private static final String MY_COURSE_MODE = "my_course_mode";

    public static int getDefaultMyCourseMode(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getInt(MY_COURSE_MODE, MyCourseScheduleActivity.MY_COURSE_MODE_LIST);
    }

    public static void saveDefaultMyCourseMode(Context context, int mode) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value from memory.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(MY_COURSE_MODE, mode).apply();
    }
}
