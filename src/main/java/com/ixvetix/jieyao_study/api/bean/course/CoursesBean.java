/*
 * Wraps the course list in its public list field, with no logic.
 */
package com.ixvetix.jieyao_study.api.bean.course;

import java.util.List;

/**
 * 课程列表里面的list数据
 */
public class CoursesBean {
    public List<CourseBean> list;
}
