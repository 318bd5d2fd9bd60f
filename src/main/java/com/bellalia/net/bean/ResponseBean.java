package com.bellalia.net.bean;

/**
 * The server's answer envelope: {resultCode (1 = OK), resultMsg, data, page}.
 */
public class ResponseBean<T> {
    public int resultCode;
    public String resultMsg;
    public T data;
    public PageData page;

    public String getErrorMsg() {
        return resultMsg;
    }
}
