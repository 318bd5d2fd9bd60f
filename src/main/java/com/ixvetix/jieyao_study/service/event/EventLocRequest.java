package com.ixvetix.jieyao_study.service.event;

/**
 * 位置信息请求
 */
public class EventLocRequest {
}
