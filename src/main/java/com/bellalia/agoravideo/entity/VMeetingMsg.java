/*
 * A meeting chat message: its sender, its content (text, or a gift with JSON params, optionally
 * quoting the message it replies to) and when it was sent.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A chat message in a meeting. */
public class VMeetingMsg implements Serializable {
    public String id;
    public String bizId;
    public String bizType;
    /**
     * VMeetingPolling reads this time from the first and last shown messages to ask for older or
     * newer ones.
     */
    public long sendTime;
    public VMeetingMsgContent content;
    public VMeetingMsgUser user;
    /** Local: the gift animation has played. */
    public boolean giftPlayed;

    public static class VMeetingMsgUser implements Serializable {
        public String id;
        public String name;
        public String headPic;
    }

    public static class VMeetingMsgContent implements Serializable {
        /** 1 text, 2 gift. */
        public int msgType;
        public String text;
        /** A gift's VMeetingGiftMsg as JSON. */
        public String params;
        public VMeetingReplySourceMsg sourceMsg;
    }

    public static class VMeetingGiftMsg implements Serializable {
        public String giftName;
        public String resIconUrl;
    }

    /**
     * The quoted message a reply points at, with its own text and sender.
     */
    public static class VMeetingReplySourceMsg implements Serializable {
        public String msgId;
        public String text;
        public VMeetingMsgUser user;
    }
}
