/*
 * Typed launchers for the medical module's routes. Each nested class holds a full route path in
 * THIS, which is a prefix segment followed by the raw path. Screen classes also wrap one Bundle of
 * extras: a caller gets an instance from create() or a with(...) factory, chains the setters to
 * fill the bundle, then calls build(), start() or startForResult(). Each of those three asks
 * DcRouter for a Postcard for THIS and attaches that same bundle. The service class instead
 * resolves IMedicalCommonServices through the router.
 */
package com.bellalia.router.medical.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.medical.services.IMedicalCommonServices;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class MedicalPaths {
    public static final class ActivityEducationChatHistory {
        public static final String THIS = "/activityeducationchathistory1210153763/education/chat/history";

        public static final String THIS2 = "/activityeducationchathistory1210153763/education/chat/history2";

        public static final String FILES = "files";

        public static final String ISMYFILESJUMP = "isMyFilesJump";

        private Bundle bundle = null;

        private ActivityEducationChatHistory(Bundle bundle) {
            // A null source always ends up as a fresh empty Bundle, so the setters and getters
            // never meet a null bundle. A non-null bundle is stored as given, so the setters write
            // into the caller's own Bundle.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityEducationChatHistory create() {
            return new ActivityEducationChatHistory(null);
        }

        public static ActivityEducationChatHistory with(Bundle bundle) {
            return new ActivityEducationChatHistory(bundle);
        }

        public static ActivityEducationChatHistory with(Intent intent) {
            // A null intent, or one that carries no extras, falls through to the empty bundle, so
            // this behaves like create().
            return ActivityEducationChatHistory.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityEducationChatHistory with(Activity activity) {
            // With a null activity the chain passes null twice and ends in an empty bundle.
            return ActivityEducationChatHistory.with(null == activity ? null : activity.getIntent());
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

        public final ActivityEducationChatHistory setFiles(String files) {
            bundle.putString(FILES, files);
            return this;
        }

        public final String getFiles() {
            return bundle.getString(FILES);
        }

        public final ActivityEducationChatHistory setIsMyFilesJump(boolean isMyFilesJump) {
            bundle.putBoolean(ISMYFILESJUMP, isMyFilesJump);
            return this;
        }

        public final boolean getIsMyFilesJump() {
            // Returns false when the key was never set, as Bundle.getBoolean does, so an unset
            // flag cannot be told apart from an explicit false.
            return bundle.getBoolean(ISMYFILESJUMP);
        }
    }

    public static final class SERVICES_MEDICAL_COMMON {
        public static final String THIS = "/services_medical_common_1226675846/services/medical/common";

        public static final String THIS2 = "/services_medical_common_1226675846/services/medical/common2";

        public static IMedicalCommonServices navigation() {
            // The cast holds only if the object the router finds for THIS implements
            // IMedicalCommonServices; a null result stays null.
            return (IMedicalCommonServices) DcRouter.build(THIS).navigation();
        }

        public static Class targetClass() {
            return IMedicalCommonServices.class;
        }
    }
}
