package com.bellalia.imsdk.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * What is forwarded or shared into a chat. forwardType 0: a message held by the server (msgId);
 * 1: a web page (url, title, desc, picUrl); 2: a card built from params and msg_type, or a text
 * (content).
 */
public class ForwardMsgInfo implements Serializable {
    public int forwardType;
    public String msgId;
    public String content;
    public String title;
    public String url;
    public String desc;
    public String picUrl;
    public String msg_type;
    public Map<String, String> params;

    public ForwardMsgInfo() {
    }

    public ForwardMsgInfo(int forwardType) {
        this.forwardType = forwardType;
    }
}
