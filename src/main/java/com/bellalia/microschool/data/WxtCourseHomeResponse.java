package com.bellalia.microschool.data;

import com.bellalia.common.http.BaseResponse;

import java.util.List;

/** A page of lessons (search results) with the server's time. */
public class WxtCourseHomeResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public List<WxtCourseItemModel> pageData;
        public long currentTime;
    }
}
