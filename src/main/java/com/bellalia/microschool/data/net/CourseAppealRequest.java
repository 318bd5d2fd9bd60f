package com.bellalia.microschool.data.net;

/** An appeal about a lesson (applyType, e.g. "discard_apply" to take it down), posted as JSON. */
public class CourseAppealRequest {
    private String classId;
    private String courseId;
    private String applyType;
    private String content;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
