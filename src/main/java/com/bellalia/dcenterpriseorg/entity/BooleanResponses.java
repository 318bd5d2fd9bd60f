package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;

/** The whole answer of a yes/no request (e.g. is-friend): {resultCode, resultMsg, data}. */
public class BooleanResponses implements Serializable {
    public int resultCode;
    public String resultMsg;
    public boolean data;
}
