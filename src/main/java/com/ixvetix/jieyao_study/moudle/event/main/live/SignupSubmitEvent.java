package com.ixvetix.jieyao_study.moudle.event.main.live;

/**
 * 课程报名
 * EventBus
 */

public class SignupSubmitEvent {

}
