/*
 * A typed launcher for the simple union-creation screen, with THIS made of a prefix segment before
 * the raw path. It defines no extras of its own. The wrapped Bundle carries only what a with(...)
 * factory supplied, and build(), start() and startForResult() pass it to a Postcard for THIS from
 * DcRouter.
 */
package com.bellalia.router.union.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class UnionPaths {
    public static final class ActivityCreateSimplerUnion {
        public static final String THIS = "/activitycreatesimplerunion1387536986/union/create/simpler";

        public static final String THIS2 = "/activitycreatesimplerunion1387536986/union/create/simpler2";

        private Bundle bundle = null;

        private ActivityCreateSimplerUnion(Bundle bundle) {
            // A null bundle is replaced by an empty one, so navigation always gets a non-null
            // bundle.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityCreateSimplerUnion create() {
            return new ActivityCreateSimplerUnion(null);
        }

        public static ActivityCreateSimplerUnion with(Bundle bundle) {
            return new ActivityCreateSimplerUnion(bundle);
        }

        public static ActivityCreateSimplerUnion with(Intent intent) {
            // A null intent or missing extras give the empty bundle, the same as create().
            return ActivityCreateSimplerUnion.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityCreateSimplerUnion with(Activity activity) {
            return ActivityCreateSimplerUnion.with(null == activity ? null : activity.getIntent());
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
    }
}
