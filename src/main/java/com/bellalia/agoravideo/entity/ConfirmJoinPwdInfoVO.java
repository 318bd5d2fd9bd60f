package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** Answer of the join password check (confirmStatus 1: right). */
public class ConfirmJoinPwdInfoVO implements Serializable {
    public int confirmStatus;
}
