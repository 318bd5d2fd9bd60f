package com.bellalia.makejar;

/**
 * The bridge between a light app and the host: the host answers a call through a CallBack.
 */
public interface OpenBridgeInterface {

    /** Asks the host to do action (getIdentity, getAddressBook, forwardMessage...) with json, a JSON array of its payload. */
    void callDCAppBridge(String action, String json, CallBack callBack);

    interface CallBack {
        void callBack(boolean success, String msg);
    }
}
