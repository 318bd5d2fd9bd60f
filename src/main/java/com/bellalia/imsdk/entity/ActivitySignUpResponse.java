package com.bellalia.imsdk.entity;

import com.bellalia.common.http.BaseResponse;

/** The answer about a group's registration activity: its id when there is one. */
public class ActivitySignUpResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements java.io.Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
