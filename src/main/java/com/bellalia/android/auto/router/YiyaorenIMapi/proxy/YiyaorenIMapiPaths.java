/*
 * Routing builders, one nested class per route. Each builder pairs a full path THIS with a Bundle
 * of extras. A caller picks a route, fills the bundle through the typed setters, then calls build,
 * start or startForResult; each of these hands THIS and the bundle to DcRouter. The with overloads
 * wrap an existing Bundle, an Intent's extras or an Activity's launch intent, so a target screen
 * can read back the same keys through the getters. IImServices holds no bundle: its navigation
 * returns the service object registered at its path.
 */
package com.bellalia.android.auto.router.YiyaorenIMapi.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

import java.io.Serializable;

/**
 * Route classes of this module: one nested class per route (see the raw list of the same name).
 */
public final class YiyaorenIMapiPaths {
    /**
     * Builder for the fragment route. It has no typed extras, so arguments go in through
     * with(Bundle) or on the Postcard from build().
     */
    public static final class CircleMainFragment {
        /**
         * Every method of this class passes THIS to DcRouter. The leading segment is what sets it
         * apart from the raw path of the same name.
         */
        public static final String THIS = "/circlemainfragment1644599353/fragment/CircleMainFragment";

        public static final String THIS2 = "/circlemainfragment1644599353/fragment/CircleMainFragment2";

        /**
         * Never null after construction, because a null argument gets a fresh empty Bundle, so
         * setters and getters need no null check.
         */
        private Bundle bundle = null;

