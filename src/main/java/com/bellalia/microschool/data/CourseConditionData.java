/*
 * Holds the courseware count for a course condition as a BaseModel, with a plain getter and
 * setter.
 */
package com.bellalia.microschool.data;

import com.bellalia.microschool.base.BaseModel;

public class CourseConditionData extends BaseModel
{
    private int coursewareNum;

    public int getCoursewareNum()
    {
        return coursewareNum;
    }

    public void setCoursewareNum(int coursewareNum)
    {
        this.coursewareNum = coursewareNum;
    }
}
