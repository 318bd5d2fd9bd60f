package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;

/** A team's QR code (the address of its picture). */
public class TeamErCodeResponse implements Serializable {
    public String shortUrl;
}
