package com.bellalia.common.media.entity;

import java.io.Serializable;

/** The answer envelope read by HttpManager: resultCode 1 is success. */
public class Result implements Serializable {
    public int resultCode;
    public String resultMsg;
}
