package com.bellalia.common.http;

/** An answer whose data is a flag. */
public class BooleanResponse extends BaseResponse {
    private boolean data;

    public boolean getData() {
        return data;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
