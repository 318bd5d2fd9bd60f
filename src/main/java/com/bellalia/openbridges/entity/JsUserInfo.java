package com.bellalia.openbridges.entity;

import java.io.Serializable;

/** A user as a light app names him to the host: by his open id. */
public class JsUserInfo implements Serializable {
    public String openId;
}
