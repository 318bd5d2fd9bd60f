package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;

/** The server's envelope without its data: resultCode 1 is success. */
public class BaseResponse implements Serializable {
    public int resultCode;
    public String resultMsg;
}
