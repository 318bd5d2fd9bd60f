package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
* @desc   招聘FM 收藏成功事件
*/
public class EventPositionFavorite {
}
