package com.bellalia.microschool.data.db;

/** The reply part of a classroom message: whom it answers. */
public class ReplyMessage {
    private String sourceUserName;

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }
}
