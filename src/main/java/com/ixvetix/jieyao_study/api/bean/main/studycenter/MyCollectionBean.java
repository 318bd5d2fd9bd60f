/*
 * Holds three integer counters and a list of CourseBean items behind plain getters and setters;
 * the counters read 0 and the list reads null until set.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;

import java.util.List;

public class MyCollectionBean {
    private int meetingCount;
    private int storytellingCount;
    /**
     * Uses a Cnt suffix, unlike the two Count fields, so its accessors are getRoadshowCnt and
     * setRoadshowCnt.
     */
    private int roadshowCnt;
    private List<CourseBean> courses;

    public int getStorytellingCount() {
        return storytellingCount;
    }

    public void setStorytellingCount(int storytellingCount) {
        this.storytellingCount = storytellingCount;
    }

    public int getMeetingCount() {
        return meetingCount;
    }

    public void setMeetingCount(int meetingCount) {
        this.meetingCount = meetingCount;
    }

    public int getRoadshowCnt() {
        return roadshowCnt;
    }

    public void setRoadshowCnt(int roadshowCnt) {
        this.roadshowCnt = roadshowCnt;
    }

    public List<CourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseBean> courses) {
        this.courses = courses;
    }
}
