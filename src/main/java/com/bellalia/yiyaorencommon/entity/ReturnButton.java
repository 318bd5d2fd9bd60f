package com.bellalia.yiyaorencommon.entity;

/**
 * Tells the web screen whether to show its back button.
 */
public class ReturnButton {
    public boolean isShow;
}
