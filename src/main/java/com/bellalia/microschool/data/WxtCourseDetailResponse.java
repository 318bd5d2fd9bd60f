package com.bellalia.microschool.data;

import com.bellalia.common.http.BaseResponse;

/** One lesson as the detail call answers it. */
public class WxtCourseDetailResponse extends BaseResponse {
    public WxtCourseItemModel data;
}
