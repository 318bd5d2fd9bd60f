package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

/** The answer of the quiz result call: the user's result in data. */
public class HappyActResultResponse extends BaseResponse {
    public HappyActResult data;
}
