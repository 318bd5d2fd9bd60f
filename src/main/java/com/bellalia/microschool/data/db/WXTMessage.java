package com.bellalia.microschool.data.db;

/** A message of the classroom's lecture stream: who sent it, whether it was heard, what it holds. */
public class WXTMessage {
    private String sendUserId;
    private boolean hasRead;
    private WXTMessageContent wxtMessageContent;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public WXTMessageContent getWxtMessageContent() {
        return wxtMessageContent;
    }

    public void setWxtMessageContent(WXTMessageContent wxtMessageContent) {
        this.wxtMessageContent = wxtMessageContent;
    }
}
