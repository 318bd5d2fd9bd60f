package com.bellalia.yiyaorenProfessionLibrary.entity;

import java.io.Serializable;

/** The invitation text the server gives for sharing a team (getShareSms). */
public class MessageInfo implements Serializable {
    public String note;
}
