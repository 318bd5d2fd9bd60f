package com.bellalia.imsdk.entity;

import com.bellalia.common.http.BaseResponse;

/** The answer to a share into a group: the heat value it earned. */
public class ShareGroupResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements java.io.Serializable {
        public String heatingValue;
        public boolean success = true;

        public boolean isSuccess() {
            return success;
        }
    }
}
