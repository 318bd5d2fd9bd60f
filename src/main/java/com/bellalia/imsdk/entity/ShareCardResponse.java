package com.bellalia.imsdk.entity;

import com.bellalia.common.http.BaseResponse;

/** The answer to a shared card (meeting, live): the heat value it earned. */
public class ShareCardResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements java.io.Serializable {
        public String heatingValue;
        public boolean success = true;
        public String resultMsg;

        public boolean isSuccess() {
            return success;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
