/*
 * Carries no data; receiving an instance is itself the signal.
 */
package com.ixvetix.jieyao_study.moudle.event.live;

/**
 * 退出直播间
 */

public class CloseLiveEvent {
    public CloseLiveEvent() {
    }
}
