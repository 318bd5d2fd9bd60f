package com.bellalia.yiyaoren.login.response;

/**
 * The answer to a request for an SMS or voice verification code.
 */
public class VerifyCodeResponse {

    public static class Data {
        /** The id of the code that was sent, handed back with the code at login. */
        public String smsId;
    }
}
