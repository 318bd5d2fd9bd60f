/*
 * Gives each routed screen a small builder that collects arguments in an Android Bundle and hands
 * them to DcRouter under a fixed path. Every nested class has the same shape. A private
 * constructor swaps a null Bundle for an empty one, and the static factories create and with
 * (taking a Bundle, an Intent or an Activity) all funnel into that constructor. Then build, start
 * and startForResult each begin a fresh DcRouter route from THIS and attach the stored Bundle.
 * Callers fill in arguments first, through setters such as setReportType, and only then call one
 * of those three. NEWS_REPORT is the only class here with argument setters.
 */
package com.bellalia.android.auto.router.mumstudyapi.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * 所有路径模块静态内部类（可赋用于赋值给变量等操作）
 */
public final class MumstudyapiPaths {
    /**
     * Its path has no counterpart among the package-level constants in the non-proxy
     * MumstudyapiPaths, and it carries no setters, so any arguments have to arrive through one of
     * the with factories.
     */
    public static final class LinkJumpUtil {

        /**
         * Route key that build, start and startForResult all pass to DcRouter.build; changing it
         * changes the route every launch method asks for.
         */
        public static final String THIS = "/linkjumputil1062625162/utils/LinkJumpUtil";

        /**
         * Starts as null only until the constructor runs, and the constructor always assigns a
         * non-null Bundle.
         */
        private android.os.Bundle bundle = null;

        private LinkJumpUtil(Bundle bundle) {
            // A null argument becomes a fresh empty Bundle, so later put and get calls never
            // dereference null. A non-null Bundle is kept as the same object, not a copy, so
            // writes through this builder also show up in the caller's Bundle.
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static LinkJumpUtil create() {
            // Passing null into the constructor yields an empty Bundle.
            return new LinkJumpUtil(null);
        }

        /**
         * 创建实例
         */
        public static LinkJumpUtil with(Bundle bundle) {
            // Passing null here behaves exactly like create().
            return new LinkJumpUtil(bundle);
        }

        public static LinkJumpUtil with(Intent intent) {
            // A null Intent and an Intent whose getExtras() returns null both end up as an empty
            // Bundle in the constructor.
            return with(intent == null ? null : intent.getExtras());
        }

        public static LinkJumpUtil with(Activity activity) {
            // Chains Activity to Intent to Bundle, tolerating null at each step; useful for
            // forwarding the arguments an Activity was launched with.
            return with(activity == null ? null : activity.getIntent());
        }

        /**
         * Returns the prepared Postcard without navigating, so the caller can add to it or
         * navigate later.
         */
        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        /**
         * Navigates immediately and returns whatever navigation(context) yields, typed only as
         * Object, so a caller expecting a specific type must cast it.
         */
        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        /**
         * Unlike start, returns nothing and hands navigation the Activity together with
         * requestCode instead of a plain Context.
         */
        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }

    /**
     * The only builder with a typed argument; reportType is stored in the same Bundle that build,
     * start and startForResult attach.
     */
    public static final class NEWS_REPORT {

        /**
         * Same tail as the package-level NEWS_REPORT path, with one extra leading segment in
         * front.
         */
        public static final String THIS = "/news_report2014085152/fragment/ReportFragment";

        private android.os.Bundle bundle = null;

        private NEWS_REPORT(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static NEWS_REPORT create() {
            return new NEWS_REPORT(null);
        }

        /**
         * 创建实例
         */
        public static NEWS_REPORT with(Bundle bundle) {
            return new NEWS_REPORT(bundle);
        }

        public static NEWS_REPORT with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static NEWS_REPORT with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            // Reads the bundle field when called, so setReportType belongs before this call for
            // the value to be in the Bundle when it is attached.
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

        /**
         * Key name for code that reads the argument straight from a Bundle; it equals the literal
         * used by setReportType and getReportType, so the three must change together.
         */
        public static final String REPORTTYPE = "reportType";

        /**
         * Returns this so calls chain; for example,
         * NEWS_REPORT.create().setReportType(2).start(context) puts 2 under reportType and then
         * navigates with that Bundle.
         */
        public final NEWS_REPORT setReportType(int reportType) {
            bundle.putInt("reportType", reportType);
            return this;
        }

        public final int getReportType() {
            // Returns 0 when reportType was never set, because Bundle.getInt defaults to 0, so a
            // stored 0 and a missing value look the same.
            return bundle.getInt("reportType");
        }
    }

    /**
     * Has no setters, so arguments can only come from the Bundle, Intent or Activity given to
     * with, or be added to the Postcard that build() returns.
     */
    public static final class QRCODESCANNERUI {

        /**
         * Matches the package-level QRCODESCANNERUI path apart from the added leading segment.
         */
        public static final String THIS = "/qrcodescannerui842560804/moudle/ui/qrscan/QRCodeScannerUI";

        private android.os.Bundle bundle = null;

        private QRCODESCANNERUI(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static QRCODESCANNERUI create() {
            return new QRCODESCANNERUI(null);
        }

        /**
         * 创建实例
         */
        public static QRCODESCANNERUI with(Bundle bundle) {
            return new QRCODESCANNERUI(bundle);
        }

        public static QRCODESCANNERUI with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static QRCODESCANNERUI with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            // With a builder from create(), the Bundle attached here is empty.
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }

    /**
     * Plain route builder without arguments of its own, shaped like LinkJumpUtil.
     */
    public static final class STUDY_FRAGMENT {

        /**
         * Differs from STUDY_FRAGMENT_NEW's path in both the leading and the last segment, so the
         * two builders never reach the same route.
         */
        public static final String THIS = "/study_fragment1473788966/main/find/FindFragment";

