package com.ixvetix.jieyao_study.moudle.event.main.live;

//会议课程报名
public class SignUpSelectCloseEvent {

}