        private CircleMainFragment(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static CircleMainFragment create() {
            return new CircleMainFragment(null);
        }

        /**
         * The given bundle is kept as is, not copied, so later setters write into the caller's own
         * bundle.
         */
        public static CircleMainFragment with(Bundle bundle) {
            return new CircleMainFragment(bundle);
        }

        public static CircleMainFragment with(Intent intent) {
            // A null intent and an intent with no extras both end as an empty bundle, through the
            // constructor's null check.
            return CircleMainFragment.with(null == intent ? null : intent.getExtras());
        }

        public static CircleMainFragment with(Activity activity) {
            // Reads the activity's launch intent, so a screen opened through a builder can recover
            // its own arguments.
            return CircleMainFragment.with(null == activity ? null : activity.getIntent());
        }

        /**
         * Returns the Postcard without navigating, so the caller can add flags or extras before
         * calling navigation itself.
         */
        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        /**
         * The router's result is passed back untyped, so callers cast it to what the route yields.
         */
        public final Object start(Context from) {
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        public final void startForResult(Activity from, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }
    }

    /**
     * Service route: the service is looked up by path rather than started, so this class has no
     * bundle or setters.
     */
    public static final class IImServices {
        public static final String THIS = "/iimservices_1789201717/services/IImServices";

        public static final String THIS2 = "/iimservices_1789201717/services/IImServices2";

        /**
         * The cast throws ClassCastException if the object registered at THIS does not implement
         * the IM service interface. No context is passed to navigation here.
         */
        public static com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices navigation() {
            return (com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices) DcRouter.build(THIS).navigation();
        }

        /**
         * Gives the interface's class, not that of any implementation.
         */
        public static Class targetClass() {
            return com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices.class;
        }
    }

    public static final class IMGruopCreateActivity {
        public static final String THIS = "/imgruopcreateactivity1794341266/activity/IMGruopCreateActivity";

        public static final String THIS2 = "/imgruopcreateactivity1794341266/activity/IMGruopCreateActivity2";

        /**
         * Each key constant is the bundle key that its setter writes and its getter reads; the
         * target screen reads the same names.
         */
        public static final String USERIDS = "userIds";

        public static final String GROUPID = "groupId";

        public static final String COMPANYINFO = "companyInfo";

        private Bundle bundle = null;

        private IMGruopCreateActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static IMGruopCreateActivity create() {
            return new IMGruopCreateActivity(null);
        }

        public static IMGruopCreateActivity with(Bundle bundle) {
            return new IMGruopCreateActivity(bundle);
        }

        public static IMGruopCreateActivity with(Intent intent) {
            return IMGruopCreateActivity.with(null == intent ? null : intent.getExtras());
        }

        public static IMGruopCreateActivity with(Activity activity) {
            // Example: inside the target, IMGruopCreateActivity.with(this).getGroupId() returns
            // the groupId that setGroupId put in before start.
            return IMGruopCreateActivity.with(null == activity ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context from) {
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        /**
         * The router's navigation(Activity, int) is used, so the result comes back to from's
         * onActivityResult under requestCode.
         */
        public final void startForResult(Activity from, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }

        /**
         * Takes any Serializable, so the caller chooses the list type. After crossing an intent
         * the value comes back deserialized, and callers cast it back.
         */
        public final IMGruopCreateActivity setUserIds(Serializable userIds) {
            bundle.putSerializable(USERIDS, userIds);
            return this;
        }

        public final Serializable getUserIds() {
            return bundle.getSerializable(USERIDS);
        }

        public final IMGruopCreateActivity setGroupId(String groupId) {
            bundle.putString(GROUPID, groupId);
            return this;
        }

        public final String getGroupId() {
            // Returns null when setGroupId was never called.
            return bundle.getString(GROUPID);
        }

        public final IMGruopCreateActivity setCompanyInfo(Serializable companyInfo) {
            bundle.putSerializable(COMPANYINFO, companyInfo);
            return this;
        }

        public final Serializable getCompanyInfo() {
            return bundle.getSerializable(COMPANYINFO);
        }
    }

    /**
     * Builder for the message screen; like the fragment route, it has no typed extras.
     */
    public static final class IMMessageActivity {
        public static final String THIS = "/immessageactivity1792221810/activity/IMMessageActivity";

        public static final String THIS2 = "/immessageactivity1792221810/activity/IMMessageActivity2";

        private Bundle bundle = null;

        private IMMessageActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static IMMessageActivity create() {
            return new IMMessageActivity(null);
        }

        public static IMMessageActivity with(Bundle bundle) {
            return new IMMessageActivity(bundle);
        }

        public static IMMessageActivity with(Intent intent) {
            return IMMessageActivity.with(null == intent ? null : intent.getExtras());
        }

        public static IMMessageActivity with(Activity activity) {
            return IMMessageActivity.with(null == activity ? null : activity.getIntent());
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

    /**
     * Builder for the group settings screen. It uses the keys groupId and canEdit, and canEdit
     * travels as a String, not a boolean.
     */
    public static final class YyrImGroupSettingActivity {
        public static final String THIS = "/yyrimgroupsettingactivity_1847351274/im/ui/activity/YyrImGroupSettingActivity";

        public static final String THIS2 = "/yyrimgroupsettingactivity_1847351274/im/ui/activity/YyrImGroupSettingActivity2";

        public static final String GROUPID = "groupId";

        public static final String CANEDIT = "canEdit";

        private Bundle bundle = null;

        private YyrImGroupSettingActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static YyrImGroupSettingActivity create() {
            return new YyrImGroupSettingActivity(null);
        }

        public static YyrImGroupSettingActivity with(Bundle bundle) {
            return new YyrImGroupSettingActivity(bundle);
        }

        public static YyrImGroupSettingActivity with(Intent intent) {
            return YyrImGroupSettingActivity.with(null == intent ? null : intent.getExtras());
        }

        public static YyrImGroupSettingActivity with(Activity activity) {
            return YyrImGroupSettingActivity.with(null == activity ? null : activity.getIntent());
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

        public final YyrImGroupSettingActivity setGroupId(String groupId) {
            bundle.putString(GROUPID, groupId);
            return this;
        }

        public final String getGroupId() {
            return bundle.getString(GROUPID);
        }

        public final YyrImGroupSettingActivity setCanEdit(String canEdit) {
            // Whatever String is put here is what getCanEdit returns; null when never set.
            bundle.putString(CANEDIT, canEdit);
            return this;
        }

        public final String getCanEdit() {
            return bundle.getString(CANEDIT);
        }
    }

    /**
     * Builder for the plain settings screen. Its keys and setters match the group settings
     * builder; only the path differs.
     */
    public static final class YyrImSettingActivity {
        public static final String THIS = "/yyrimsettingactivity1910177961/im/ui/activity/YyrImSettingActivity";

        public static final String THIS2 = "/yyrimsettingactivity1910177961/im/ui/activity/YyrImSettingActivity2";

        public static final String GROUPID = "groupId";

        public static final String CANEDIT = "canEdit";

        private Bundle bundle = null;

        private YyrImSettingActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static YyrImSettingActivity create() {
            return new YyrImSettingActivity(null);
        }

        public static YyrImSettingActivity with(Bundle bundle) {
            return new YyrImSettingActivity(bundle);
        }

        public static YyrImSettingActivity with(Intent intent) {
            return YyrImSettingActivity.with(null == intent ? null : intent.getExtras());
        }

        public static YyrImSettingActivity with(Activity activity) {
            return YyrImSettingActivity.with(null == activity ? null : activity.getIntent());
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

        public final YyrImSettingActivity setGroupId(String groupId) {
            bundle.putString(GROUPID, groupId);
            return this;
        }

        public final String getGroupId() {
            return bundle.getString(GROUPID);
        }

        public final YyrImSettingActivity setCanEdit(String canEdit) {
            bundle.putString(CANEDIT, canEdit);
            return this;
        }

        public final String getCanEdit() {
            return bundle.getString(CANEDIT);
        }
    }

    /**
     * Builder for the forwarding screen, with five extras.
     */
    public static final class YyrTransmitGroupActivity {
        public static final String THIS = "/yyrtransmitgroupactivity70590412/im/ui/activity/YYRTransmitGroupActivity";

        public static final String THIS2 = "/yyrtransmitgroupactivity70590412/im/ui/activity/YYRTransmitGroupActivity2";

        public static final String MSGINFO = "msgInfo";

        public static final String SENDTYPE = "sendType";

        public static final String DATA = "data";

        public static final String DATATYPE = "dataType";

        public static final String CHATMESSAGEPOENTITY = "chatMessagePoEntity";

        private Bundle bundle = null;

        private YyrTransmitGroupActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static YyrTransmitGroupActivity create() {
            return new YyrTransmitGroupActivity(null);
        }

        public static YyrTransmitGroupActivity with(Bundle bundle) {
            return new YyrTransmitGroupActivity(bundle);
        }

        public static YyrTransmitGroupActivity with(Intent intent) {
            return YyrTransmitGroupActivity.with(null == intent ? null : intent.getExtras());
        }

        public static YyrTransmitGroupActivity with(Activity activity) {
            return YyrTransmitGroupActivity.with(null == activity ? null : activity.getIntent());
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

        public final YyrTransmitGroupActivity setMsgInfo(Serializable msgInfo) {
            bundle.putSerializable(MSGINFO, msgInfo);
            return this;
        }

        public final Serializable getMsgInfo() {
            // Null when setMsgInfo was never called.
            return bundle.getSerializable(MSGINFO);
        }

        /**
         * Stored with putInt. getSendType returns 0 when unset, so an unset value cannot be told
         * apart from an explicit 0.
         */
        public final YyrTransmitGroupActivity setSendType(int sendType) {
            bundle.putInt(SENDTYPE, sendType);
            return this;
        }

        public final int getSendType() {
            return bundle.getInt(SENDTYPE);
        }

        public final YyrTransmitGroupActivity setData(String data) {
            bundle.putString(DATA, data);
            return this;
        }

        public final String getData() {
            return bundle.getString(DATA);
        }

        public final YyrTransmitGroupActivity setDataType(String dataType) {
            bundle.putString(DATATYPE, dataType);
            return this;
        }

        public final String getDataType() {
            return bundle.getString(DATATYPE);
        }

        /**
         * Kept under the key "chatMessagePoEntity" as any Serializable; getChatMessagePoEntity
         * hands it back uncast.
         */
        public final YyrTransmitGroupActivity setChatMessagePoEntity(Serializable chatMessagePoEntity) {
            bundle.putSerializable(CHATMESSAGEPOENTITY, chatMessagePoEntity);
            return this;
        }

        public final Serializable getChatMessagePoEntity() {
            return bundle.getSerializable(CHATMESSAGEPOENTITY);
        }
    }
}
