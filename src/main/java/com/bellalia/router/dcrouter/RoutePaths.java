package com.bellalia.router.dcrouter;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class RoutePaths {
    public static final String MainActivity = "/ui/activity/MainActivity";
}
