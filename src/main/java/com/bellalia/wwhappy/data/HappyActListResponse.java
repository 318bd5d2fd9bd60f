package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

import java.util.ArrayList;

/** The quizzes of a company or a group chat. */
public class HappyActListResponse extends BaseResponse {
    public ArrayList<HappyItemModel> data;
}
