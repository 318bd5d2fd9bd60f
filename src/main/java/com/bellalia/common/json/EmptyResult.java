package com.bellalia.common.json;

/** The answer envelope with its data left as it came. */
public class EmptyResult {
    public int resultCode;
    public String resultMsg;
    public Object data;
}
