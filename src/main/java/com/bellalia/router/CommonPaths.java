package com.bellalia.router;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class CommonPaths {
    public static final String ActivityLightApp = "/ui/lightapp";

    public static final String Activity_Login = "/ui/login";
}
