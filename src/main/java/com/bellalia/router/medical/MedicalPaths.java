package com.bellalia.router.medical;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class MedicalPaths {
    public static final String ActivityEducationChatHistory = "/education/chat/history";

    public static final String SERVICES_MEDICAL_COMMON = "/services/medical/common";
}
