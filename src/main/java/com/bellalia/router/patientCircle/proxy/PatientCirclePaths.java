/*
 * Typed launchers for the patient-circle module: three screen routes and one service route, each
 * in a nested class whose THIS is a prefix segment followed by the raw path. A screen class wraps
 * one Bundle. The factories decide where that bundle comes from, the chained setters write extras
 * under the class's key constants, and build(), start() and startForResult() all hand the bundle
 * to a Postcard for THIS obtained from DcRouter. The patient-choosing and graphic-confirm classes
 * use the same key strings for doctor, order type, pack, source type and union. Extras written
 * through one class can therefore be read through the other, apart from the source type, which is
 * stored differently in each.
 */
package com.bellalia.router.patientCircle.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.patientCircle.services.IPatientCircleCommonService;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class PatientCirclePaths {
    public static final class ActivityChoosePatientV2 {
        public static final String THIS = "/activitychoosepatientv2_665642789/patient/choose/v2";

        public static final String THIS2 = "/activitychoosepatientv2_665642789/patient/choose/v22";

        public static final String KEY_DOCTOR_ID = "key_doctor_id";

        public static final String KEY_ORDER_TYPE = "key_order_type";

        public static final String KEY_PACK_ID = "key_pack_id";

        public static final String KEY_SOURCE_TYPE = "key_source_type";

        public static final String KEY_UNION_ID = "key_union_id";

        private Bundle bundle = null;

        private ActivityChoosePatientV2(Bundle bundle) {
            // A null bundle becomes an empty one; otherwise the caller's bundle is stored itself,
            // so later setter calls change that caller's Bundle too.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityChoosePatientV2 create() {
            return new ActivityChoosePatientV2(null);
        }

        public static ActivityChoosePatientV2 with(Bundle bundle) {
            return new ActivityChoosePatientV2(bundle);
        }

        public static ActivityChoosePatientV2 with(Intent intent) {
            // A null intent, or one with no extras, yields the empty bundle, so create(),
            // with((Bundle) null) and this all start out alike.
            return ActivityChoosePatientV2.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityChoosePatientV2 with(Activity activity) {
            // Wrapping an activity's own start intent lets code holding that activity read its
            // extras back through the typed getters.
            return ActivityChoosePatientV2.with(null == activity ? null : activity.getIntent());
        }

        public final Postcard build() {
            // Returns the Postcard without navigating, so a caller can set further Postcard
            // options before it navigates.
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context from) {
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        public final void startForResult(Activity from, int requestCode) {
            // The started screen's result comes back to from.onActivityResult under this
            // requestCode, which must be zero or more for a result to be delivered.
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }

        public final ActivityChoosePatientV2 setKey_doctor_id(String key_doctor_id) {
            bundle.putString(KEY_DOCTOR_ID, key_doctor_id);
            return this;
        }

        public final String getKey_doctor_id() {
            return bundle.getString(KEY_DOCTOR_ID);
        }

        public final ActivityChoosePatientV2 setKey_order_type(int key_order_type) {
            // Stored as an int, so getKey_order_type returns 0 when nothing was set, and that
            // cannot be told apart from an explicit 0.
            bundle.putInt(KEY_ORDER_TYPE, key_order_type);
            return this;
        }

        public final int getKey_order_type() {
            return bundle.getInt(KEY_ORDER_TYPE);
        }

        public final ActivityChoosePatientV2 setKey_pack_id(String key_pack_id) {
            bundle.putString(KEY_PACK_ID, key_pack_id);
            return this;
        }

        public final String getKey_pack_id() {
            return bundle.getString(KEY_PACK_ID);
        }

        public final ActivityChoosePatientV2 setKey_source_type(String key_source_type) {
            // Source type is a String here, but an int in ActivityGraphicConfirm under the same
            // key. Bundle returns the default (null or 0) when a key holds the other type.
            bundle.putString(KEY_SOURCE_TYPE, key_source_type);
            return this;
        }

        public final String getKey_source_type() {
            return bundle.getString(KEY_SOURCE_TYPE);
        }

        public final ActivityChoosePatientV2 setKey_union_id(String key_union_id) {
            bundle.putString(KEY_UNION_ID, key_union_id);
            return this;
        }

        public final String getKey_union_id() {
            // Returns null when the key is absent, like every String getter in this file.
            return bundle.getString(KEY_UNION_ID);
        }
    }

    public static final class ActivityCommunityGroupChat {
        public static final String THIS = "/activitycommunitygroupchat845656605/community/group/chat";

        public static final String THIS2 = "/activitycommunitygroupchat845656605/community/group/chat2";

        public static final String INTENT_EXTRA_GROUP_ID = "intent_extra_group_id";

        public static final String INTENT_EXTRA_GROUP_NAME = "intent_extra_group_name";

        private Bundle bundle = null;

        private ActivityCommunityGroupChat(Bundle bundle) {
            // The same null rule as the other launchers applies: the group id and group name
            // getters return null until their setters run.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityCommunityGroupChat create() {
            return new ActivityCommunityGroupChat(null);
        }

        public static ActivityCommunityGroupChat with(Bundle bundle) {
            return new ActivityCommunityGroupChat(bundle);
        }

        public static ActivityCommunityGroupChat with(Intent intent) {
            return ActivityCommunityGroupChat.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityCommunityGroupChat with(Activity activity) {
            return ActivityCommunityGroupChat.with(null == activity ? null : activity.getIntent());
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

        public final ActivityCommunityGroupChat setIntent_extra_group_id(String intent_extra_group_id) {
            bundle.putString(INTENT_EXTRA_GROUP_ID, intent_extra_group_id);
            return this;
        }

        public final String getIntent_extra_group_id() {
            return bundle.getString(INTENT_EXTRA_GROUP_ID);
        }

        public final ActivityCommunityGroupChat setIntent_extra_group_name(String intent_extra_group_name) {
            bundle.putString(INTENT_EXTRA_GROUP_NAME, intent_extra_group_name);
            return this;
        }

        public final String getIntent_extra_group_name() {
            return bundle.getString(INTENT_EXTRA_GROUP_NAME);
        }
    }

    public static final class ActivityGraphicConfirm {
        public static final String THIS = "/activitygraphicconfirm1982438343/graphic/confirm";

        public static final String THIS2 = "/activitygraphicconfirm1982438343/graphic/confirm2";

        public static final String KEY_DOCTOR_ID = "key_doctor_id";

        public static final String KEY_ORDER_TYPE = "key_order_type";

        public static final String KEY_PACK_ID = "key_pack_id";

        /**
         * The only key the graphic-confirm screen has that is not in the patient-choosing screen's
         * set.
         */
        public static final String KEY_REFERRER_ID = "key_referrer_id";

        public static final String KEY_SOURCE_TYPE = "key_source_type";

        public static final String KEY_UNION_ID = "key_union_id";

        private Bundle bundle = null;

        private ActivityGraphicConfirm(Bundle bundle) {
            // A null bundle is replaced by an empty one; a given bundle is shared, not copied.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityGraphicConfirm create() {
            return new ActivityGraphicConfirm(null);
        }

        public static ActivityGraphicConfirm with(Bundle bundle) {
            return new ActivityGraphicConfirm(bundle);
        }

        public static ActivityGraphicConfirm with(Intent intent) {
            return ActivityGraphicConfirm.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityGraphicConfirm with(Activity activity) {
            return ActivityGraphicConfirm.with(null == activity ? null : activity.getIntent());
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

        public final ActivityGraphicConfirm setKey_doctor_id(String key_doctor_id) {
            bundle.putString(KEY_DOCTOR_ID, key_doctor_id);
            return this;
        }

        public final String getKey_doctor_id() {
            return bundle.getString(KEY_DOCTOR_ID);
        }

        public final ActivityGraphicConfirm setKey_order_type(int key_order_type) {
            bundle.putInt(KEY_ORDER_TYPE, key_order_type);
            return this;
        }

        public final int getKey_order_type() {
            // Returns 0 when the order type was never set.
            return bundle.getInt(KEY_ORDER_TYPE);
        }

        public final ActivityGraphicConfirm setKey_pack_id(String key_pack_id) {
            bundle.putString(KEY_PACK_ID, key_pack_id);
            return this;
        }

        public final String getKey_pack_id() {
            return bundle.getString(KEY_PACK_ID);
        }

        public final ActivityGraphicConfirm setKey_referrer_id(String key_referrer_id) {
            bundle.putString(KEY_REFERRER_ID, key_referrer_id);
            return this;
        }

        public final String getKey_referrer_id() {
            return bundle.getString(KEY_REFERRER_ID);
        }

        public final ActivityGraphicConfirm setKey_source_type(int key_source_type) {
            // An int here. If ActivityChoosePatientV2 wrote a String under this key,
            // getKey_source_type reads it back as 0.
            bundle.putInt(KEY_SOURCE_TYPE, key_source_type);
            return this;
        }

        public final int getKey_source_type() {
            return bundle.getInt(KEY_SOURCE_TYPE);
        }

        public final ActivityGraphicConfirm setKey_union_id(String key_union_id) {
            bundle.putString(KEY_UNION_ID, key_union_id);
            return this;
        }

        public final String getKey_union_id() {
            return bundle.getString(KEY_UNION_ID);
        }
    }

    public static final class SERVICES_PATIENT_CIRCLE_COMMON {
        /**
         * Route to the module's shared patient-circle service rather than to a screen, so this
         * class has no bundle or setters.
         */
        public static final String THIS = "/services_patient_circle_common772750143/services/patientcircle/common";

        public static final String THIS2 = "/services_patient_circle_common772750143/services/patientcircle/common2";

        public static IPatientCircleCommonService navigation() {
            // The cast succeeds only if the provider registered at THIS implements
            // IPatientCircleCommonService; a null lookup result passes through as null.
            return (IPatientCircleCommonService) DcRouter.build(THIS).navigation();
        }

        public static Class targetClass() {
            // Gives the service interface type without resolving an instance through the router.
            return IPatientCircleCommonService.class;
        }
    }
}
