package com.bellalia.common.bean;

/** The answer of the collect/uncollect request: whether the item is now collected. */
public class SwitchLikeResult {
    public boolean like;
}
