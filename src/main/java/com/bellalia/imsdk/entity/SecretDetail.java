package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A burn-after-reading message to show once: subType 1 text, 2 picture, 3 voice (uri, time in seconds). */
public class SecretDetail implements Serializable {
    public String msgId;
    public String groupId;
    public int subType;
    public String content;
    public String uri;
    public int time;
}
