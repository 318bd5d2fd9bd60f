package com.bellalia.common.utils.downloader;

/**
 * Why a download failed: the kind of failure and the error behind it.
 */
public class FailReason {

    public enum FailType {
        /** The file could not be fetched or written. */
        IO_ERROR,
        /** The server answered with an error status. */
        NETWORK_DENIED,
        UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
