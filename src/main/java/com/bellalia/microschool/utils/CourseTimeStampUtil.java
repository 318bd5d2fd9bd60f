package com.bellalia.microschool.utils;

import com.bellalia.microschool.data.WxtCourseItemModel;

import java.util.List;

/** Stamps listed lessons with the server's time of the list. */
public class CourseTimeStampUtil {

    public static void addTimeStamp(List<WxtCourseItemModel> courses, long currentTime) {
        if (courses == null) return;
        for (WxtCourseItemModel course : courses) {
            course.currentTime = currentTime;
        }
    }
}
