package com.bellalia.imsdk.lisener;

/** Told when a cached group member's name or picture changed. */
public interface UserInfoChangeListener {
    void onUserChange();
}
