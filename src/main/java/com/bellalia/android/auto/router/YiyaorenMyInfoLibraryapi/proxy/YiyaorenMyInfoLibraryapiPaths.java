/*
 * Wraps the my-info routes in small builder classes. Each builder keeps its route string in THIS
 * and an argument Bundle. Static factories create the builder empty or seed it from a Bundle, an
 * Intent or an Activity, and build, start or startForResult then hand THIS and the bundle to
 * DcRouter. Callers use a factory, then any setters, then one navigation call. The MyInfoServices
 * wrapper is different: it has no instances and instead fetches the provider through the router
 * and casts it to the MyInfoServices interface.
 */
package com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

/**
 * 用来提供跳转和传值的.
 *
 */
public final class YiyaorenMyInfoLibraryapiPaths {

    /**
     * Builder for the wallet route. The classes below repeat this pattern with only THIS changed.
     */
    public static final class WalletActivity {
        /**
         * Route key handed to DcRouter.build by every navigation method, so changing it redirects
         * all three calls at once.
         */
        public static final String THIS = "/walletactivity1653894728com/dachen/yiyaoren/myinfo/ui/activity/MyWalletActivity";

        /**
         * Set only by the private constructor and never null after it, so build, start and
         * startForResult always pass a real Bundle.
         */
        private Bundle bundle = null;
        private WalletActivity(Bundle bundle){
            // Replacing null with a fresh Bundle is what makes create() and the null-tolerant with
            // overloads safe to chain into later bundle writes.
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static WalletActivity create(){
            return new WalletActivity(null);
        }
        /**
         * The given bundle is stored as is, not copied, so later writes through this builder also
         * appear in the caller's Bundle.
         */
        public static WalletActivity with(Bundle bundle){
            return new WalletActivity(bundle);
        }
        /**
         * A null intent, or an intent with no extras (getExtras returns null then), ends in an
         * empty bundle through the constructor.
         */
        public static WalletActivity with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        /**
         * Chains Activity to its launch Intent to that intent's extras, so a screen can forward
         * the arguments it was started with; a null activity gives an empty bundle.
         */
        public static WalletActivity with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        /**
         * Returns the Postcard without navigating, so the caller can add further options before
         * calling navigation itself. Each call starts a new Postcard from THIS.
         */
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        /**
         * Navigates at once with the given context and returns whatever the router's navigation
         * produced, as an Object the caller must cast.
         */
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        /**
         * Passes requestCode through to the router's navigation(activity, requestCode), so the
         * result comes back to that activity under the same code.
         */
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }


    /**
     * Collection route builder, with the same factories and navigation calls as WalletActivity.
     */
    public static final class CollectionActivity {
        public static final String THIS = "/collectionactivity_1479654419com/bellalia/yiyaoren/myinfo/ui/activity/MyCollectionActivity";

        private Bundle bundle = null;
        private CollectionActivity(Bundle bundle){
            // Same null-to-empty-Bundle rule as the other builders.
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static CollectionActivity create(){
            return new CollectionActivity(null);
        }
        public static CollectionActivity with(Bundle bundle){
            return new CollectionActivity(bundle);
        }
        public static CollectionActivity with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        public static CollectionActivity with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }


    /**
     * Settings route builder, with the same factories and navigation calls as WalletActivity.
     */
    public static final class SettingActivity {
        public static final String THIS = "/settingactivity546098527com/dachen/yiyaoren/myinfo/ui/activity/SettingActivity";

        private Bundle bundle = null;
        private SettingActivity(Bundle bundle){
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static SettingActivity create(){
            return new SettingActivity(null);
        }
        public static SettingActivity with(Bundle bundle){
            return new SettingActivity(bundle);
        }
        /**
         * The intent's extras become this builder's bundle, with null falling back to an empty
         * one.
         */
        public static SettingActivity with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        public static SettingActivity with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }


    /**
     * About route builder, with the same factories and navigation calls as WalletActivity.
     */
    public static final class AboutActivity {
        public static final String THIS = "/aboutactivity_2044146276com/bellalia/yiyaoren/myinfo/ui/activity/AboutActivity";

        private Bundle bundle = null;
        private AboutActivity(Bundle bundle){
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static AboutActivity create(){
            return new AboutActivity(null);
        }
        public static AboutActivity with(Bundle bundle){
            return new AboutActivity(bundle);
        }
        public static AboutActivity with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        public static AboutActivity with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        /**
         * The Postcard already carries this builder's bundle.
         */
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }


    /**
     * Builder for a route whose path ends in a fragment class. The navigation methods are the same
     * as for the activity builders.
     */
    public static final class ME_FRAGMENT {
        public static final String THIS = "/me_fragment1917011223com/bellalia/yiyaoren/myinfo/ui/fragment/MeFragment";

