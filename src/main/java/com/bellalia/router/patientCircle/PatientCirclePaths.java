package com.bellalia.router.patientCircle;

/**
 * Raw route paths; the proxy class of this name puts a prefix segment in front of each one.
 */
final class PatientCirclePaths {
    public static final String ActivityChoosePatientV2 = "/patient/choose/v2";

    public static final String ActivityCommunityGroupChat = "/community/group/chat";

    public static final String ActivityGraphicConfirm = "/graphic/confirm";

    public static final String SERVICES_PATIENT_CIRCLE_COMMON = "/services/patientcircle/common";
}
