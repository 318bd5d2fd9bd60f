package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** The server's invitation texts for a meeting: for SMS, WeChat and the copied link. */
public class InvitationText implements Serializable {
    public String smsContent;
    public String wxContent;
    public String copyContent;
    /** The WeChat page of the invitation; "{meetingId}" stands for the meeting. */
    public String wxPageUrl;

    public String makeWxPage(String meetingId) {
        return wxPageUrl == null ? null : wxPageUrl.replace("{meetingId}", meetingId);
    }
}
