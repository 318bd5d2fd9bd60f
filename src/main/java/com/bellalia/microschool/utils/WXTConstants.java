package com.bellalia.microschool.utils;

import com.bellalia.common.AppConfig;

/** The addresses of the micro-school ("微学堂") calls, on the server of the chosen environment. */
public class WXTConstants {
    private static final String BASE = "/wxt-course";

    private static String url(String path) {
        return AppConfig.getEnvi() + BASE + path;
    }

    /** Publish a lesson (its class, course and the form's fields). */
    public static String getUrlWxtPublicCourse() { return url("/course/publish"); }

    public static String getUrlWxtCourseEditCreate() { return url("/course/edit"); }

    /** Take the lesson courseId down. */
    public static String getUrlWxtDiscardCourse(String courseId) { return url("/course/discard?courseId=" + encode(courseId)); }

    public static String getUrlDiscardAppeal() { return url("/course/appeal/discard"); }

    /** One lesson with its teacher and time. */
    public static String getUrlWxtCourseDetail(String classId, String courseId) {
        return url("/course/detail?classId=" + classId + "&courseId=" + courseId);
    }

    public static String getUrlWxtCourseSearch() { return url("/course/search"); }

    public static String getUrlWxtCourseHomeSearch() { return url("/course/home/search"); }

    /** The user's lessons by state: signed up for, and hosted. */
    public static String getUrlWxtMySignedCourse() { return url("/course/my/signed"); }

    public static String getUrlWxtMyHostedCourse() { return url("/course/my/hosted"); }

    /** Reward a lesson's teacher with points. */
    public static String getUrlWxtCourseReward() { return url("/course/reward"); }

    public static String getUrlWxtGetAssistList() { return url("/assist/list"); }

    /** People whose name matches, to invite. */
    public static String getUrlWxtGetSearchAssistList(String name) { return url("/assist/search?name=" + encode(name)); }

    /** Invite teacherId to assist in classId. */
    public static String getUrlWxtGetTeacherInvite(String classId, String teacherId) { return assist("/assist/invite", classId, teacherId); }

    /** teacherId stops being classId's assistant. */
    public static String getUrlWxtGetTeacherRelieve(String classId, String teacherId) { return assist("/assist/relieve", classId, teacherId); }

    /** Withdraw the invitation of teacherId to classId. */
    public static String getUrlWxtGetTeacherRemove(String classId, String teacherId) { return assist("/assist/remove", classId, teacherId); }

    private static String assist(String path, String classId, String teacherId) {
        return url(path + "?classId=" + encode(classId) + "&teacherId=" + encode(teacherId));
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
