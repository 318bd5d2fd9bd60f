package com.bellalia.yiyaorenProfessionLibrary.entity;

import java.io.Serializable;

/** What an invitation sends (the SMS text). */
public class InviteShareWechatModel implements Serializable {
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
