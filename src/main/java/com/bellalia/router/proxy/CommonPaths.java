/*
 * Typed launchers for two shared screens, a light-app page and the login page, each in a nested
 * class whose THIS is a prefix segment followed by a path. Each class wraps one Bundle that comes
 * from create() or a with(...) factory. The light-app class fills it through chained setters for
 * url, title and name. build(), start() and startForResult() then pass the bundle to a Postcard
 * for THIS from DcRouter, and only start() and startForResult() navigate.
 */
package com.bellalia.router.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class CommonPaths {
    public static final class ActivityLightApp {
        public static final String THIS = "/activitylightapp_731264646/ui/lightapp";

        public static final String THIS2 = "/activitylightapp_731264646/ui/lightapp2";

        public static final String URL = "url";

        public static final String TITLE = "title";

        public static final String NAME = "name";

        private Bundle bundle = null;

        private ActivityLightApp(Bundle bundle) {
            // A null bundle becomes a fresh one; a non-null bundle is kept by reference, so setUrl
            // and the other setters change the caller's Bundle.
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static ActivityLightApp create() {
            return new ActivityLightApp(null);
        }

        public static ActivityLightApp with(Bundle bundle) {
            return new ActivityLightApp(bundle);
        }

        public static ActivityLightApp with(Intent intent) {
            return ActivityLightApp.with(null == intent ? null : intent.getExtras());
        }

        public static ActivityLightApp with(Activity activity) {
            // Lets code holding a started activity read its url, title and name extras through the
            // typed getters; a null activity gives an empty bundle.
            return ActivityLightApp.with(null == activity ? null : activity.getIntent());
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

        public final ActivityLightApp setUrl(String url) {
            bundle.putString(URL, url);
            return this;
        }

        public final String getUrl() {
            // Returns null until setUrl has been called, or when the wrapped extras lack the key;
            // the title and name getters behave the same.
            return bundle.getString(URL);
        }

        public final ActivityLightApp setTitle(String title) {
            bundle.putString(TITLE, title);
            return this;
        }

        public final String getTitle() {
            return bundle.getString(TITLE);
        }

        public final ActivityLightApp setName(String name) {
            bundle.putString(NAME, name);
            return this;
        }

        public final String getName() {
            return bundle.getString(NAME);
        }
    }

    /**
     * The login route defines no extras, so its bundle holds only what a with(...) factory was
     * given, or nothing.
     */
    public static final class Activity_Login {
        public static final String THIS = "/activity_login1200446009/ui/login";

        public static final String THIS2 = "/activity_login1200446009/ui/login2";

        private Bundle bundle = null;

        private Activity_Login(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static Activity_Login create() {
            return new Activity_Login(null);
        }

        public static Activity_Login with(Bundle bundle) {
            return new Activity_Login(bundle);
        }

        public static Activity_Login with(Intent intent) {
            return Activity_Login.with(null == intent ? null : intent.getExtras());
        }

        public static Activity_Login with(Activity activity) {
            return Activity_Login.with(null == activity ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context from) {
            // Navigates at once and returns whatever the Postcard's navigation returns for this
            // context.
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        public final void startForResult(Activity from, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }
    }
}
