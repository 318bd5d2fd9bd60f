/*
 * Wraps the ChatMessageBean returned after sending a message; the message stays null until its
 * setter is called.
 */
package com.ixvetix.jieyao_study.api.bean.video;

/**
 * 简要说明： 发送消息时的返回JavaBean
 */
public class ChatMessageSendResBean {

    private ChatMessageBean message;

    public ChatMessageBean getMessage() {
        return message;
    }

    public void setMessage(ChatMessageBean message) {
        this.message = message;
    }
}
