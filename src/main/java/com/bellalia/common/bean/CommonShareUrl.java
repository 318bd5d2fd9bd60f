package com.bellalia.common.bean;

/** The answer of the share-link request: the link to share. */
public class CommonShareUrl {
    public String url;
}
