package com.bellalia.makejar;

/**
 * The bridge between a light app and the host: the host answers a call through a CallBack.
 */
public interface OpenBridgeInterface {

    interface CallBack {
        void callBack(boolean success, String msg);
    }
}
