package com.bellalia.dcenterpriseorg.app;

/** Paths of the organisation requests (relative to the app server). */
public class Constants {
    /** A person's organisation info; the userId is appended. */
    public static final String GET_INFO = "base-org/user/query/userId/";
    /** Whether a person is my friend. */
    public static final String Is_Friend = "/health/user/isFriend";
}
