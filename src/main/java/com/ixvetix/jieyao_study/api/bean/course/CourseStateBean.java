/*
 * Holds a user's learning position: the current article index and id, plus a map from string keys
 * to StateBean records of past learning. All fields are public and there is no logic.
 */
package com.ixvetix.jieyao_study.api.bean.course;

import java.util.HashMap;

public class CourseStateBean {

    public int currentLearnArticleIndex;
    public String currentLearnId;
    public HashMap<String, StateBean> historicLearns;

    public static class StateBean {

        public String articleId;
        public String articleIndex;
        public String courseId;
        public String courseType;
        public long createTime;
        public int currentLearn;
        public int durationTime;
        public int finish;
        public String id;
        public int learnTime;
        public int progress;
        public long updateTime;
        public int userId;


    }


}
