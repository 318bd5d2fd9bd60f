/*
 * Wraps each route of the post module in a small builder that holds a Bundle of extras and hands
 * it to DcRouter under that route's path. A caller gets a builder from create() for an empty
 * bundle, or from with(...) to reuse existing extras. It then fills typed keys through chained
 * setters and calls build(), start() or startForResult(). The getters read the same bundle back,
 * so a destination can wrap its own launching Intent with with(activity) and read its arguments by
 * key. Nested classes share no state; each builder owns only its bundle.
 */
package com.bellalia.android.auto.router.MedicineManPostapi.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

public final class MedicineManPostapiPaths {

    /**
     * Builder for the BRANDSERVICEPROVIDERFRAGMENT route. It declares no typed extras, so
     * arguments can come only from a bundle, intent or activity passed to with(...).
     */
    public static final class BRANDSERVICEPROVIDERFRAGMENT {

        /**
         * Path handed to DcRouter; it is the plain constant of the same name in the parent package
         * with an extra leading segment.
         */
        public static final String THIS = "/brandserviceproviderfragment435067023/fragment/BrandServiceProviderFragment";
        private Bundle bundle = null;

        /**
         * A null bundle is replaced with an empty one, so build(), start() and every setter and
         * getter can use the field without a null check.
         */
        private BRANDSERVICEPROVIDERFRAGMENT(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static BRANDSERVICEPROVIDERFRAGMENT create() {
            return new BRANDSERVICEPROVIDERFRAGMENT(null);
        }

        /**
         * Keeps the given bundle object itself rather than a new one, so later setters also write
         * into the caller's bundle.
         */
        public static BRANDSERVICEPROVIDERFRAGMENT with(Bundle bundle) {
            return new BRANDSERVICEPROVIDERFRAGMENT(bundle);
        }

        /**
         * A null intent, like an intent without extras, reaches the null-bundle case and yields an
         * empty builder.
         */
        public static BRANDSERVICEPROVIDERFRAGMENT with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        /**
         * Reads the extras of the activity's launching intent, so a started screen can recover the
         * arguments its caller set; a null activity gives an empty builder.
         */
        public static BRANDSERVICEPROVIDERFRAGMENT with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        /**
         * Returns the Postcard without navigating, for callers that need to adjust it before
         * navigation.
         */
        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        /**
         * Builds and navigates in one step, passing the router's navigation result back unchanged.
         */
        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        /**
         * Like start(), but passes the activity and request code to navigation so the caller can
         * receive a result.
         */
        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }

    /**
     * Builder for the POSTTEXTDETAIL route, with five typed extras. The key constants are public,
     * so the destination can read the same names from its bundle.
     */
    public static final class POSTTEXTDETAIL {

        public static final String THIS = "/posttextdetail819739742/activity/PostTextDetailsActivity";
        private Bundle bundle = null;
        public static final String ACCESSTYPE = "accessType";
        public static final String COLUMNID = "columnId";
        public static final String DATATYPE = "dataType";
        public static final String EDITTYPE = "editType";
        public static final String POSTID = "postId";

        private POSTTEXTDETAIL(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static POSTTEXTDETAIL create() {
            return new POSTTEXTDETAIL(null);
        }

        public static POSTTEXTDETAIL with(Bundle bundle) {
            return new POSTTEXTDETAIL(bundle);
        }

        public static POSTTEXTDETAIL with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static POSTTEXTDETAIL with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

        /**
         * Each setter writes one key into the bundle and returns this, so calls chain, as in
         * create().setPostId(id).setAccessType(1).start(context). Setting a key twice keeps the
         * last value.
         */
        public final POSTTEXTDETAIL setAccessType(int integer) {
            bundle.putInt(ACCESSTYPE, integer);
            return this;
        }

        /**
         * Bundle.getInt yields 0 when the key is absent, so an unset int extra cannot be told
         * apart from an explicit 0.
         */
        public final int getAccessType() {
            return bundle.getInt(ACCESSTYPE);
        }

        public final POSTTEXTDETAIL setColumnId(String string) {
            bundle.putString(COLUMNID, string);
            return this;
        }

        /**
         * String extras come back null when they were never set.
         */
        public final String getColumnId() {
            return bundle.getString(COLUMNID);
        }

        public final POSTTEXTDETAIL setDataType(int integer) {
            bundle.putInt(DATATYPE, integer);
            return this;
        }

        public final int getDataType() {
            return bundle.getInt(DATATYPE);
        }

        public final POSTTEXTDETAIL setEditType(int integer) {
            bundle.putInt(EDITTYPE, integer);
            return this;
        }

        public final int getEditType() {
            return bundle.getInt(EDITTYPE);
        }

        public final POSTTEXTDETAIL setPostId(String string) {
            bundle.putString(POSTID, string);
            return this;
        }

        public final String getPostId() {
            return bundle.getString(POSTID);
        }
    }

    /**
     * Builder for the SelectColumn route; it has no typed extras.
     */
    public static final class SelectColumn {

