/*
 * Wraps a single CourseBean in its public course field, with no logic.
 */
package com.ixvetix.jieyao_study.api.bean.course;

/**
 * 课程详细的 bean
 */
public class CourseDetailBean {

    public CourseBean course;

}