        private Bundle bundle = null;
        private ME_FRAGMENT(Bundle bundle){
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static ME_FRAGMENT create(){
            return new ME_FRAGMENT(null);
        }
        public static ME_FRAGMENT with(Bundle bundle){
            return new ME_FRAGMENT(bundle);
        }
        public static ME_FRAGMENT with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        public static ME_FRAGMENT with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        /**
         * For this route, the Object returned here is the only way for the caller to get what the
         * router produced.
         */
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }

    /**
     * Service lookup wrapper. It has no constructor or factories, so it is used only through its
     * static methods.
     */
    public static final class MyInfoServices {
        /**
         * Route key under which the provider is looked up.
         */
        public static final String THIS = "/myinfoservices_863021288com/bellalia/yiyaoren/myinfo/service/MyInfoServices";

        private Bundle bundle = null;


        /**
         * Builds a postcard for THIS with no arguments and casts the navigation result to the
         * MyInfoServices interface. A null result passes through the cast as null, and an object
         * that does not implement the interface throws ClassCastException.
         */
        public static com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces.MyInfoServices  navigation(){
            return (com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces.MyInfoServices)DcRouter.build(THIS).navigation();
        }

        /**
         * Returns the interface type, not any implementing class, so callers can match or look up
         * the provider by its contract.
         */
        public static Class targetClass(){
            return com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces.MyInfoServices.class;
        }
    }


    /**
     * Person-info route builder, with the same factories and navigation calls as WalletActivity.
     */
    public static final class PSERINFOActivity {
        public static final String THIS = "/pserinfoactivity_1540858931com/bellalia/yiyaoren/myinfo/ui/activity/PersonInfoActivity";

        private Bundle bundle = null;
        private PSERINFOActivity(Bundle bundle){
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static PSERINFOActivity create(){
            return new PSERINFOActivity(null);
        }
        public static PSERINFOActivity with(Bundle bundle){
            return new PSERINFOActivity(bundle);
        }
        public static PSERINFOActivity with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        /**
         * Forwards the current activity's launch extras; null at any step gives an empty bundle.
         */
        public static PSERINFOActivity with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }


    /**
     * VIP route builder. Besides the usual factories and navigation calls, it has a typed accessor
     * pair for one boolean argument.
     */
    public static final class Vip_Activity  {
        public static final String THIS = "/vip_activity774366513com/bellalia/yiyaoren/myinfo/ui/activity/VipActivity";

        /**
         * Bundle key shared by setIsVip and getIsVip, so the sending side and a builder made
         * with(activity) on the receiving side read the same entry.
         */
        public static final String ISVIP = "isVip";

        private Bundle bundle = null;
        private Vip_Activity (Bundle bundle){
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static Vip_Activity  create(){
            return new Vip_Activity (null);
        }
        public static Vip_Activity  with(Bundle bundle){
            return new Vip_Activity (bundle);
        }
        public static Vip_Activity  with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        public static Vip_Activity  with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        /**
         * Same request-code pass-through as the other builders; any isVip value must already be
         * set on this builder.
         */
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

        /**
         * Writes into the held bundle and returns this for chaining. Call it before build, start
         * or startForResult so the value is in the bundle handed to the router, for example
         * create().setIsVip(true).start(context).
         */
        public final Vip_Activity  setIsVip(boolean value){
            bundle.putBoolean(ISVIP, value);
            return this;
        }
        /**
         * Bundle.getBoolean returns false when the key is absent, so a builder from create(), or
         * from an intent that never set the flag, reports false.
         */
        public final boolean getIsVip(){
            return bundle.getBoolean(ISVIP);
        }
    }


    /**
     * QR-code route builder, with the same factories and navigation calls as WalletActivity.
     */
    public static final class MyQrcode_Activity  {
        public static final String THIS = "/myqrcode_activity_1480113836com/bellalia/yiyaoren/myinfo/ui/activity/MyQrcodeActivity";

        private Bundle bundle = null;
        private MyQrcode_Activity (Bundle bundle){
            this.bundle = bundle == null? new Bundle():bundle;
        }

        public static MyQrcode_Activity  create(){
            return new MyQrcode_Activity (null);
        }
        /**
         * Stores the caller's bundle without copying, as in the other builders.
         */
        public static MyQrcode_Activity  with(Bundle bundle){
            return new MyQrcode_Activity (bundle);
        }
        public static MyQrcode_Activity  with(Intent intent){
            return with(intent == null? null:intent.getExtras());
        }
        public static MyQrcode_Activity  with(Activity activity){
            return with(activity == null? null:activity.getIntent());
        }
        public final Postcard build(){
            return DcRouter.build(THIS).with(bundle);
        }
        public final Object start(Context context){
            return DcRouter.build(THIS).with(bundle).navigation(context);
        }
        /**
         * The result for requestCode returns to the given activity, as with the other builders.
         */
        public final void startForResult(Activity activity, int requestCode){
            DcRouter.build(THIS).with(bundle).navigation(activity, requestCode);
        }

    }

}
