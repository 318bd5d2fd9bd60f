/*
 * A typed launcher for the patient service-pack list screen. Its THIS is a prefix segment in front
 * of the raw list path. An instance wraps one Bundle taken from create() or a with(...) factory,
 * and the chained setters store the doctor id, title name and union name as String extras.
 * build(), start() and startForResult() then attach that bundle to a Postcard for THIS from
 * DcRouter.
 */
package com.bellalia.router.servicepack.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class ServicePackPaths {
    public static final class ActivityPatientServicePacksList {
        public static final String THIS = "/activitypatientservicepackslist1657155321/servicepack/patient/list";

        public static final String THIS2 = "/activitypatientservicepackslist1657155321/servicepack/patient/list2";

        public static final String DOCTORID = "doctorId";

        public static final String TITLENAME = "titleName";

        public static final String UNIONNAME = "unionName";

        private Bundle bundle = null;

        private ActivityPatientServicePacksList(Bundle bundle) {
            // A null bundle becomes an empty one; a given bundle is kept itself, so the setters
            // write into the caller's Bundle.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityPatientServicePacksList create() {
            return new ActivityPatientServicePacksList(null);
        }

        public static ActivityPatientServicePacksList with(Bundle bundle) {
            return new ActivityPatientServicePacksList(bundle);
        }

        public static ActivityPatientServicePacksList with(Intent intent) {
            // A null intent, or one without extras, ends in an empty bundle, where every getter
            // returns null.
            return ActivityPatientServicePacksList.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityPatientServicePacksList with(Activity activity) {
            return ActivityPatientServicePacksList.with(null == activity ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context from) {
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        public final void startForResult(Activity from, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }

        public final ActivityPatientServicePacksList setDoctorId(String doctorId) {
            bundle.putString(DOCTORID, doctorId);
            return this;
        }

        public final String getDoctorId() {
            // Returns null when no doctor id was set; the title and union name getters do
            // likewise.
            return bundle.getString(DOCTORID);
        }

        public final ActivityPatientServicePacksList setTitleName(String titleName) {
            bundle.putString(TITLENAME, titleName);
            return this;
        }

        public final String getTitleName() {
            // Reads the same key setTitleName writes, so a bundle filled by one instance reads
            // back through another wrapped around the same extras.
            return bundle.getString(TITLENAME);
        }

        public final ActivityPatientServicePacksList setUnionName(String unionName) {
            bundle.putString(UNIONNAME, unionName);
            return this;
        }

        public final String getUnionName() {
            return bundle.getString(UNIONNAME);
        }
    }
}
