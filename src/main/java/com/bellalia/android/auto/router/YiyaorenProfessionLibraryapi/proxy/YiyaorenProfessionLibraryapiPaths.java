/*
 * Builds and launches routed screens through DcRouter. Each nested class holds one route's full
 * path in THIS and a Bundle of extras. create() starts from an empty bundle, and the with(...)
 * overloads start from a given bundle, an Intent's extras or an Activity's intent. Setters write a
 * key into that bundle and return the same object, so calls chain. build(), start() and
 * startForResult() then hand the bundle to DcRouter under THIS. The opened screen can read its
 * extras back with with(this) and the getters, because both sides use the same key constants.
 */
package com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy;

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
public final class YiyaorenProfessionLibraryapiPaths {
    /**
     * Route of the colleague selector, with seven extras: a title, five int flags, and the
     * selected people as one Serializable.
     */
    public static final class PROFESSION_SELECT_COLLEAGUE {
        public static final String THIS = "/profession_select_colleague_1937078033/ui/activity/YyrPlSelectFriendOrTeamActivivity";

        public static final String THIS2 = "/profession_select_colleague_1937078033/ui/activity/YyrPlSelectFriendOrTeamActivivity2";

        /**
         * Sender and receiver must both use these key strings; changing one value changes what the
         * other side finds in the bundle.
         */
        public static final String TITLE = "title";

        public static final String NOTSHOWCIRCLE = "notshowcircle";

        public static final String NOTSHOWSELECTH = "notshowselecth";

        public static final String TODETAIL = "todetail";

        public static final String SELECTOTHERTYPE = "selectOtherType";

        public static final String SELECTSELFTYPE = "selectSelfType";

        public static final String PEOPLESELECTED = "peopleSelected";

        /**
         * Never null after construction, because the constructor substitutes an empty Bundle, so
         * every setter and getter can use it directly.
         */
        private Bundle bundle = null;

        /**
         * A given bundle is kept itself, not copied, so setters called after with(Bundle) write
         * into the caller's bundle object.
         */
        private PROFESSION_SELECT_COLLEAGUE(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static PROFESSION_SELECT_COLLEAGUE create() {
            return new PROFESSION_SELECT_COLLEAGUE(null);
        }

        public static PROFESSION_SELECT_COLLEAGUE with(Bundle bundle) {
            return new PROFESSION_SELECT_COLLEAGUE(bundle);
        }

        public static PROFESSION_SELECT_COLLEAGUE with(Intent intent) {
            // A null intent, or one with no extras, ends in the empty-bundle case, so
            // with(getIntent()) on a screen opened without extras still works and every getter
            // returns its default.
            return PROFESSION_SELECT_COLLEAGUE.with(null == intent ? null : intent.getExtras());
        }

        public static PROFESSION_SELECT_COLLEAGUE with(Activity activity) {
            // Chains down to with(Intent): a null activity gives a null intent, then a null
            // bundle, then an empty Bundle.
            return PROFESSION_SELECT_COLLEAGUE.with(null == activity ? null : activity.getIntent());
        }

        /**
         * Returns the Postcard without navigating, for callers that need to add options first;
         * each call builds a fresh postcard over this bundle.
         */
        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        /**
         * Navigates from the given context and returns whatever DcRouter's navigation returns for
         * this route.
         */
        public final Object start(Context from) {
            return DcRouter.build(THIS).with(bundle).navigation(from);
        }

        /**
         * Starts the route from an activity with a request code, so the outcome comes back to that
         * activity's result callback under requestCode.
         */
        public final void startForResult(Activity from, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
        }

        public final PROFESSION_SELECT_COLLEAGUE setTitle(String title) {
            // Passing null stores a null value under the key, and getTitle() then returns null,
            // just as when the title was never set.
            bundle.putString(TITLE, title);
            return this;
        }

        public final String getTitle() {
            return bundle.getString(TITLE);
        }

        public final PROFESSION_SELECT_COLLEAGUE setNotshowcircle(int notshowcircle) {
            bundle.putInt(NOTSHOWCIRCLE, notshowcircle);
            return this;
        }

        /**
         * Bundle.getInt gives 0 for a missing key, so a flag never set reads the same as one set
         * to 0; the other int getters behave the same way.
         */
        public final int getNotshowcircle() {
            return bundle.getInt(NOTSHOWCIRCLE);
        }

        public final PROFESSION_SELECT_COLLEAGUE setNotshowselecth(int notshowselecth) {
            bundle.putInt(NOTSHOWSELECTH, notshowselecth);
            return this;
        }

        public final int getNotshowselecth() {
            return bundle.getInt(NOTSHOWSELECTH);
        }

        public final PROFESSION_SELECT_COLLEAGUE setTodetail(int todetail) {
            bundle.putInt(TODETAIL, todetail);
            return this;
        }

        public final int getTodetail() {
            return bundle.getInt(TODETAIL);
        }

        public final PROFESSION_SELECT_COLLEAGUE setSelectOtherType(int selectOtherType) {
            bundle.putInt(SELECTOTHERTYPE, selectOtherType);
            return this;
        }

        public final int getSelectOtherType() {
            return bundle.getInt(SELECTOTHERTYPE);
        }

        public final PROFESSION_SELECT_COLLEAGUE setSelectSelfType(int selectSelfType) {
            bundle.putInt(SELECTSELFTYPE, selectSelfType);
            return this;
        }

        public final int getSelectSelfType() {
            return bundle.getInt(SELECTSELFTYPE);
        }

        /**
         * Any Serializable fits, such as a single ProfessionPeople or an ArrayList of them; the
         * receiver must cast getPeopleSelected() back to the type the sender used.
         */
        public final PROFESSION_SELECT_COLLEAGUE setPeopleSelected(Serializable peopleSelected) {
            bundle.putSerializable(PEOPLESELECTED, peopleSelected);
            return this;
        }

        /**
         * Returns null when the extra was never set, and the caller must cast the result.
         */
        public final Serializable getPeopleSelected() {
            return bundle.getSerializable(PEOPLESELECTED);
        }
    }