        public static final String THIS = "/selectcolumn1742314386/activity/ColumnSelectActivity";
        private Bundle bundle = null;

        private SelectColumn(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static SelectColumn create() {
            return new SelectColumn(null);
        }

        public static SelectColumn with(Bundle bundle) {
            return new SelectColumn(bundle);
        }

        public static SelectColumn with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static SelectColumn with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }

    /**
     * Builder for the SendPost route, whose path has a comment segment where the other routes have
     * activity or fragment; it has no typed extras.
     */
    public static final class SendPost {

        public static final String THIS = "/sendpost1311980648/comment/MedicineCommentSetActivity";
        private Bundle bundle = null;

        private SendPost(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static SendPost create() {
            return new SendPost(null);
        }

        public static SendPost with(Bundle bundle) {
            return new SendPost(bundle);
        }

        public static SendPost with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static SendPost with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }

    /**
     * Builder for the SearchMore route, with two string extras stored under the keys "key" and
     * "type".
     */
    public static final class SearchMore {

        public static final String THIS = "/searchmore1282792765/activity/SearchMoreActivity";
        private Bundle bundle = null;
        public static final String KEY = "key";
        public static final String TYPE = "type";

        private SearchMore(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static SearchMore create() {
            return new SearchMore(null);
        }

        public static SearchMore with(Bundle bundle) {
            return new SearchMore(bundle);
        }

        public static SearchMore with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static SearchMore with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

        /**
         * A null argument is stored as a null value, so getType() returns null whether the type
         * was never set or was set to null.
         */
        public final SearchMore setType(String string) {
            bundle.putString(TYPE, string);
            return this;
        }

        public final String getType() {
            return bundle.getString(TYPE);
        }

        public final SearchMore setKey(String string) {
            bundle.putString(KEY, string);
            return this;
        }

        public final String getKey() {
            return bundle.getString(KEY);
        }
    }

    /**
     * Builder for the PostWebEditor route. Its keys are the same strings as PostEditor's, so a
     * bundle filled through one builder can be read by the other's getters.
     */
    public static final class PostWebEditor {

        public static final String THIS = "/postwebeditor_1918339839/activity/MedicineSendShareActivity";
        private Bundle bundle = null;
        public static final String POSTDETAIL = "PostDetail";
        public static final String POSTEDITOR = "PostEditor";

        private PostWebEditor(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static PostWebEditor create() {
            return new PostWebEditor(null);
        }

        public static PostWebEditor with(Bundle bundle) {
            return new PostWebEditor(bundle);
        }

        public static PostWebEditor with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static PostWebEditor with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

        public final PostWebEditor setPostEditor(int integer) {
            bundle.putInt(POSTEDITOR, integer);
            return this;
        }

        public final int getPostEditor() {
            return bundle.getInt(POSTEDITOR);
        }

        /**
         * The detail object is stored as a Parcelable, so it has to implement Parcelable to travel
         * in the bundle.
         */
        public final PostWebEditor setPostDetail(Parcelable parcelable) {
            bundle.putParcelable(POSTDETAIL, parcelable);
            return this;
        }

        /**
         * Returns the stored object typed only as Parcelable, so the caller must cast it to the
         * type that was stored; it returns null when none was set.
         */
        public final Parcelable getPostDetail() {
            return bundle.getParcelable(POSTDETAIL);
        }
    }

    /**
     * Builder for the PostEditor route, with the same int and Parcelable extras as PostWebEditor
     * but a different path.
     */
    public static final class PostEditor {

        public static final String THIS = "/posteditor_1098216883/activity/MedicinePostSendActivity";
        private Bundle bundle = null;
        public static final String POSTDETAIL = "PostDetail";
        public static final String POSTEDITOR = "PostEditor";

        private PostEditor(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static PostEditor create() {
            return new PostEditor(null);
        }

        public static PostEditor with(Bundle bundle) {
            return new PostEditor(bundle);
        }

        public static PostEditor with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static PostEditor with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

        public final PostEditor setPostEditor(int integer) {
            bundle.putInt(POSTEDITOR, integer);
            return this;
        }

        public final int getPostEditor() {
            return bundle.getInt(POSTEDITOR);
        }

        public final PostEditor setPostDetail(Parcelable parcelable) {
            bundle.putParcelable(POSTDETAIL, parcelable);
            return this;
        }

        public final Parcelable getPostDetail() {
            return bundle.getParcelable(POSTDETAIL);
        }
    }

    /**
     * Builder for the FragmentColumn route, a fragment path with no typed extras.
     */
    public static final class FragmentColumn {

        public static final String THIS = "/fragmentcolumn1632530918/fragment/PostFragment";
        private Bundle bundle = null;

        private FragmentColumn(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            this.bundle = bundle;
        }

        public static FragmentColumn create() {
            return new FragmentColumn(null);
        }

        public static FragmentColumn with(Bundle bundle) {
            return new FragmentColumn(bundle);
        }

        public static FragmentColumn with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static FragmentColumn with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        /**
         * Follows the same pattern as in the other builders, though this path leads to a fragment
         * rather than an activity.
         */
        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }
}
