/*
 * Wraps one CourseConditionData as the data payload of a BaseResponse; the field stays null until
 * it is set.
 */
package com.bellalia.microschool.data;

import com.bellalia.common.http.BaseResponse;

public class CourseConditionResponse extends BaseResponse
{
    private CourseConditionData data;

    public CourseConditionData getData()
    {
        return data;
    }

    public void setData(CourseConditionData data)
    {
        this.data = data;
    }
}
