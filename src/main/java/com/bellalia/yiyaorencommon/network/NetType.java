package com.bellalia.yiyaorencommon.network;

/**
 * The kind of connection: AUTO (any, as a filter), WIFI, CMNET/CMWAP (mobile data), NONE.
 */
public enum NetType {
    AUTO, WIFI, CMNET, CMWAP, NONE
}
