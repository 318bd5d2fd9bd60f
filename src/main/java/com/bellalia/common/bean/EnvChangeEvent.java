package com.bellalia.common.bean;

/** Posted on EventBus after AppConfig switched the server environment. */
public class EnvChangeEvent {
    public int index;

    public EnvChangeEvent(int index) {
        this.index = index;
    }
}