        private android.os.Bundle bundle = null;

        private STUDY_FRAGMENT(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_FRAGMENT create() {
            return new STUDY_FRAGMENT(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_FRAGMENT with(Bundle bundle) {
            return new STUDY_FRAGMENT(bundle);
        }

        public static STUDY_FRAGMENT with(Intent intent) {
            // The Intent's extras are taken as they are, so every key already in them travels with
            // this route.
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_FRAGMENT with(Activity activity) {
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
     * Separate builder for the path below; choosing between it and STUDY_FRAGMENT is up to the
     * caller, since nothing here links the two.
     */
    public static final class STUDY_FRAGMENT_NEW {

        public static final String THIS = "/study_fragment_new_73525785/main/find/FindFragmentNew";

        private android.os.Bundle bundle = null;

        private STUDY_FRAGMENT_NEW(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_FRAGMENT_NEW create() {
            return new STUDY_FRAGMENT_NEW(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_FRAGMENT_NEW with(Bundle bundle) {
            return new STUDY_FRAGMENT_NEW(bundle);
        }

        public static STUDY_FRAGMENT_NEW with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_FRAGMENT_NEW with(Activity activity) {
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
     * Builder for the path below, with no setters; its pair STUDY_LIVE_NEW follows the same layout
     * with a different path.
     */
    public static final class STUDY_LIVE {

        public static final String THIS = "/study_live40725954/main/live/LiveMainFragment";

        private android.os.Bundle bundle = null;

        private STUDY_LIVE(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_LIVE create() {
            return new STUDY_LIVE(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_LIVE with(Bundle bundle) {
            return new STUDY_LIVE(bundle);
        }

        public static STUDY_LIVE with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_LIVE with(Activity activity) {
            // An Activity with no Intent extras yields an empty Bundle here.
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
     * Kept apart from STUDY_LIVE only by its THIS path; the methods are identical.
     */
    public static final class STUDY_LIVE_NEW {

        public static final String THIS = "/study_live_new248060291/main/live/LiveMainFragmentNew";

        private android.os.Bundle bundle = null;

        private STUDY_LIVE_NEW(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_LIVE_NEW create() {
            return new STUDY_LIVE_NEW(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_LIVE_NEW with(Bundle bundle) {
            // Callers that later put values into their own Bundle also change what this builder
            // sends, because the object is shared.
            return new STUDY_LIVE_NEW(bundle);
        }

        public static STUDY_LIVE_NEW with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_LIVE_NEW with(Activity activity) {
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
     * Builder whose path ends in an activity segment; it launches in the same way as the builders
     * whose paths end in main segments.
     */
    public static final class STUDY_CENTER {

        public static final String THIS = "/study_center221357995/activity/StudyCenterActivity";

        private android.os.Bundle bundle = null;

        private STUDY_CENTER(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_CENTER create() {
            return new STUDY_CENTER(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_CENTER with(Bundle bundle) {
            return new STUDY_CENTER(bundle);
        }

        public static STUDY_CENTER with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_CENTER with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            // The route is rebuilt from THIS on every call, so calling start twice navigates twice
            // with the same Bundle.
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }

    /**
     * Route builder without setters; extras must be placed in the Bundle, Intent or Activity
     * passed to with.
     */
    public static final class STUDY_PAID {

        public static final String THIS = "/study_paid40837026/activity/PaidActivity";

        private android.os.Bundle bundle = null;

        private STUDY_PAID(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_PAID create() {
            return new STUDY_PAID(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_PAID with(Bundle bundle) {
            return new STUDY_PAID(bundle);
        }

        public static STUDY_PAID with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_PAID with(Activity activity) {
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
     * The class name keeps the mixed case of the package-level STUDY_Download constant, so
     * references must spell it exactly as written.
     */
    public static final class STUDY_Download {

        /**
         * Unlike most paths here, the added leading segment has an underscore before its digits;
         * that is part of the key and must be kept.
         */
        public static final String THIS = "/study_download_461072770/activity/DownloadActivity";

        private android.os.Bundle bundle = null;

        private STUDY_Download(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_Download create() {
            return new STUDY_Download(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_Download with(Bundle bundle) {
            return new STUDY_Download(bundle);
        }

        public static STUDY_Download with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_Download with(Activity activity) {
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
     * Unlike NEWS_REPORT, it offers no setReportType, and the REPORTTYPE key exists only in
     * NEWS_REPORT.
     */
    public static final class STUDY_REPORT {

        public static final String THIS = "/study_report650850442/main/report/MainReportFragment";

        private android.os.Bundle bundle = null;

        private STUDY_REPORT(Bundle bundle) {
            this.bundle = (bundle != null ? bundle : new Bundle());
        }

        /**
         * 创建实例
         */
        public static STUDY_REPORT create() {
            return new STUDY_REPORT(null);
        }

        /**
         * 创建实例
         */
        public static STUDY_REPORT with(Bundle bundle) {
            return new STUDY_REPORT(bundle);
        }

        public static STUDY_REPORT with(Intent intent) {
            return with(intent == null ? null : intent.getExtras());
        }

        public static STUDY_REPORT with(Activity activity) {
            return with(activity == null ? null : activity.getIntent());
        }

        public final Postcard build() {
            // Hands back the Postcard unsent, so navigation happens only when the caller triggers
            // it.
            return DcRouter.build(THIS).with(bundle);
        }

        public final Object start(Context context) {
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }

        public final void startForResult(Activity activity, int requestCode) {
            // Ends the chain like the other builders: a fresh route from THIS, the stored Bundle
            // attached, then navigation with the Activity and requestCode.
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }
    }
}
