package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** What the owner shares with the room: the document and the "week happy". */
public class VMeetingOwnerState implements Serializable {
    public String num;
    public VMeetingDocInfo shareFile;
    public VMeetingHappyInfo sendPunchingMusic;

    public static class VMeetingDocInfo implements Serializable {
        public String sendUserId;
        public String managerUrl;
        public String clientUrl;
    }

    public static class VMeetingHappyInfo implements Serializable {
        public String punchingActId;
    }
}
