package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** Which ways of sharing a meeting the host app offers on its detail page. */
public class DetailShareConfig implements Serializable {
    public boolean contact = true;
    public boolean wx = true;
    public boolean sms = true;
    public boolean copyUrl = true;
    public boolean imGroup = true;
    public boolean applyActivity;
}
