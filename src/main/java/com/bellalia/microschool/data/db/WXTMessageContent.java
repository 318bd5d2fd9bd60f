package com.bellalia.microschool.data.db;

/**
 * What a classroom message holds: its type (0 text, 1 voice, 2 image, 3 file, 4 video, 5 text
 * reply, 6 voice reply), its text, and its voice and reply parts.
 */
public class WXTMessageContent {
    private int messageType;
    private String textMessage;
    private VoiceMessage voiceMessage;
    private ReplyMessage replyMessage;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public VoiceMessage getVoiceMessage() {
        return voiceMessage;
    }

    public void setVoiceMessage(VoiceMessage voiceMessage) {
        this.voiceMessage = voiceMessage;
    }

    public ReplyMessage getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }
}
