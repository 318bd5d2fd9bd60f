package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A group as its QR code shows it to the one who scanned it. */
public class GroupForScan implements Serializable {
    public String gname;
    public String gpic;
    public int userCount;
    public boolean isExpire;
    public boolean isJoin;
    /** 1: already asked to join. */
    public int isApply;
    /** Joining needs a manager's yes. */
    public boolean inviteConfirm;
}
