/*
 * Typed navigation helpers built on DcRouter. VIP_SERVICE looks the service up by its route and
 * casts it to IVipService. VIP_ACTIVITY and ORDER_ACTIVITY each wrap a Bundle: create or a with
 * overload picks the starting bundle, chained setters fill it, and build, start or startForResult
 * hand it to DcRouter with the THIS route.
 */
package com.bellalia.android.auto.router.YiyaorenVipLibraryapi.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.android.auto.router.YiyaorenVipLibraryapi.interfaces.IVipService;
import com.bellalia.router.DcRouter;

public final class YiyaorenVipLibraryapiPaths {
  public static final class VIP_SERVICE {
    /**
     * Puts a leading group segment before the path held in the VIP_SERVICE constant of the parent
     * package.
     */
    public static final String THIS = "/vip_service818346067vip/service/Vip";

    public static final String THIS2 = "/vip_service818346067vip/service/Vip2";

    private Bundle bundle = null;

    /**
     * Builds THIS on every call and casts whatever navigation returns to IVipService; no instance
     * is kept here.
     */
    public static IVipService navigation() {
      return (IVipService) DcRouter.build(THIS).navigation();
    }

    public static Class targetClass() {
        return IVipService.class;
    }
  }

  public static final class VIP_ACTIVITY {
    public static final String THIS = "/vip_activity858715409/vip/ui/VipActivity";

    public static final String THIS2 = "/vip_activity858715409/vip/ui/VipActivity2";

    public static final String VIPENDTIME = "vipEndTime";

    public static final String ISVIP = "isVip";

    private Bundle bundle = null;

    private VIP_ACTIVITY(Bundle bundle) {
      // A null bundle becomes a fresh empty one so setters never act on null; a given bundle is
      // kept as the same object, so setters write into it.
      this.bundle = null==bundle?new Bundle():bundle;
    }

    public static VIP_ACTIVITY create() {
      return new VIP_ACTIVITY(null);
    }

    public static VIP_ACTIVITY with(Bundle bundle) {
      return new VIP_ACTIVITY(bundle);
    }

    public static VIP_ACTIVITY with(Intent intent) {
      // with(Activity) arrives here through getIntent(), and a null intent ends up as an empty
      // bundle.
      return VIP_ACTIVITY.with(null==intent?null:intent.getExtras());
    }

    public static VIP_ACTIVITY with(Activity activity) {
      return VIP_ACTIVITY.with(null==activity?null:activity.getIntent());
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

    public final VIP_ACTIVITY setVipEndTime(long vipEndTime) {
      bundle.putLong(VIPENDTIME, vipEndTime);
      return this;
    }

    public final long getVipEndTime() {
      // Returns 0 when vipEndTime was never set, as Bundle.getLong does for a missing key.
      return bundle.getLong(VIPENDTIME);
    }

    public final VIP_ACTIVITY setIsVip(boolean isVip) {
      bundle.putBoolean(ISVIP, isVip);
      return this;
    }

    public final boolean getIsVip() {
      return bundle.getBoolean(ISVIP);
    }
  }

  /**
   * Same builder shape as VIP_ACTIVITY but with no extra keys; only a bundle passed to with
   * carries values.
   */
  public static final class ORDER_ACTIVITY {
    public static final String THIS = "/order_activity1461369088/order/ui/activity/OrderActivity";

    public static final String THIS2 = "/order_activity1461369088/order/ui/activity/OrderActivity2";

    private Bundle bundle = null;

    private ORDER_ACTIVITY(Bundle bundle) {
      this.bundle = null==bundle?new Bundle():bundle;
    }

    public static ORDER_ACTIVITY create() {
      return new ORDER_ACTIVITY(null);
    }

    public static ORDER_ACTIVITY with(Bundle bundle) {
      return new ORDER_ACTIVITY(bundle);
    }

    public static ORDER_ACTIVITY with(Intent intent) {
      return ORDER_ACTIVITY.with(null==intent?null:intent.getExtras());
    }

    public static ORDER_ACTIVITY with(Activity activity) {
      return ORDER_ACTIVITY.with(null==activity?null:activity.getIntent());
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
