/*
 * Carries one message count stored as a String, not a number, so callers must parse it.
 */
package com.ixvetix.jieyao_study.api.bean.video;

public class ChatMessageNewCountBean {

    private String msg_count;

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }
}
