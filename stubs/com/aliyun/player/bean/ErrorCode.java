/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.bean.ErrorCode (not served): the codes the
 * app tests for, each with its number.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(536870912),
    ERROR_LOADING_TIMEOUT(537067524),
    ERROR_NETWORK_UNKNOWN(537198592),
    ERROR_NETWORK_CONNECT_TIMEOUT(537198595);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
