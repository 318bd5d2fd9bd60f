package com.bellalia.router.union;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class UnionPaths {
    public static final String ActivityCreateSimplerUnion = "/union/create/simpler";
}
