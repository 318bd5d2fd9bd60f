/*
 * Carries the fields for creating a course as public fields. They are filled one by one or through
 * the all-fields constructor, and one check tests the start time.
 */
package com.bellalia.microschool.data;

import com.bellalia.common.http.BaseModel;

public class WxtCourseParamModel extends BaseModel {
    /**
     * 直播类型
     */
    public int liveType;
    /**
     * 名称
     */
    public String theme;
    /**
     * 授课老师
     */
    public WxtCreatorModel owner;
    /**
     * 开课时间 time
     */
    public long beginTime;

    /**
     * 班级 id
     */
    public String classId;

    /**
     * 图片
     */
    public String coverImgUrl;
    /**
     * 简介
     */
    public String introduce;


    public WxtCourseParamModel() {
    }

    public WxtCourseParamModel(int liveType, String theme, WxtCreatorModel owner, long beginTime, String classId, String coverImgUrl, String introduce) {
        this.liveType = liveType;
        this.theme = theme;
        this.owner = owner;
        this.beginTime = beginTime;
        this.classId = classId;
        this.coverImgUrl = coverImgUrl;
        this.introduce = introduce;
    }

    /**
     * Zero and -1 both count as unset, so a beginTime of 0 or -1 gives false and any other value,
     * even another negative one, gives true.
     */
    public boolean hasValidBeginTime() {
        return beginTime != 0 && beginTime != -1;
    }
}