    /**
     * Route with one String extra, the user id; getUserId() returns null when it was never set.
     */
    public static final class SAYHELLO_ADDFRIEND {
        public static final String THIS = "/sayhello_addfriend1082723303/ui/activity/YyrPlSayHelloActivity";

        public static final String THIS2 = "/sayhello_addfriend1082723303/ui/activity/YyrPlSayHelloActivity2";

        public static final String USERID = "userId";

        private Bundle bundle = null;

        private SAYHELLO_ADDFRIEND(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static SAYHELLO_ADDFRIEND create() {
            return new SAYHELLO_ADDFRIEND(null);
        }

        public static SAYHELLO_ADDFRIEND with(Bundle bundle) {
            return new SAYHELLO_ADDFRIEND(bundle);
        }

        public static SAYHELLO_ADDFRIEND with(Intent intent) {
            return SAYHELLO_ADDFRIEND.with(null == intent ? null : intent.getExtras());
        }

        public static SAYHELLO_ADDFRIEND with(Activity activity) {
            return SAYHELLO_ADDFRIEND.with(null == activity ? null : activity.getIntent());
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

        public final SAYHELLO_ADDFRIEND setUserId(String userId) {
            bundle.putString(USERID, userId);
            return this;
        }

        public final String getUserId() {
            return bundle.getString(USERID);
        }
    }

    /**
     * Route with one String extra, the team id, with the same bundle handling as the other routes.
     */
    public static final class TEAM_DETAIL_ACTIVITY {
        public static final String THIS = "/team_detail_activity332302683/ui/activity/YyrPlDepartmentDetailActivity";

        public static final String THIS2 = "/team_detail_activity332302683/ui/activity/YyrPlDepartmentDetailActivity2";

        public static final String TEAMID = "teamId";

        private Bundle bundle = null;

        private TEAM_DETAIL_ACTIVITY(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static TEAM_DETAIL_ACTIVITY create() {
            return new TEAM_DETAIL_ACTIVITY(null);
        }

        public static TEAM_DETAIL_ACTIVITY with(Bundle bundle) {
            return new TEAM_DETAIL_ACTIVITY(bundle);
        }

        public static TEAM_DETAIL_ACTIVITY with(Intent intent) {
            return TEAM_DETAIL_ACTIVITY.with(null == intent ? null : intent.getExtras());
        }

        public static TEAM_DETAIL_ACTIVITY with(Activity activity) {
            return TEAM_DETAIL_ACTIVITY.with(null == activity ? null : activity.getIntent());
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

        public final TEAM_DETAIL_ACTIVITY setTeamId(String teamId) {
            bundle.putString(TEAMID, teamId);
            return this;
        }

        public final String getTeamId() {
            return bundle.getString(TEAMID);
        }
    }

    /**
     * Route with no extras: create() followed by start() is enough, and with(...) only matters for
     * passing a prepared bundle through.
     */
    public static final class YyrPlAddSameTradeActivity {
        public static final String THIS = "/yyrpladdsametradeactivity191761178/ui/activity/YyrPlAddSameTradeActivity";

        public static final String THIS2 = "/yyrpladdsametradeactivity191761178/ui/activity/YyrPlAddSameTradeActivity2";

        private Bundle bundle = null;

        private YyrPlAddSameTradeActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static YyrPlAddSameTradeActivity create() {
            return new YyrPlAddSameTradeActivity(null);
        }

        public static YyrPlAddSameTradeActivity with(Bundle bundle) {
            return new YyrPlAddSameTradeActivity(bundle);
        }

        public static YyrPlAddSameTradeActivity with(Intent intent) {
            return YyrPlAddSameTradeActivity.with(null == intent ? null : intent.getExtras());
        }

        public static YyrPlAddSameTradeActivity with(Activity activity) {
            return YyrPlAddSameTradeActivity.with(null == activity ? null : activity.getIntent());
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
     * Route with no extras of its own; as with the others, any bundle given to with(...) is
     * forwarded unchanged.
     */
    public static final class YyrPlAllInviteToFriendActivity {
        public static final String THIS = "/yyrplallinvitetofriendactivity95941668/ui/activity/YyrPlAllInviteToFriendActivity";

        public static final String THIS2 = "/yyrplallinvitetofriendactivity95941668/ui/activity/YyrPlAllInviteToFriendActivity2";

        private Bundle bundle = null;

        private YyrPlAllInviteToFriendActivity(Bundle bundle) {
            this.bundle = null == bundle ? new Bundle() : bundle;
        }

        public static YyrPlAllInviteToFriendActivity create() {
            return new YyrPlAllInviteToFriendActivity(null);
        }

        public static YyrPlAllInviteToFriendActivity with(Bundle bundle) {
            return new YyrPlAllInviteToFriendActivity(bundle);
        }

        public static YyrPlAllInviteToFriendActivity with(Intent intent) {
            return YyrPlAllInviteToFriendActivity.with(null == intent ? null : intent.getExtras());
        }

        public static YyrPlAllInviteToFriendActivity with(Activity activity) {
            return YyrPlAllInviteToFriendActivity.with(null == activity ? null : activity.getIntent());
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
