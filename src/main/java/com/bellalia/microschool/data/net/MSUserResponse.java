package com.bellalia.microschool.data.net;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.microschool.data.bean.MicroSchoolUser;

import java.util.List;

/** Users looked up by id (from the server or the local contacts). */
public class MSUserResponse extends BaseResponse {
    private List<MicroSchoolUser> data;

    public List<MicroSchoolUser> getData() {
        return data;
    }

    public void setData(List<MicroSchoolUser> data) {
        this.data = data;
    }

    /** Marks the answer as gone through (resultCode "1") or not. */
    public void setSuccess(boolean success) {
        setResultCode(success ? "1" : "0");
    }
}
