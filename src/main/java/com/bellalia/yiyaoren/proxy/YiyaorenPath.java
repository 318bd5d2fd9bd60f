package com.bellalia.yiyaoren.proxy;

import android.content.Context;
import android.os.Bundle;

import com.bellalia.router.DcRouter;

/**
 * Routes of the yiyaoren module (sign-up and my favourites), in the form of the other route
 * classes: THIS = "/" + name in lower case + its hash code + the target's path.
 */
public final class YiyaorenPath {

    public static final class registerPath {
        public static final String THIS = "/registerpath_1707868824com/bellalia/yiyaoren/login/ui/RegisterActivity";

        private Bundle bundle;

        private registerPath(Bundle bundle) {
            this.bundle = bundle == null ? new Bundle() : bundle;
        }

        public static registerPath create() {
            return new registerPath(null);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
    }

    public static final class collectionPath {
        public static final String THIS = "/collectionpath310839267com/bellalia/yiyaoren/myinfo/ui/activity/MyCollectionActivity";

        private Bundle bundle;

        private collectionPath(Bundle bundle) {
            this.bundle = bundle == null ? new Bundle() : bundle;
        }

        public static collectionPath create() {
            return new collectionPath(null);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
    }
}
