package com.bellalia.common.media.config;

/**
 * Addresses of the app's web pages, on the server com.bellalia.common.AppConfig points at.
 */
public class AppConfig {

    /** The page at path (relative to the server) of the given kind; every kind is served there. */
    public static String getUrl(String path, int type) {
        String base = com.bellalia.common.AppConfig.getEnvi();
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }
}
