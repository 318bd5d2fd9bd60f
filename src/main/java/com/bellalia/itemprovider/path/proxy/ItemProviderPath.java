/*
 * Wraps the route paths of three screens in small builders that hand a Bundle of extras to
 * DcRouter. Each nested class is made through create() or a with(...) factory, which reduces an
 * Activity to its Intent and an Intent to its extras before reaching the private constructor.
 * build(), start() and startForResult() then ask DcRouter for a Postcard on THIS and attach that
 * instance's bundle. The bundle is the only state, shared by the three navigation methods of one
 * instance.
 */
package com.bellalia.itemprovider.path.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * ================================================
 * 路由路径映射表
 *
 * ================================================
 */
@SuppressWarnings("ALL")
public final class ItemProviderPath {

    /**
     * 启动 帖子 界面
     */
    public static final class POSTACTIVITYPATHS {

        /**
         * Never null after construction, because the constructor swaps a null argument for an
         * empty Bundle, so the navigation methods pass it on without a check.
         */
        private Bundle bundle = null;

        /**
         * The route that build, start and startForResult all target.
         */
        public static final String THIS = "/postactivitypaths_1931130241/activity/MyPostActivity";

        public static final String THIS2 = "/postactivitypaths_1931130241/activity/MyPostActivity2";

        private POSTACTIVITYPATHS(Bundle bundle) {
            // Stores the caller's Bundle reference itself, so extras the caller adds to that same
            // Bundle before navigating are still seen here.
            this.bundle = (null == bundle ? new Bundle() : bundle);
        }

        public static POSTACTIVITYPATHS create() {
            return new POSTACTIVITYPATHS(null);
        }

        public static POSTACTIVITYPATHS with(Bundle bundle) {
            return new POSTACTIVITYPATHS(bundle);
        }

        public static POSTACTIVITYPATHS with(Intent intent) {
            // Null at any level falls through: with((Activity) null) gives with((Intent) null),
            // then with((Bundle) null), and the constructor supplies an empty Bundle; an Intent
            // whose getExtras() returns null ends the same way.
            return with(intent == null ? null : intent.getExtras());
        }

        public static POSTACTIVITYPATHS with(Activity activity) {
            // Forwards the extras this activity was started with, so a screen can pass on what it
            // received.
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            // Returns the Postcard without navigating, so callers can add more extras or options
            // first.
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity context, int requestCode) {
            // The requestCode comes back in the calling activity's onActivityResult when the
            // opened screen finishes with a result.
            DcRouter.build(THIS).with(bundle).navigation(context, requestCode);
        }
    }

    /**
     * 启动 评论 界面
     */
    public static final class COMMENTSACTIVITYPATHS {

        private Bundle bundle = null;

        public static final String THIS = "/commentsactivitypaths1864258987/activity/MyCommentsActivity";

        public static final String THIS2 = "/commentsactivitypaths1864258987/activity/MyCommentsActivity2";

        private COMMENTSACTIVITYPATHS(Bundle bundle) {
            // Same null rule as the other builders, so an empty Bundle is used when none is given.
            this.bundle = (null == bundle ? new Bundle() : bundle);
        }

        public static COMMENTSACTIVITYPATHS create() {
            return new COMMENTSACTIVITYPATHS(null);
        }

        public static COMMENTSACTIVITYPATHS with(Bundle bundle) {
            return new COMMENTSACTIVITYPATHS(bundle);
        }

        public static COMMENTSACTIVITYPATHS with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static COMMENTSACTIVITYPATHS with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            // Navigates with the comments route and this instance's bundle, returning whatever the
            // navigation call yields.
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity context, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(context, requestCode);
        }
    }

    /**
     * 启动 收藏 界面
     */
    public static final class COLLECTIONACTIVITYPATHS {

        private Bundle bundle = null;

        public static final String THIS = "/collectionactivitypaths609217857/activity/MyCollectionActivity";

        public static final String THIS2 = "/collectionactivitypaths609217857/activity/MyCollectionActivity2";

        private COLLECTIONACTIVITYPATHS(Bundle bundle) {
            // An empty Bundle replaces null here too, so build and start never attach null extras.
            this.bundle = (null == bundle ? new Bundle() : bundle);
        }

        public static COLLECTIONACTIVITYPATHS create() {
            return new COLLECTIONACTIVITYPATHS(null);
        }

        public static COLLECTIONACTIVITYPATHS with(Bundle bundle) {
            return new COLLECTIONACTIVITYPATHS(bundle);
        }

        public static COLLECTIONACTIVITYPATHS with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static COLLECTIONACTIVITYPATHS with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity context, int requestCode) {
            // Same as the other builders: the result arrives in the calling activity under
            // requestCode.
            DcRouter.build(THIS).with(bundle).navigation(context, requestCode);
        }
    }
}
