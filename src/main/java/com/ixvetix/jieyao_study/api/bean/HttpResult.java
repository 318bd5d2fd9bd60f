/*
 * Wraps one API response: a numeric result code, its message, and a single payload of type T.
 */
package com.ixvetix.jieyao_study.api.bean;

/**
 * Des：网络请求返回实体
 */
public class HttpResult<T> {

    //返回码
    public int resultCode;
    //返回码含义
    public String resultMsg;
    //返回数据
    public T data;

    @Override
    public String toString() {
        // Uses the payload's own toString, so a null payload prints as data=null.
        return "HttpResult{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
