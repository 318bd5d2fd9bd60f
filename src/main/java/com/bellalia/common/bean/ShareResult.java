package com.bellalia.common.bean;

/** Told how a share ended. */
public interface ShareResult {
    void onResult(boolean success);
}
