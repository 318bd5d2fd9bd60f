package com.bellalia.router.imdemo;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class IMDemoPaths {
    public static final String ActivityPatientSingleChat = "/patient/single/chat";
}
