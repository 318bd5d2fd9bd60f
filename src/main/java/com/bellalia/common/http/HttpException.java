package com.bellalia.common.http;

/** A failed request: the server's code and message. */
public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
