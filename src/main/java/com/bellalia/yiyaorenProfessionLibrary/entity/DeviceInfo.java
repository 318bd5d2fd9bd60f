package com.bellalia.yiyaorenProfessionLibrary.entity;

import java.io.Serializable;

/** A device of a team, shown as one row with its joined description. */
public class DeviceInfo implements Serializable {
    public String spliceInfo;
}
