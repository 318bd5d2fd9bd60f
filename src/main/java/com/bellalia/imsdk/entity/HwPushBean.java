package com.bellalia.imsdk.entity;

import com.alibaba.fastjson.JSONObject;

/** A push's payload as it comes to the click handler: param holds forwardTo and forwardType. */
public class HwPushBean {
    public JSONObject param;
}
