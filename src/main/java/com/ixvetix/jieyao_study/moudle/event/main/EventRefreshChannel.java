package com.ixvetix.jieyao_study.moudle.event.main;

//频道刷新
public class EventRefreshChannel {

}
