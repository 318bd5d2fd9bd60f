package com.bellalia.imsdk.entity;

/** An entry of the chat's "more" panel; the drawable id is also its id. */
public class MoreItem {
    public String name;
    public int resId;

    public MoreItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
