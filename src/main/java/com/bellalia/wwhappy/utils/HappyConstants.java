package com.bellalia.wwhappy.utils;

import com.bellalia.common.AppConfig;

/** The addresses of the group quiz calls, on the server of the chosen environment. */
public class HappyConstants {
    private static final String BASE = "/wjy-answer/weeklyHappy";

    private static String url(String path) {
        return AppConfig.getEnvi() + BASE + path;
    }

    /** The quizzes of a company (light app). */
    public static String getUrlHappyList() { return url("/activity/list"); }

    /** The quizzes of a group chat (appType 3). */
    public static String getUrlHappyListWjy() { return url("/activity/group/list"); }

    /** The quizzes the user manages. */
    public static String getUrlHappyManage() { return url("/activity/manage/list"); }

    /** One quiz with its questions and the user's state in it. */
    public static String getUrlHappyActDetail() { return url("/activity/detail"); }

    public static String getUrlCreateHappy() { return url("/activity/create"); }

    public static String getUrlUpdateHappy() { return url("/activity/update"); }

    /** A quiz as its editor shows it; the id follows. */
    public static String getUrleditdetail() { return url("/activity/editDetail/"); }

    /** The score tables (question banks) a quiz can draw from. */
    public static String getUrlHappyScoreList() { return url("/scoreTable/list"); }

    public static String getUrlHappySubmit() { return url("/answer/submit"); }

    public static String getUrlHappyMyAnswer() { return url("/answer/mine"); }

    public static String getUrlHappyAnswerByUserId() { return url("/answer/user"); }

    public static String getUrlHappyActResult() { return url("/activity/result"); }

    /** The members of a quiz by rank, with their scores or prizes. */
    public static String getUrlHappyRanking() { return url("/activity/ranking"); }
}
