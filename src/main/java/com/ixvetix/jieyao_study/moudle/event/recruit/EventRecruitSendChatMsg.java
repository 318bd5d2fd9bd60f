/*
 * Immutable event carrying one message string, fixed in the constructor and read through
 * getMessage.
 */
package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
 * @desc 发送一条聊天消息 事件通知
 */
public class EventRecruitSendChatMsg {

    private final String message;

    public EventRecruitSendChatMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
