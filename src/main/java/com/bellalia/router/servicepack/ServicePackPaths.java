package com.bellalia.router.servicepack;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class ServicePackPaths {
    public static final String ActivityPatientServicePacksList = "/servicepack/patient/list";
}
