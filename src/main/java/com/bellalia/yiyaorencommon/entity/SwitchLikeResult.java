package com.bellalia.yiyaorencommon.entity;

/**
 * The server's answer to a like / unlike switch: result is true when the item is now liked.
 */
public class SwitchLikeResult {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
