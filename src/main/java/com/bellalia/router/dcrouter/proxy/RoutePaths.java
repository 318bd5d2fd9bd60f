/*
 * Typed wrapper for the main screen's route. A MainActivity instance holds a Bundle of extras, and
 * setters fill it in chains. build, start and startForResult hand THIS plus that bundle to
 * DcRouter, which starts ARouter on first use. On the receiving screen, the with overloads read
 * the extras back.
 */
package com.bellalia.router.dcrouter.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class RoutePaths {
    public static final class MainActivity {
        public static final String THIS = "/mainactivity1136912392/ui/activity/MainActivity";

        public static final String THIS2 = "/mainactivity1136912392/ui/activity/MainActivity2";

        public static final String ID = "id";

        /**
         * Never null: a null argument becomes a new Bundle, and a non-null one is kept as the same
         * object, so setId writes into the caller's bundle.
         */
        private Bundle bundle = null;

        private MainActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static MainActivity create() {
            return new MainActivity(null);
        }

        public static MainActivity with(Bundle bundle) {
            return new MainActivity(bundle);
        }

        public static MainActivity with(Intent intent) {
            return MainActivity.with(null == intent ? null : intent.getExtras());
        }

        public static MainActivity with(Activity activity) {
            return MainActivity.with(null == activity ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context from) {
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        /**
         * Where DcRouter's pretreatment starts activities itself (ARouter not jetified), the
         * intent is started without requestCode.
         */
        public final void startForResult(Activity from, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }

        public final MainActivity setId(String id) {
            bundle.putString(ID, id);
            return this;
        }

        public final String getId() {
            return bundle.getString(ID);
        }
    }
}
