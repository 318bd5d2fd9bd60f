package com.bellalia.common.http;

import java.io.Serializable;

/** The envelope every server answer shares: resultCode ("1" is success) and resultMsg. */
public class BaseResponse implements Serializable {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /** resultCode "1": the call went through. */
    public boolean isSuccess() {
        return "1".equals(getResultCode());
    }
}
