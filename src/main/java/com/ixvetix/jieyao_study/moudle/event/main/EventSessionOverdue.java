package com.ixvetix.jieyao_study.moudle.event.main;

/**
 * sessionId过期触发的EventBus
 */
public class EventSessionOverdue {
}
