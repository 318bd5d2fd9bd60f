package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
* @desc   招聘FM 刷新主页简历相关数据
*/
public class EventResumeMainFresh {
}
