package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

/** The answer of the quiz's answer-sheet submit: only the result code and message. */
public class HappyActSubmitResponse extends BaseResponse {
}
