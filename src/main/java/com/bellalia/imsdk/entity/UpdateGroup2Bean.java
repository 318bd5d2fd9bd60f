package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** The answer to a group change: the group's new status. */
public class UpdateGroup2Bean implements Serializable {
    public int resultCode;
    public String resultMsg;
    public data data;

    public static class data implements Serializable {
        public int status;
    }
}
