package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** What the guest picker is told about the meeting being edited. */
public class SelGuestExtra implements Serializable {
    public String fromClass;
    public boolean toEdit;
    public String imGroupId;
}
