/*
 * Carries two scroll flags: moving down, and stopped.
 */
package com.ixvetix.jieyao_study.moudle.event;

/**
 * 判断recyclerview滚动状态
 */
public class ScrollEvent {

    public boolean isDown;
    public boolean isStop;

}
