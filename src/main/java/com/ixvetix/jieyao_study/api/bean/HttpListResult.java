package com.ixvetix.jieyao_study.api.bean;

import java.util.List;

/**
 * Des：网络请求返回实体
 */
public class HttpListResult<T> {

    //返回码
    public int resultCode;
    //返回码含义
    public String resultMsg;
    //返回数据
    public List<T> data;
}
