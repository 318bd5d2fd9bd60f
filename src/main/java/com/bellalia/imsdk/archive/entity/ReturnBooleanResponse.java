package com.bellalia.imsdk.archive.entity;

import com.bellalia.common.http.BaseResponse;

/** An answer whose data is yes or no (e.g. whether a file is already in my files). */
public class ReturnBooleanResponse extends BaseResponse {
    public boolean data;

    public boolean isData() {
        return data;
    }
}
