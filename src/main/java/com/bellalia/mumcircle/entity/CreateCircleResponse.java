package com.bellalia.mumcircle.entity;

/** The answer of wjy-facade/circle/createCircle: the new circle's id in data. */
public class CreateCircleResponse {
    public int resultCode;
    public String resultMsg;
    public String data;
}
