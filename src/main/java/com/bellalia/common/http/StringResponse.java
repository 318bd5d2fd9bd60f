package com.bellalia.common.http;

/** An answer whose data is a string. */
public class StringResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
