/*
 * Typed wrapper for the patient single-chat route. An ActivityPatientSingleChat holds a Bundle,
 * and its setters store the group id and name as strings under the two INTENT_EXTRA keys. build,
 * start and startForResult send THIS with that bundle through DcRouter. RouteTable has no row for
 * THIS, so DcRouter registers no target under this path.
 */
package com.bellalia.router.imdemo.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class IMDemoPaths {
    public static final class ActivityPatientSingleChat {
        public static final String THIS = "/activitypatientsinglechat1340078390/patient/single/chat";

        public static final String THIS2 = "/activitypatientsinglechat1340078390/patient/single/chat2";

        public static final String INTENT_EXTRA_GROUP_ID = "intent_extra_group_id";

        public static final String INTENT_EXTRA_GROUP_NAME = "intent_extra_group_name";

        /**
         * Never null after construction: a null argument becomes a new Bundle, and a non-null one
         * is kept as the same object, so the setters write into the caller's bundle.
         */
        private Bundle bundle = null;

        private ActivityPatientSingleChat(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityPatientSingleChat create() {
            return new ActivityPatientSingleChat(null);
        }

        public static ActivityPatientSingleChat with(Bundle bundle) {
            return new ActivityPatientSingleChat(bundle);
        }

        public static ActivityPatientSingleChat with(Intent intent) {
            return ActivityPatientSingleChat.with(null == intent ? null : intent.getExtras());
        }

        /**
         * Reads the extras of the activity's launching intent, so the chat screen can call
         * with(this) and then the getters. A null activity, null intent or missing extras all give
         * an empty bundle.
         */
        public static ActivityPatientSingleChat with(Activity activity) {
            return ActivityPatientSingleChat.with(null == activity ? null : activity.getIntent());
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

        public final ActivityPatientSingleChat setIntent_extra_group_id(String intent_extra_group_id) {
            bundle.putString(INTENT_EXTRA_GROUP_ID, intent_extra_group_id);
            return this;
        }

        /**
         * Null when no group id was set, as Bundle.getString returns for a missing key.
         */
        public final String getIntent_extra_group_id() {
            return bundle.getString(INTENT_EXTRA_GROUP_ID);
        }

        public final ActivityPatientSingleChat setIntent_extra_group_name(String intent_extra_group_name) {
            bundle.putString(INTENT_EXTRA_GROUP_NAME, intent_extra_group_name);
            return this;
        }

        public final String getIntent_extra_group_name() {
            return bundle.getString(INTENT_EXTRA_GROUP_NAME);
        }
    }
}
